package com.dorsario.extensions

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorsario.app.R
import com.dorsario.signon.LoginActivityV2
import com.dorsario.util.SharedManager

/**
 * Logged out, shows a prompt whose confirm opens the login screen, and returns true; logged in,
 * returns false.
 */
fun alertLoginIfRequired(fragment: Fragment): Boolean {
    if (SharedManager.isLogin()) return false
    val context = fragment.requireContext()
    AlertDialog.Builder(context)
        .setMessage(R.string.login_required)
        .setPositiveButton(R.string.confirm) { _, _ ->
            context.startActivity(Intent(context, LoginActivityV2::class.java))
        }
        .setNegativeButton(R.string.cancel, null)
        .show()
    return true
}
