/*
 * Keeps at most one spinner dialog, held in a companion field. show first dismisses the previous
 * dialog, then builds, displays and records a new non-cancelable one. hide dismisses the dialog
 * and clears the field.
 */
package com.dorsario.ui

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A modal spinner; one is shown at a time.
 */
class ProgressHUD(context: Context) : Dialog(context) {
    companion object {
        private var current: ProgressHUD? = null

        @JvmStatic
        fun show(context: Context): ProgressHUD {
            hide()
            return ProgressHUD(context).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
                show()
                current = this
            }
        }

        fun hide() {
            current?.dismiss()
            current = null
        }
    }
}
