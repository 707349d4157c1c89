package com.vmops.event;

import java.io.Serializable;

/**
 * A trial account has expired and is suspended.
 */
public class TrialSuspended implements Serializable {

    private Long trialId;

    public TrialSuspended(Long trialId) {
        this.trialId = trialId;
    }

    public Long getTrialId() {
        return trialId;
    }
}
