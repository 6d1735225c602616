/*
 * Concrete binding for the playlist video cell. It finds the poster, bookmark button and name
 * views through the id table and hands them to the base class. It binds no variables, so its only
 * state is a flag that says whether a rebind is pending.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.dorsario.app.R;

public class PlaylistVideoV2BindingImpl extends PlaylistVideoV2Binding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, which
     * is why four slots are requested for three ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.videoPoster, 1);
        sViewsWithIds.put(R.id.bookmarkButton, 2);
        sViewsWithIds.put(R.id.videoName, 3);
    }
    private long mDirtyFlags = -1;

    public PlaylistVideoV2BindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private PlaylistVideoV2BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Per the id table, slot 2 is the bookmark button, slot 3 the name and slot 1 the poster.
        super(component, root, 0, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass, which only clears it
        // again.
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
