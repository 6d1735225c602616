/*
 * Builds the one navigation action to notification detail as NavDirections. Its id and slug go
 * into the arguments Bundle, and the destination reads them back by the keys "id" and "slug".
 */
package com.dorsario.fragment.notif

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorsario.R

class NotificationListFragmentV2Directions private constructor() {
  companion object {
    fun actionNotificationDetail(id: Int, slug: String): NavDirections =
        ActionNotificationDetail(id, slug)
  }

  private data class ActionNotificationDetail(
    val id: Int,
    val slug: String
  ) : NavDirections {
    override fun getActionId(): Int {
      return R.id.actionNotificationDetail
    }

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("id", this.id)
      result.putString("slug", this.slug)
      return result
    }
  }
}
