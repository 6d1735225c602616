// Stand-in for the closed Bitmovin player SDK's cast manager (not served here): no casting device
// exists on this host, so it only keeps the context it is handed.
package com.bitmovin.player.casting;

import android.content.Context;

public class BitmovinCastManager {
    private static BitmovinCastManager instance;
    private Context context;

    public static void initialize() {
        if (instance == null) instance = new BitmovinCastManager();
    }

    public static BitmovinCastManager getInstance() {
        return instance;
    }

    public void updateContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
