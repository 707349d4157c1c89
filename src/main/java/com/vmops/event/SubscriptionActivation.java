/*
 * Event naming an activated subscription by id. It has no getter, and the consumer only publishes
 * it.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A subscription has been activated.
 */
public class SubscriptionActivation implements Serializable {

    private Long subscriptionId;

    public SubscriptionActivation(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
