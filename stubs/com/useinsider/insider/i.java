// Stand-in for the Insider SDK's internal event names (not served here).
package com.useinsider.insider;

public enum i {
    registerInsiderCallback
}
