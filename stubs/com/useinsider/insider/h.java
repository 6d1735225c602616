// Stand-in for the Insider SDK's internal event log (not served here), under the SDK's own names.
package com.useinsider.insider;

import java.util.ArrayList;
import java.util.List;

public class h {
    public static final List<String> events = new ArrayList<>();

    public static void a(i event, int level) {
        events.add(event.name() + ":" + level);
    }
}
