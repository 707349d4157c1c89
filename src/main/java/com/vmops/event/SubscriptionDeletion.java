/*
 * Event carrying the deleted Subscription entity itself rather than its id; the consumer only
 * publishes it.
 */
package com.vmops.event;

import com.vmops.model.Subscription;

import java.io.Serializable;

/**
 * A subscription has been deleted.
 */
public class SubscriptionDeletion implements Serializable {

    private Subscription subscription;

    public SubscriptionDeletion(Subscription subscription) {
        this.subscription = subscription;
    }
}
