/*
 * Serves as both the finish action, which clears the home model's loading flag, and the error
 * consumer, which shows the error message on the fragment.
 */
package com.dorsario.fragment.home

import com.dorsario.extensions.showError

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

internal class LoadingAndErrorAction(private val model: HomeViewModel) : Action, Consumer<Throwable> {
    override fun run() {
        model.loading.onNext(false)
    }

    override fun accept(throwable: Throwable) {
        model.fragment.showError(null, throwable.message)
    }
}
