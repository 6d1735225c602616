/*
 * Builds the navigation actions offered from the main screen. Plans and the notification list take
 * no arguments, while the web action puts its url into a Bundle under the key "url".
 */
package com.dorsario.fragment.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorsario.R

class MainFragmentDirections private constructor() {
  companion object {
    fun actionPlans(): NavDirections = ActionOnlyNavDirections(R.id.actionPlans)

    fun actionWeb(url: String): NavDirections = ActionWeb(url)

    fun actionNotificationList(): NavDirections =
        ActionOnlyNavDirections(R.id.actionNotificationList)
  }

  /**
   * As a data class, two web actions built with the same url compare equal.
   */
  private data class ActionWeb(
    val url: String
  ) : NavDirections {
    override fun getActionId(): Int {
      return R.id.actionWeb
    }

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }
  }
}
