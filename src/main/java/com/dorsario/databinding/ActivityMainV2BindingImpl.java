/*
 * Concrete main-screen binding: it looks up four views by id into a five-slot array, with slot 0
 * as the root, and hands them to the base class. With no variables or observed fields, a binding
 * pass does nothing but clear mDirtyFlags.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.dorsario.app.R;

public class ActivityMainV2BindingImpl extends ActivityMainV2Binding {
    /**
     * Toolbar goes to slot 1, back button 2, logo 3, title 4; the slot numbers must match the
     * casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.navBackButton, 2);
        sViewsWithIds.put(R.id.navLogo, 3);
        sViewsWithIds.put(R.id.navTitle, 4);
    }

    /**
     * -1 marks everything pending until the constructor's invalidateAll sets 1.
     */
    private long mDirtyFlags = -1;

    public ActivityMainV2BindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private ActivityMainV2BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Toolbar) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3],
                (TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag, and hasPendingBindings reports true until the next
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every call is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is set on any view; clearing the flag is all that makes hasPendingBindings
        // false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
