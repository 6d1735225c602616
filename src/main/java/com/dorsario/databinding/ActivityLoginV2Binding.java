/*
 * Abstract binding for the login layout. It holds the toolbar, email and password fields,
 * invalid-email hint and Google and Facebook buttons, plus the LoginViewModel the layout reads.
 * inflate builds the concrete binding through DataBindingUtil, and setViewModel is left to the
 * subclass, which also hooks up the button clicks.
 */
package com.dorsario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorsario.app.R;
import com.dorsario.signon.LoginViewModel;

public abstract class ActivityLoginV2Binding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText loginEmail;
    public final EditText loginPassword;
    public final TextView loginEmailInvalidHint;
    public final Button loginGoogle;
    public final Button loginFacebook;
    @Bindable
    protected LoginViewModel mViewModel;

    /**
     * The parameters put the hint before the password, unlike the field order, so callers must
     * pass views in this order.
     */
    protected ActivityLoginV2Binding(Object component, View root, int localFieldCount, Toolbar toolbar,
                                     EditText loginEmail, TextView loginEmailInvalidHint, EditText loginPassword,
                                     Button loginGoogle, Button loginFacebook) {
        super(component, root, localFieldCount);
        this.toolbar = toolbar;
        this.loginEmail = loginEmail;
        this.loginEmailInvalidHint = loginEmailInvalidHint;
        this.loginPassword = loginPassword;
        this.loginGoogle = loginGoogle;
        this.loginFacebook = loginFacebook;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    public static ActivityLoginV2Binding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false: the returned root is unattached, and the caller places
        // it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_login_v2, null, false);
    }
}
