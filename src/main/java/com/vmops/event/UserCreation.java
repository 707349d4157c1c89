/*
 * Event naming a new user by username; the consumer mails that user the e-mail verification link.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A user has been created.
 */
public class UserCreation implements Serializable {

    private String username;

    public UserCreation(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
