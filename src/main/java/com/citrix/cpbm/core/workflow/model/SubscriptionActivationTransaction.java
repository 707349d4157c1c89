/*
 * Records a request to move a subscription from one state to another as a business transaction,
 * with a flag that the caller passes in and that is kept as given. None of the fields has a
 * getter, and the protected constructor serves JPA.
 */
package com.citrix.cpbm.core.workflow.model;

import com.vmops.model.Subscription;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToOne;

@Entity
public class SubscriptionActivationTransaction extends BusinessTransaction {

    @ManyToOne
    private Subscription subscription;

    /**
     * Both states are stored as enum constant names, so saved rows depend on the names of the
     * Subscription.State constants.
     */
    @Enumerated(EnumType.STRING)
    private Subscription.State subscriptionInitialState;

    @Enumerated(EnumType.STRING)
    private Subscription.State subscriptionTargetState;

    private boolean provision;

    protected SubscriptionActivationTransaction() {
    }

    public SubscriptionActivationTransaction(Subscription subscription, Subscription.State subscriptionInitialState,
            Subscription.State subscriptionTargetState, boolean provision) {
        this.subscription = subscription;
        this.subscriptionInitialState = subscriptionInitialState;
        this.subscriptionTargetState = subscriptionTargetState;
        this.provision = provision;
    }
}
