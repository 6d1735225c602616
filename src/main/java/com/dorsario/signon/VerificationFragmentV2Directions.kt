/*
 * Exposes only actionNext, an ActionOnlyNavDirections with no arguments, so the destination
 * receives an empty arguments Bundle.
 */
package com.dorsario.signon

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorsario.R

class VerificationFragmentV2Directions private constructor() {
  companion object {
    fun actionNext(): NavDirections = ActionOnlyNavDirections(R.id.actionNext)
  }
}
