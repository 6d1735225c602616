/*
 * Binds the playlist layout so that a click on the title publishes the chosen playlist. The
 * constructor maps the view tree into an array, clears tags and calls invalidateAll. That sets
 * dirty bit 4 and requests a rebind, and executeBindings then attaches the click callback.
 * setVariable stores position (id 1) or view model (id 2), sets bit 1 or 2 and requests a rebind.
 * On click, the playlist for the current position is looked up and pushed to
 * SharedManager.selectPlaylistPub.
 */
package com.dorsario.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsario.app.R;
import com.dorsario.fragment.home.HomeViewModel;
import com.dorsario.generated.callback.OnClickListener;
import com.dorsario.model.PlaylistV2;
import com.dorsario.util.SharedManager;

public class HomePlaylistV2BindingImpl extends HomePlaylistV2Binding implements OnClickListener.Listener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final OnClickListener mCallback3;
    /**
     * Starts at -1, all bits set, so a rebind is pending even before invalidateAll narrows it to
     * bit 4.
     */
    public long mDirtyFlags = -1;

    static {
        // Only the recycler view is listed by id, at index 2. Index 0 holds the root layout and
        // index 1 the title, out of the array of 3 built in the constructor below.
        sViewsWithIds.put(R.id.playlistRecyclerView, 2);
    }

    public HomePlaylistV2BindingImpl(View rootView, DataBindingComponent componentRef) {
        this(rootView, componentRef, ViewDataBinding.mapBindings(componentRef, rootView, 3, null, sViewsWithIds));
    }

    private HomePlaylistV2BindingImpl(View rootView, DataBindingComponent componentRef, Object[] bindings) {
        super(rootView, (AppCompatTextView) bindings[1], componentRef, (RecyclerView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        playlistTitle.setTag(null);
        setRootTag(rootView);
        // Source id 1 comes back as sourceViewId on click, and the handler does not read it.
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceViewId, View callbackArg_0) {
        // Position may be null and is passed to getPlaylist unchanged. Nothing is published when
        // the view model or the looked-up playlist is null.
        Integer position = mPosition;
        HomeViewModel viewModel = mViewModel;
        if (viewModel != null) {
            PlaylistV2 playlist = viewModel.getPlaylist(position);
            if (playlist != null) {
                SharedManager.selectPlaylistPub.onNext(playlist);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so bits set by a later setVariable remain for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 4 attaches the listener. Changes to position (bit 1) or view model (bit 2) need
        // no view update, since the click handler reads them at click time. Example: after
        // setVariable(1, 3), dirtyFlags is 1, and 1 & 4 is 0, so nothing is redone.
        if ((dirtyFlags & 4) != 0) {
            playlistTitle.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits 1 and 2 are replaced, and executeBindings
            // tests only bit 4.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int sourceId, Object source, int fieldId) {
        // Returns false because the binding watches no observable fields.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean varSet = true;
        // Id 1 is position and id 2 is the view model. Any other id returns false, telling the
        // caller the variable was not handled.
        if (1 == variableId) {
            mPosition = (Integer) value;
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            // The change is announced to property listeners before the rebind is queued.
            notifyPropertyChanged(1);
            super.requestRebind();
        } else if (2 == variableId) {
            mViewModel = (HomeViewModel) value;
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        } else {
            varSet = false;
        }
        return varSet;
    }
}
