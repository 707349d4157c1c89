/*
 * Holds the two customization streams, set through the setters, until WorkflowInitializerService
 * parses them. Each getter returns the held stream itself, so whoever reads it consumes it, and a
 * getter returns null before its setter runs.
 */
package com.vmops.internal.service;

import java.io.InputStream;

/**
 * Holds the customization files until an initializer loads them.
 */
public class CustomizationResourceService {

    private InputStream workflows;

    private InputStream transactionWorkflowMap;

    public InputStream getWorkflows() {
        return workflows;
    }

    public void setWorkflows(InputStream workflows) {
        this.workflows = workflows;
    }

    public InputStream getTransactionWorkflowMap() {
        return transactionWorkflowMap;
    }

    public void setTransactionWorkflowMap(InputStream transactionWorkflowMap) {
        this.transactionWorkflowMap = transactionWorkflowMap;
    }
}
