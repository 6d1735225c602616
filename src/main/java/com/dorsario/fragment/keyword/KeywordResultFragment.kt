/*
 * Shows keyword search results in a grid. On view creation it gives the view model the fragment
 * and a new disposable set, sizes posters from the screen width and installs a grid whose first
 * row is the full-width header. It then watches loading state on the main thread and starts a
 * search if a shared search tag is set. Subscriptions end when the view is destroyed.
 */
package com.dorsario.fragment.keyword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.dorsario.app.R
import com.dorsario.databinding.FragmentSearchBinding
import com.dorsario.util.SharedManager
import com.dorsario.util.Utils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

class KeywordResultFragment : Fragment() {

    lateinit var viewModel: KeywordResultViewModel
    lateinit var viewDataBinding: FragmentSearchBinding
    var disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_search, container, false)
        viewDataBinding.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(KeywordResultViewModel::class.java)
        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A disposed CompositeDisposable disposes anything added to it later, so the set disposed
        // in onDestroyView is replaced here before new subscriptions are added and before it is
        // handed to the view model.
        disposables.dispose()
        disposables = CompositeDisposable()
        viewModel.apply {
            fragment = this@KeywordResultFragment
            disposable = this@KeywordResultFragment.disposables
        }

        val numItemPerRow = resources.getInteger(R.integer.num_items_per_row)
        val videoSpace = resources.getDimensionPixelSize(R.dimen.playlist_video_spacing)
        val padding = resources.getDimensionPixelSize(R.dimen.playlist_h_padding)
        val screenWidth = Utils.getScreenWidthInPx(requireContext())
        // Screen width minus spacing on both sides of each item and padding on both edges, divided
        // per item; for example 1080 px, 3 per row, 8 px spacing and 16 px padding give (1080 - 48
        // - 32) / 3 = 333 after integer division.
        viewModel.posterWidth =
            (screenWidth - numItemPerRow * 2 * videoSpace - padding * 2) / numItemPerRow
        viewModel.layoutManager =
            GridLayoutManager(requireContext(), numItemPerRow)
                .apply {
                    // the search result header spans the whole row
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // This matches the adapter, where position 0 is the header view type.
                        override fun getSpanSize(position: Int) =
                            if (position == 0) numItemPerRow else 1
                    }
                }

        disposables += viewModel.loading
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoadingConsumer(this))

        viewDataBinding.recyclerView.apply {
            layoutManager = viewModel.layoutManager
            adapter = viewModel.adapter
        }

        // A search starts only when the shared tag is non-null and not empty.
        SharedManager.searchVideoTag?.apply {
            if (isNotEmpty())
                viewModel.search(this, "rc")
        }
    }
}
