/*
 * Binding for the keyword list layout with nothing to bind; its views arrive ready-made through
 * its constructor. Its dirty flag only records whether invalidateAll has run since the last
 * executeBindings.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dorsario.app.R;
import com.nex3z.flowlayout.FlowLayout;

public class PopularKeywordListBindingImpl extends PopularKeywordListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.popularKeywordTitle, 1);
        sViewsWithIds.put(R.id.popularKeywordContainer, 2);
    }
    /**
     * Starts at 0, so no rebind is pending until invalidateAll sets bit 1.
     */
    public long mDirtyFlags;
    public PopularKeywordListBindingImpl(DataBindingComponent componentRef, View rootView, FlowLayout popularKeywordContainer) {
        super(componentRef, rootView, popularKeywordContainer);
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; the keyword container is never updated here.
            mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind, which executeBindings then clears.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int sourceId, Object source, int fieldId) {
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Reports success for any id and value but stores nothing.
        return true;
    }
}
