/*
 * Lets `disposables += d` add a Disposable to a CompositeDisposable through add.
 */
package com.dorsario.extensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this.add(disposable)
}
