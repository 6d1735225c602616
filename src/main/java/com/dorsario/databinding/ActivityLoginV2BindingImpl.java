/*
 * Concrete login binding. It maps the layout's views into a nine-slot array, keeps two views
 * outside the base class as click targets, and sends their clicks into the view model's click
 * streams. mDirtyFlags records why a rebind is due: bit 1 for a new view model, bit 2 for a full
 * refresh.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.dorsario.app.R;
import com.dorsario.generated.callback.OnClickListener;
import com.dorsario.signon.LoginViewModel;

import kotlin.Unit;

public class ActivityLoginV2BindingImpl extends ActivityLoginV2Binding implements OnClickListener.Listener {
    /**
     * Slots 3 to 8 of the bindings array hold the views found by these ids; slots 0 to 2 are the
     * root and the two click targets.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.loginEmail, 4);
        sViewsWithIds.put(R.id.loginEmailInvalidHint, 5);
        sViewsWithIds.put(R.id.loginPassword, 6);
        sViewsWithIds.put(R.id.loginGoogle, 7);
        sViewsWithIds.put(R.id.loginFacebook, 8);
    }

    private final View mboundView1;
    private final View mboundView2;
    private final OnClickListener mCallback1;
    private final OnClickListener mCallback2;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public ActivityLoginV2BindingImpl(DataBindingComponent component, View root) {
        // 9 is the bindings array size, slots 0 through 8.
        this(component, root, mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private ActivityLoginV2BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (Toolbar) bindings[3], (EditText) bindings[4], (TextView) bindings[5],
                (EditText) bindings[6], (Button) bindings[7], (Button) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // The click targets are kept privately because the base class has no fields for them.
        mboundView1 = (View) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (View) bindings[2];
        mboundView2.setTag(null);
        setRootTag(root);
        // 1: the login button, 2: forgot password
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Queues the first pass, which is where the click listeners get attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing clears bit 1, but executeBindings reads only bit 2, so
            // nothing is lost.
            mDirtyFlags = 2;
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
        // Any LoginViewModel is taken whatever variableId says; null or any other type returns
        // false and leaves mViewModel unchanged.
        if (variable instanceof LoginViewModel) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        // The view model is read only at click time, so changing it needs no listener rewiring;
        // executeBindings ignores the bit 1 set here.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field is observed and there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means an invalidate that lands afterwards sets
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full refresh: flags 1 (view model only) skip this,
        // while flags 2 or 3 attach both.
        if ((dirtyFlags & 2) != 0) {
            mboundView1.setOnClickListener(mCallback1);
            mboundView2.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        LoginViewModel viewModel = mViewModel;
        // Clicks that arrive before a view model is set are dropped.
        if (viewModel == null) return;
        // Any source id other than 1 counts as forgot password; only ids 1 and 2 are ever created.
        if (sourceId == 1) {
            // Unit.INSTANCE carries no data; the stream only marks that a click happened.
            viewModel.getLoginClicks().onNext(Unit.INSTANCE);
        } else {
            viewModel.getForgotPasswordClicks().onNext(Unit.INSTANCE);
        }
    }
}
