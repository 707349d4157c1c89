/*
 * Event naming a created subscription by id. With no getter, the consumer only publishes it.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A subscription has been created.
 */
public class SubscriptionCreation implements Serializable {

    private Long subscriptionId;

    public SubscriptionCreation(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
