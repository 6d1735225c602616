/*
 * Concrete notice detail binding. It holds the two text views from the layout, follows the view
 * model's notice LiveData, and writes the notice's title into the first and its message into the
 * second. Any flag bit makes a pass recompute both texts.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.dorsario.fragment.notif.NotificationDetailViewModel;
import com.dorsario.model.Notice;

public class FragmentNotificationDetailV2BindingImpl extends FragmentNotificationDetailV2Binding {
    /**
     * No view is looked up by id; the three slots are the root and the two texts.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView mboundView1;
    private final TextView mboundView2;
    // 1: viewModel.notice changed, 2: viewModel set, 4: invalidateAll
    private long mDirtyFlags = -1;

    public FragmentNotificationDetailV2BindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
    }

    /**
     * localFieldCount 1 reserves listener slot 0, which updateLiveDataRegistration fills and
     * onFieldChange checks.
     */
    private FragmentNotificationDetailV2BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // One observed field: the notice LiveData.
        super(component, root, 1);
        ((View) bindings[0]).setTag(null);
        mboundView1 = (TextView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 drops any other bits, but executeBindings treats 1, 2 and 4 alike, so
            // the next pass still rebinds fully.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Null or any other type is refused and leaves mViewModel unchanged.
        if (variable instanceof NotificationDetailViewModel) {
            setViewModel((NotificationDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NotificationDetailViewModel viewModel) {
        // The new view model's notice is picked up at the next pass, where the registration moves
        // from the old LiveData to the new one.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the notice LiveData: an emission sets bit 1, and returning true has the base
        // class schedule a rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationDetailViewModel viewModel = mViewModel;
        String title = null;
        String message = null;
        // 7 covers bits 1, 2 and 4, so a new notice (flags 1) enters here just as invalidateAll
        // (flags 4) does.
        if ((dirtyFlags & 7) != 0) {
            // With no view model, the registration is cleared and both texts are set to null.
            MutableLiveData<Notice> notice = viewModel != null ? viewModel.getNotice() : null;
            // Observes the notice under the lifecycle owner, so a new value rebinds the texts.
            updateLiveDataRegistration(0, notice);
            Notice value = notice != null ? notice.getValue() : null;
            // A LiveData with no value yet also leaves both texts null, and a TextView shows null
            // as empty.
            if (value != null) {
                title = value.getTitle();
                message = value.getMessage();
            }
            mboundView1.setText(title);
            mboundView2.setText(message);
        }
    }
}
