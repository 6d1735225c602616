/*
 * Concrete binding for a topic row. It finds the poster and name views through the id table and
 * gives them to the base class. Nothing is bound here, because the adapter writes the text and
 * image itself. The dirty flag only records whether a rebind is pending.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dorsario.app.R;

public class TopicListItemBindingImpl extends TopicListItemBinding {
    /**
     * Id-to-slot map for mapBindings; slot 0 is the root, so three slots are requested for two
     * ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topicPoster, 1);
        sViewsWithIds.put(R.id.topicName, 2);
    }

    private long mDirtyFlags = -1;

    public TopicListItemBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private TopicListItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since the only pending work is clearing the flag in
            // executeBindings.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; the adapter sets the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
