package com.citrix.cpbm.core.workflow.event;

import java.io.Serializable;

/**
 * Runs the workflow of a saved business transaction.
 */
public class TriggerTransaction implements Serializable {

    private Long transactionId;

    public TriggerTransaction(Long transactionId) {
        this.transactionId = transactionId;
    }

    public Long getTransactionId() {
        return transactionId;
    }
}
