/*
 * Hosts the category bar above a child container for pages. On the first view it adds the home
 * page. A category click, routed through the view model, swaps in a new page on the child back
 * stack. Categories are fetched for each new view and handed to the view model, whose adapter is
 * then redrawn. The view model calls back into this fragment to open pages, so onCreateView sets
 * that link before any click can arrive.
 */
package com.dorsario.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.MainActivityV2
import com.dorsario.app.R
import com.dorsario.cloud.ApiError
import com.dorsario.cloud.PlaylistServiceRx
import com.dorsario.cloud.ServiceGenerator
import com.dorsario.extensions.showError
import com.dorsario.fragment.home.HomeFragmentV2
import com.dorsario.model.CategoryV2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The start destination: the category bar over a child back stack whose base is the home page.
 */
class MainFragment : Fragment() {
    lateinit var viewModel: MainViewModel
    private var disposables = CompositeDisposable()

    /** The page on top of this fragment's own back stack. */
    val topFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.mainContainer)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so categories outlive a view rebuild while the fragment lives.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.fragment = this
        return inflater.inflate(R.layout.fragment_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.categoryRecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.categoryAdapter
        }
        // After a configuration change the child manager restores its page, so a fresh home page
        // is added only when the container is empty.
        if (topFragment == null) {
            childFragmentManager.beginTransaction().add(R.id.mainContainer, HomeFragmentV2()).commit()
        }
        // The back button shows while a category page is on the stack.
        childFragmentManager.addOnBackStackChangedListener {
            (activity as? MainActivityV2)?.setBackButtonVisible(childFragmentManager.backStackEntryCount > 0)
        }

        // Disposing first stops a request left from an earlier view. A new set is needed because a
        // disposed one also disposes anything added to it later.
        disposables.dispose()
        disposables = CompositeDisposable()
        disposables += ServiceGenerator.createService(PlaylistServiceRx::class.java).getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A failed answer throws before the list is replaced, so the categories shown
                // before stay.
                if (!it.isSuccess) throw ApiError(it.msg)
                viewModel.categories = it.data ?: emptyList()
                viewModel.categoryAdapter.notifyDataSetChanged()
            }, { showError(null, it.message) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    /** A category page holds that category's playlists; one category page is on the stack at a time. */
    fun showCategory(category: CategoryV2) {
        // Pops the current category page, if any, so at most one sits above the home page; on an
        // empty stack nothing is popped.
        childFragmentManager.popBackStackImmediate()
        childFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, HomeFragmentV2())
            .addToBackStack(null)
            .commit()
        (activity as? MainActivityV2)?.showTitle(category.name)
    }
}
