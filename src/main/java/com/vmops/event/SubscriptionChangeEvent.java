/*
 * Event naming a replaced subscription and its replacement by id, with no getters; the event
 * consumer only publishes it.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A subscription has been replaced by another.
 */
public class SubscriptionChangeEvent implements Serializable {

    private Long oldSubscriptionId;

    private Long newSubscriptionId;

    public SubscriptionChangeEvent(Long oldSubscriptionId, Long newSubscriptionId) {
        this.oldSubscriptionId = oldSubscriptionId;
        this.newSubscriptionId = newSubscriptionId;
    }
}
