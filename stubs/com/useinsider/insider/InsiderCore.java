// Stand-in for the Insider SDK's core (not served here), under the SDK's own member names: e is
// whether the SDK is stopped, m its preferences, e(Boolean) stores the GDPR consent and z() marks
// it applied.
package com.useinsider.insider;

import android.content.Context;
import android.content.SharedPreferences;

public class InsiderCore {
    public boolean e;
    public final SharedPreferences m;
    public boolean consentApplied;

    InsiderCore(Context context) {
        m = context.getSharedPreferences("insider", Context.MODE_PRIVATE);
    }

    public void e(Boolean consent) {
        m.edit().putBoolean("gdpr_consent", consent).commit();
    }

    public void z() {
        consentApplied = true;
    }
}
