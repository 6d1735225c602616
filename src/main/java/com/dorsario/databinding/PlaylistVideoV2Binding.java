/*
 * Abstract binding for the playlist_video_v2 layout that holds a video cell's bookmark toggle,
 * name and poster. inflate passes the parent and attach flag to DataBindingUtil, so a cell can
 * take its parent's layout params without being attached, and the concrete binding fills the three
 * views.
 */
package com.dorsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorsario.app.R;

/**
 * A video cell: poster, bookmark toggle and name.
 */
public abstract class PlaylistVideoV2Binding extends ViewDataBinding {
    public final AppCompatImageView bookmarkButton;
    public final AppCompatTextView videoName;
    public final AppCompatImageView videoPoster;

    /**
     * The arguments go bookmark, name, poster, and the subclass must cast its slots into this
     * order.
     */
    protected PlaylistVideoV2Binding(Object component, View root, int localFieldCount, AppCompatImageView bookmarkButton, AppCompatTextView videoName, AppCompatImageView videoPoster) {
        super(component, root, localFieldCount);
        this.bookmarkButton = bookmarkButton;
        this.videoName = videoName;
        this.videoPoster = videoPoster;
    }

    public static PlaylistVideoV2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the caller adds the view.
        return DataBindingUtil.inflate(inflater, R.layout.playlist_video_v2, root, attachToRoot);
    }
}
