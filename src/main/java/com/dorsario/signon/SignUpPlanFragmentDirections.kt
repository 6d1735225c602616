/*
 * Exposes actionNext as an ActionOnlyNavDirections with no arguments, so the destination gets an
 * empty arguments Bundle.
 */
package com.dorsario.signon

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorsario.R

class SignUpPlanFragmentDirections private constructor() {
  companion object {
    fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.actionNext)
  }
}
