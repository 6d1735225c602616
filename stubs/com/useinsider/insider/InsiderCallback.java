// Stand-in for the Insider SDK's callback interface (not served here).
package com.useinsider.insider;

import org.json.JSONObject;

public interface InsiderCallback {
    void doAction(JSONObject data, String callbackType);
}
