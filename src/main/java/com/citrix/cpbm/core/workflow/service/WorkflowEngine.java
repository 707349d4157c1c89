/*
 * Completes business transactions by looking up the workflow id mapped to each transaction's
 * simple class name. load replaces the workflow set and the type map; until it is called both are
 * empty, so run completes nothing.
 */
package com.citrix.cpbm.core.workflow.service;

import com.citrix.cpbm.core.workflow.model.BusinessTransaction;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs business transactions through the workflows that their types map to.
 */
public class WorkflowEngine {

    @Autowired
    private BusinessTransactionService businessTransactionService;

    /**
     * Held by reference: load keeps the caller's collections rather than copying them.
     */
    private Set<String> workflows = Collections.emptySet();

    private Map<String, String> transactionWorkflowMap = Collections.emptyMap();

    public void load(Set<String> workflows, Map<String, String> transactionWorkflowMap) {
        this.workflows = workflows;
        this.transactionWorkflowMap = transactionWorkflowMap;
    }

    @Transactional
    public void run(Long transactionId) throws NoSuchBusinessTransactionException {
        BusinessTransaction transaction = businessTransactionService.locate(transactionId);
        String workflowId = transactionWorkflowMap.get(transaction.getClass().getSimpleName());
        // A transaction that already has an end date is left alone, and an unmapped type gives a
        // null id. For example, PaymentInfoChangeTransaction mapped to w1, with w1 in the set,
        // gets workflowId w1 and the current time as end date, written when the transaction
        // commits.
        if (transaction.getEndDate() == null && workflows.contains(workflowId)) {
            transaction.complete(workflowId);
        }
    }
}
