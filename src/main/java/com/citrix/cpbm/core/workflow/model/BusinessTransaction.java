package com.citrix.cpbm.core.workflow.model;

import com.vmops.model.User;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A change that a workflow carries out. The workflow engine starts the workflow that its type maps to, and
 * completes the transaction.
 */
@Entity
public abstract class BusinessTransaction {

    @Id
    @GeneratedValue
    private Long id;

    private String workflowId;

    private Date endDate;

    @ManyToOne
    private User initiator;

    public Long getId() {
        return id;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setInitiator(User initiator) {
        this.initiator = initiator;
    }

    public void complete(String workflowId) {
        this.workflowId = workflowId;
        this.endDate = new Date();
    }
}
