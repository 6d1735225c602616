/*
 * Concrete viewer binding: it looks up the image and close views by id into a three-slot array and
 * passes them on. With no variables or observed fields, a binding pass only clears its one flag.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.dorsario.app.R;

public class ImageViewerBindingImpl extends ImageViewerBinding {
    /**
     * imageView goes to slot 1 and imageClose to slot 2, matching the constructor's casts.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.imageClose, 2);
    }

    /**
     * -1 until the constructor's invalidateAll sets 1.
     */
    private long mDirtyFlags = -1;

    public ImageViewerBindingImpl(DataBindingComponent component, View root) {
        // 3 slots: the root plus the two views.
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ImageViewerBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
        // Every variable is refused, whatever its id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change is never handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; the viewer sets the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
