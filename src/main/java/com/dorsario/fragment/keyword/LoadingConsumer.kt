package com.dorsario.fragment.keyword

import androidx.fragment.app.Fragment

import com.dorsario.ui.ProgressHUD

import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the progress spinner over the fragment's screen while loading is true, and removes it
 * when it turns false.
 */
internal class LoadingConsumer(private val fragment: Fragment) : Consumer<Boolean> {
    override fun accept(loading: Boolean) {
        if (loading) {
            fragment.context?.let { ProgressHUD.show(it) }
        } else {
            ProgressHUD.hide()
        }
    }
}
