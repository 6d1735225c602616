/*
 * Switches an EditText between an error look, with a warning background and a right-side error
 * icon, and its normal look with no icon.
 */
package com.dorsario.extensions

import android.widget.EditText
import androidx.core.content.ContextCompat
import com.dorsario.R

fun EditText.warning() {
    this.background = ContextCompat.getDrawable(this.context, R.drawable.edit_text_bg_e)
    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_error, 0)
}
fun EditText.normal() {
    this.background = ContextCompat.getDrawable(context, R.drawable.edit_text_bg)
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}
