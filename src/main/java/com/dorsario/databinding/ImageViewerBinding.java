/*
 * Abstract binding over the image_viewer layout that holds the image and close views. inflate
 * builds the concrete binding with no parent, so the caller places the root.
 */
package com.dorsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorsario.app.R;

/**
 * The full-screen image viewer: the image and its close button.
 */
public abstract class ImageViewerBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final ImageView imageClose;

    /**
     * The image comes before the close button, matching slots 1 and 2 in the subclass.
     */
    protected ImageViewerBinding(Object component, View root, int localFieldCount, ImageView imageView, ImageView imageClose) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.imageClose = imageClose;
    }

    public static ImageViewerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.image_viewer, null, false);
    }
}
