package com.dorsario.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The medium ad row; only its root is used.
 */
public abstract class MediumAdViewBinding extends ViewDataBinding {
    protected MediumAdViewBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
