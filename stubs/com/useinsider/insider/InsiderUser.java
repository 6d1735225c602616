// Stand-in for the Insider SDK's current user (not served here): it keeps the user it is given.
package com.useinsider.insider;

public class InsiderUser {
    public String userId;
    public String email;

    public void login(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }
}
