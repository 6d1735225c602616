// Stand-in for the Nammu permission helper (pl.tajchert.nammu), which no registry here serves:
// init keeps the context the helper would ask for permissions with.
package pl.tajchert.nammu;

import android.content.Context;

public class Nammu {
    private static Context context;

    public static void init(Context context) {
        Nammu.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
