/*
 * Concrete home binding: it finds the refresh layout, list and button by id in a four-slot array
 * and passes them to the base class. It has no variables or observed fields, so its one flag only
 * records whether the first pass has run.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsario.app.R;

public class FragmentHomeV2BindingImpl extends FragmentHomeV2Binding {
    /**
     * Slots 1 to 3, with slot 0 as the root; the constructor reverses them into the base class's
     * order, so slot 3, the button, goes first.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.fabTop, 3);
    }
    /**
     * -1 until the constructor's invalidateAll sets 1.
     */
    private long mDirtyFlags = -1;

    public FragmentHomeV2BindingImpl(DataBindingComponent component, View root) {
        // 4 slots: the root plus three views found by id.
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private FragmentHomeV2BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (AppCompatImageButton) bindings[3], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests one pass so hasPendingBindings becomes false once it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object value) {
        // There are no variables, so every value is refused whatever its id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; a pass only clears the pending flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
