/*
 * Event naming a changed utility subscription by id. With no getter, the consumer only publishes
 * it.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A utility subscription has changed.
 */
public class UtilitySubscriptionEvent implements Serializable {

    private Long subscriptionId;

    public UtilitySubscriptionEvent(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
