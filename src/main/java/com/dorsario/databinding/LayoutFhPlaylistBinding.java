/*
 * Declares the title text view and recycler view of a playlist layout that binds no variables. The
 * 0 passed to the superclass means no observable fields are watched.
 */
package com.dorsario.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutFhPlaylistBinding extends ViewDataBinding {
    public final RecyclerView playlistRecyclerView;
    public final AppCompatTextView playlistTitle;

    public LayoutFhPlaylistBinding(View root, AppCompatTextView playlistTitle, DataBindingComponent bindingComponent, RecyclerView playlistRecyclerView) {
        super(bindingComponent, root, 0);
        this.playlistRecyclerView = playlistRecyclerView;
        this.playlistTitle = playlistTitle;
    }
}
