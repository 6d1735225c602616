/*
 * Binding with nothing to bind, whose views arrive ready-made through its constructor. Its dirty
 * flag only records whether invalidateAll has run since the last executeBindings.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsario.app.R;

public class LayoutFhPlaylistBindingImpl extends LayoutFhPlaylistBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.playlistTitle, 1);
        sViewsWithIds.put(R.id.playlistRecyclerView, 2);
    }
    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets bit 1.
     */
    public long mDirtyFlags;
    public LayoutFhPlaylistBindingImpl(View root, AppCompatTextView playlistTitle, DataBindingComponent bindingComponent, RecyclerView playlistRecyclerView) {
        super(root, playlistTitle, bindingComponent, playlistRecyclerView);
    }
    @Override
    public final void executeBindings() {
        // Only clears the flag; no view is touched.
        synchronized (this) {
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
