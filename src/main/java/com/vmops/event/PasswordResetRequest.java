package com.vmops.event;

import java.io.Serializable;

/**
 * A user asked to reset the password.
 */
public class PasswordResetRequest implements Serializable {

    private String username;

    public PasswordResetRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
