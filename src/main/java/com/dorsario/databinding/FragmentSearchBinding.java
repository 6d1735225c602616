package com.dorsario.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The keyword result screen: one list holding the result header and the videos.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    protected FragmentSearchBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
