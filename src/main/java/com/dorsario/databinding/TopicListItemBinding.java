/*
 * Base type that holds a topic row's views. The generated subclass supplies them, and inflate
 * builds one from the layout.
 */
package com.dorsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorsario.app.R;

/**
 * One row of the topic list: the topic's poster and name.
 */
public abstract class TopicListItemBinding extends ViewDataBinding {
    public final ImageView topicPoster;
    public final TextView topicName;

    protected TopicListItemBinding(Object component, View root, int localFieldCount, ImageView topicPoster, TextView topicName) {
        super(component, root, localFieldCount);
        this.topicPoster = topicPoster;
        this.topicName = topicName;
    }

    /**
     * DataBindingUtil.inflate picks the generated binding for topic_list_item. With attachToRoot
     * false, root only supplies layout parameters and the caller attaches the row.
     */
    public static TopicListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.topic_list_item, root, attachToRoot);
    }
}
