/*
 * Builds the actionNext navigation directions. Both id and secret go into the arguments Bundle as
 * strings, under keys with the same names.
 */
package com.dorsario.signon

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorsario.R

class SignUpFragmentV2Directions private constructor() {
  companion object {
    fun actionNext(id: String, secret: String): NavDirections = ActionNext(id, secret)
  }

  private data class ActionNext(
    val id: String,
    val secret: String
  ) : NavDirections {
    override fun getActionId(): Int {
      return R.id.actionNext
    }

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("id", this.id)
      result.putString("secret", this.secret)
      return result
    }
  }
}
