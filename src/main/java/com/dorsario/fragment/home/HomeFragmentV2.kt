package com.dorsario.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorsario.BuildConfig
import com.dorsario.app.R
import com.dorsario.cloud.ApiError
import com.dorsario.cloud.PlaylistServiceRx
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.databinding.FragmentHomeV2Binding
import com.dorsario.model.Banner
import com.dorsario.util.SharedManager
import com.google.android.gms.ads.MobileAds

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The home page, or a category page when a category was selected as it was made: banners on top,
 * then the playlists.
 */
class HomeFragmentV2 : Fragment() {
    lateinit var viewDataBinding: FragmentHomeV2Binding

    val viewModel: HomeViewModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }
    var disposables = CompositeDisposable()

    // null loads the home page's playlists
    private val categoryId = SharedManager.selectCategory?.id

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_v2, container, false)
        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A disposed CompositeDisposable disposes anything added later, so each view gets a new one.
        disposables = CompositeDisposable()
        viewModel.fragment = this

        // Bookmark answers change isBookmarked without a notify, so the rows are redrawn when the
        // loading ends.
        disposables += viewModel.loading.observeOn(AndroidSchedulers.mainThread()).subscribe {
            viewDataBinding.swipeRefreshLayout.isRefreshing = it
            if (!it) viewModel.playlistAdapters.forEach { adapter -> adapter.notifyDataSetChanged() }
        }

        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding.recyclerView.adapter = viewModel.homeAdapter

        viewDataBinding.swipeRefreshLayout.setOnRefreshListener { load() }
        viewDataBinding.fabTop.setOnClickListener {
            viewDataBinding.recyclerView.scrollToPosition(0)
        }

        if (BuildConfig.ENABLE_MOBILE_ADS == true) {
            MobileAds.initialize(requireContext(), AdInitializationListener(viewModel))
        }

        load()
    }

    private fun load() {
        val rx = ServiceGenerator.createService(PlaylistServiceRx::class.java)
        val handler = PlaylistsResponseHandler(viewModel)
        var banners: List<Banner> = emptyList()
        viewModel.loading.onNext(true)
        // The handler stores the playlists on the main thread, right before the callback redraws.
        disposables += Flowable.zip(rx.getBanners(), rx.getPlaylists(categoryId)) { bannerResponse, playlistResponse ->
            if (!bannerResponse.isSuccess) {
                throw ApiError(bannerResponse.msg)
            }
            banners = bannerResponse.data ?: emptyList()
            playlistResponse
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(handler)
            .doOnTerminate(handler)
            .subscribe(HomeViewModelCallback(viewModel) { banners }, LoadingAndErrorAction(viewModel))
    }
}
