/*
 * Shows a refreshable list of topics fetched from the remote playlist service. onCreateView
 * inflates the data-bound layout and gets a TopicListViewModel scoped to this fragment;
 * onViewCreated, which needs those lateinit fields, then links the view model to this fragment,
 * sets the view model's adapter on the list and starts the request. The fragment and view model
 * share one CompositeDisposable and one loading subject, so requests started by either stop with
 * the view.
 */
package com.dorsario.fragment.topic

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorsario.app.R
import com.dorsario.cloud.PlaylistServiceRx
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.databinding.FragmentHomeV2Binding
import com.dorsario.extensions.showError

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

class TopicListFragment : Fragment() {
    lateinit var viewDataBinding: FragmentHomeV2Binding

    lateinit var viewModel: TopicListViewModel
    var disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_v2, container, false)
        viewDataBinding.lifecycleOwner = this

        viewModel = ViewModelProvider(this)[TopicListViewModel::class.java]

        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposables.dispose()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // RxJava disposes anything added to an already disposed CompositeDisposable, so a
        // recreated view needs a fresh one.
        disposables.dispose()
        disposables = CompositeDisposable()

        // The view model outlives the view, so these references are reassigned for each new view.
        viewModel.fragment = this
        viewModel.disposable = disposables

        // loading is a PublishSubject, which replays nothing, so this subscription must exist
        // before the request below emits true.
        disposables += viewModel.loading.observeOn(AndroidSchedulers.mainThread()).subscribe {
            viewDataBinding.swipeRefreshLayout.isRefreshing = it
        }

        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding.recyclerView.adapter = viewModel.adapter

        viewDataBinding.fabTop.setOnClickListener {
            viewDataBinding.recyclerView.smoothScrollToPosition(0)
        }

        // Load the topic list
        val rx = ServiceGenerator.createService(PlaylistServiceRx::class.java)
        // true is emitted when the request starts and false when it succeeds or fails, driving the
        // refresh spinner.
        viewModel.disposable += rx.getTopics()
            .doOnSubscribe {
                viewModel.loading.onNext(true)
            }
            .doOnTerminate {
                viewModel.loading.onNext(false)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response without data yields an empty list rather than keeping the old topics.
                viewModel.data = it.data ?: emptyList()
                viewModel.adapter.notifyDataSetChanged()
            }, {
                showError(message = it.message)
            })
    }
}
