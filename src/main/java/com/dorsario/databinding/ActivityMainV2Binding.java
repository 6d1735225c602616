/*
 * Abstract binding for the main screen's layout that exposes its toolbar, back button, logo and
 * title views. It has no bound variables, and inflate builds the concrete binding through
 * DataBindingUtil.
 */
package com.dorsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorsario.app.R;

public abstract class ActivityMainV2Binding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ImageView navBackButton;
    public final ImageView navLogo;
    public final TextView navTitle;

    /**
     * The subclass passes these views after mapping them from the layout by id.
     */
    protected ActivityMainV2Binding(Object component, View root, int localFieldCount, Toolbar toolbar,
                                    ImageView navBackButton, ImageView navLogo, TextView navTitle) {
        super(component, root, localFieldCount);
        this.toolbar = toolbar;
        this.navBackButton = navBackButton;
        this.navLogo = navLogo;
        this.navTitle = navTitle;
    }

    public static ActivityMainV2Binding inflate(LayoutInflater inflater) {
        // DataBindingUtil picks the concrete binding for activity_main_v2; with no parent and
        // attachToRoot false, the caller attaches the root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_main_v2, null, false);
    }
}
