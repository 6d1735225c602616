/*
 * Helpers that show an error alert from a context or a fragment, and hide the progress spinner.
 */
package com.dorsario.extensions

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorsario.app.R
import com.dorsario.ui.ProgressHUD

/**
 * An error dialog; without a title it is headed "Error".
 */
fun Context.showError(title: String? = null, message: String? = null) {
    AlertDialog.Builder(this)
        .setTitle(title ?: getString(R.string.error))
        .setMessage(message)
        .setPositiveButton(R.string.common_ok, null)
        .show()
}

fun Fragment.showError(title: String? = null, message: String? = null) {
    // Does nothing when the fragment is detached, since context is then null.
    context?.showError(title, message)
}

fun Activity.hideLoading() {
    ProgressHUD.hide()
}
