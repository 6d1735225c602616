/*
 * Declares the views and variables for a layout with a title and a RecyclerView. The subclass
 * fills the variables through setVariable and reads them when the title is clicked.
 */
package com.dorsario.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsario.fragment.home.HomeViewModel;

public abstract class HomePlaylistV2Binding extends ViewDataBinding {
    public final RecyclerView playlistRecyclerView;
    public final AppCompatTextView playlistTitle;
    /**
     * Position and view model stay null until setVariable stores them, and both are read only when
     * a click arrives.
     */
    public Integer mPosition;
    public HomeViewModel mViewModel;

    public HomePlaylistV2Binding(View rootView, AppCompatTextView playlistTitle, DataBindingComponent componentRef, RecyclerView playlistRecyclerView) {
        // The 0 is the count of observable fields, so no field changes are watched.
        super(componentRef, rootView, 0);
        this.playlistRecyclerView = playlistRecyclerView;
        this.playlistTitle = playlistTitle;
    }
}
