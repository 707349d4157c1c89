/*
 * Event naming a terminated subscription by id. With no getter, the consumer only publishes it.
 */
package com.vmops.event;

import java.io.Serializable;

/**
 * A subscription has been terminated.
 */
public class SubscriptionTermination implements Serializable {

    private Long subscriptionId;

    public SubscriptionTermination(Long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
}
