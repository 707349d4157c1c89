/*
 * Event carrying an audit record and the login, e-mail, phone and names that the device fraud
 * check reported. The event consumer mails it to the sales support alias as the model value named
 * event, so templates read these getters.
 */
package com.vmops.event;

import com.vmops.model.DeviceFraudDetectionAudit;

import java.io.Serializable;

/**
 * The device fraud check flagged a login or sign-up.
 */
public class DeviceFraudDetectionEvent implements Serializable {

    /**
     * Holds the audit entity itself rather than its id.
     */
    private DeviceFraudDetectionAudit audit;

    private String login;

    private String email;

    private String phone;

    private String firstName;

    private String lastName;

    public DeviceFraudDetectionEvent(DeviceFraudDetectionAudit audit, String login, String email, String phone, String firstName, String lastName) {
        this.audit = audit;
        this.login = login;
        this.email = email;
        this.phone = phone;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public DeviceFraudDetectionAudit getAudit() {
        return audit;
    }

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
