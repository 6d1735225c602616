/*
 * Concrete ad row binding with nothing but the root. mapBindings gets no id map and a one-slot
 * array, the root's tag is cleared, and one flag keeps the first pass pending until
 * executeBindings runs.
 */
package com.dorsario.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class MediumAdViewBindingImpl extends MediumAdViewBinding {
    private long mDirtyFlags = -1;

    public MediumAdViewBindingImpl(DataBindingComponent component, View root) {
        // With no id map, only slot 0, the root, is filled.
        this(component, root, mapBindings(component, root, 1, null, null));
    }

    private MediumAdViewBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed.
        super(component, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // There are no variables, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
