package com.vmops.service;

import com.vmops.model.User;

/**
 * The user on whose behalf the current thread acts.
 */
public class CurrentUser {

    private static final ThreadLocal<User> USER = new ThreadLocal<>();

    public static void set(User user) {
        USER.set(user);
    }

    public static User get() {
        return USER.get();
    }
}
