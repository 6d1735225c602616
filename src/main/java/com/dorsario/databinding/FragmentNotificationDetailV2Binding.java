package com.dorsario.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dorsario.fragment.notif.NotificationDetailViewModel;

/**
 * The notice detail screen; it shows the title and message of the view model's notice.
 */
public abstract class FragmentNotificationDetailV2Binding extends ViewDataBinding {
    @Bindable
    protected NotificationDetailViewModel mViewModel;

    protected FragmentNotificationDetailV2Binding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setViewModel(NotificationDetailViewModel viewModel);

    public NotificationDetailViewModel getViewModel() {
        return mViewModel;
    }
}
