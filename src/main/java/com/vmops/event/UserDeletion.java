package com.vmops.event;

import java.io.Serializable;

/**
 * A user has been deleted.
 */
public class UserDeletion implements Serializable {

    private String username;

    public UserDeletion(String username) {
        this.username = username;
    }
}
