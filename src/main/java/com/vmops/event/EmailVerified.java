package com.vmops.event;

import java.io.Serializable;

/**
 * A user has verified the e-mail address.
 */
public class EmailVerified implements Serializable {

    private Long userId;

    public EmailVerified(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }
}
