/*
 * Concrete binding for the search-result header. It finds the single title view by id and passes
 * it to the base class, which exposes it for the holder to fill. No variables or observable fields
 * exist, so setVariable and onFieldChange refuse everything and a rebind only clears mDirtyFlags.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dorsario.app.R;

public class SearchResultBindingImpl extends SearchResultBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.searchResultTitle, 1);
    }

    /**
     * Starts at -1 so hasPendingBindings reports work before the constructor's invalidateAll sets
     * it to 1; executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1;

    public SearchResultBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private SearchResultBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1]);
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
        // False tells the caller this layout has no variable with that id.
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
