package com.vmops.event;

import java.io.Serializable;

/**
 * Provisioning, or with update the update, of a subscription's resource failed.
 */
public class ProvisionResourceFailedEvent implements Serializable {

    private Long subscriptionId;

    private boolean update;

    public ProvisionResourceFailedEvent(Long subscriptionId, boolean update) {
        this.subscriptionId = subscriptionId;
        this.update = update;
    }

    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public boolean isUpdate() {
        return update;
    }
}
