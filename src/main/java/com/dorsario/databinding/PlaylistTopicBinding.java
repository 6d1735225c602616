/*
 * Abstract binding for the playlist_topic layout that holds the name text and poster image.
 * inflate passes the parent and attach flag through, so a cell can take its parent's layout params
 * without being attached.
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
 * A topic cell in a playlist row: poster and name.
 */
public abstract class PlaylistTopicBinding extends ViewDataBinding {
    public final AppCompatTextView topicName;
    public final AppCompatImageView topicPoster;

    /**
     * The name comes before the poster here, the reverse of the subclass's slot order.
     */
    protected PlaylistTopicBinding(Object component, View root, int localFieldCount, AppCompatTextView topicName, AppCompatImageView topicPoster) {
        super(component, root, localFieldCount);
        this.topicName = topicName;
        this.topicPoster = topicPoster;
    }

    public static PlaylistTopicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the caller adds the view.
        return DataBindingUtil.inflate(inflater, R.layout.playlist_topic, root, attachToRoot);
    }
}
