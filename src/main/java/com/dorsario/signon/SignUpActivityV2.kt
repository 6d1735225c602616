package com.dorsario.signon

import com.dorsario.localization.ui.LocalizationActivity

/**
 * The sign-up screen the login screen hands its extras to (_fb_access_token, _google_id_token,
 * _id, _secret). Its flow is not part of this code.
 */
class SignUpActivityV2 : LocalizationActivity()
