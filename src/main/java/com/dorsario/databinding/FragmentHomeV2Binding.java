/*
 * Abstract binding that holds the swipe refresh layout, the RecyclerView and the image button for
 * a subclass to fill. It has no inflate helper and no variables.
 */
package com.dorsario.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The home page and the topic list: a pull-to-refresh list and a back-to-top button.
 */
public abstract class FragmentHomeV2Binding extends ViewDataBinding {
    public final AppCompatImageButton fabTop;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Arguments go button, list, refresh layout, the reverse of the subclass's slot numbers 3, 2,
     * 1.
     */
    protected FragmentHomeV2Binding(Object component, View root, int localFieldCount, AppCompatImageButton fabTop, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(component, root, localFieldCount);
        this.fabTop = fabTop;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
