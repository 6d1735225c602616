/*
 * Declares the single FlowLayout container of a keyword list layout. The 0 passed to the
 * superclass means no observable fields are watched.
 */
package com.dorsario.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nex3z.flowlayout.FlowLayout;

public abstract class PopularKeywordListBinding extends ViewDataBinding {
    public final FlowLayout popularKeywordContainer;

    public PopularKeywordListBinding(DataBindingComponent componentRef, View rootView, FlowLayout popularKeywordContainer) {
        super(componentRef, rootView, 0);
        this.popularKeywordContainer = popularKeywordContainer;
    }
}
