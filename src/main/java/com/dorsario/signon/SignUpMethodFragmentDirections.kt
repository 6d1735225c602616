/*
 * Builds the actionSignupAgreement navigation directions, which carry one required method string
 * and three optional strings.
 */
package com.dorsario.signon

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorsario.R

class SignUpMethodFragmentDirections private constructor() {
  companion object {
    fun actionSignupAgreement(
      method: String,
      userId: String?,
      token: String?,
      email: String?
    ): NavDirections = ActionSignupAgreement(method, userId, token, email)
  }

  private data class ActionSignupAgreement(
    val method: String,
    val userId: String?,
    val token: String?,
    val email: String?
  ) : NavDirections {
    override fun getActionId(): Int {
      return R.id.actionSignupAgreement
    }

    /**
     * Each nullable field is still put into the Bundle, so a null userId, token or email arrives
     * as a present key with a null value, not as an absent key.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("method", this.method)
      result.putString("userId", this.userId)
      result.putString("token", this.token)
      result.putString("email", this.email)
      return result
    }
  }
}
