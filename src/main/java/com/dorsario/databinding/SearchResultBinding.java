package com.dorsario.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The header above the keyword results; its holder sets the title text.
 */
public abstract class SearchResultBinding extends ViewDataBinding {
    public final TextView searchResultTitle;

    protected SearchResultBinding(Object component, View root, int localFieldCount, TextView searchResultTitle) {
        super(component, root, localFieldCount);
        this.searchResultTitle = searchResultTitle;
    }
}
