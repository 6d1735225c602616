// Stand-in for the Insider SDK (com.useinsider.insider), which no registry here serves: only the
// members the app calls. It keeps what it is given (partner name, callback, user, consent) and
// sends nothing anywhere.
package com.useinsider.insider;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Insider {
    public static final Insider Instance = new Insider();

    public InsiderCallback insiderCallback;
    public InsiderCore insiderCore;
    public String partnerName;
    public final List<Exception> exceptions = new ArrayList<>();
    private final InsiderUser currentUser = new InsiderUser();

    public void initMethod(Application application, String partnerName) {
        this.partnerName = partnerName;
        insiderCore = new InsiderCore(application);
    }

    public void putException(Exception e) {
        exceptions.add(e);
    }

    public InsiderUser getCurrentUser() {
        return currentUser;
    }
}
