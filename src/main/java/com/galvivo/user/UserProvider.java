/*
 * Keeps one shared signed-in user for the process. A user counts as signed in only when the held
 * response and its inner user are both non-null; otherwise getUsername returns null.
 */
package com.galvivo.user;

import com.galvivo.user.net.UserResp;

/**
 * Holds the signed-in user.
 */
public class UserProvider {

    private static final UserProvider instance = new UserProvider();

    private UserResp user;

    public static UserProvider getInstance() {
        return instance;
    }

    /** Signs the given user in; null signs out. */
    public void setUser(UserResp user) {
        this.user = user;
    }

    public UserResp getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null && user.getUser() != null;
    }

    public String getUsername() {
        return isLogin() ? user.getUser().getUsername() : null;
    }
}
