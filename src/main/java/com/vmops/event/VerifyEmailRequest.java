package com.vmops.event;

import java.io.Serializable;

/**
 * A user asked for the e-mail verification mail again.
 */
public class VerifyEmailRequest implements Serializable {

    private String username;

    public VerifyEmailRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
