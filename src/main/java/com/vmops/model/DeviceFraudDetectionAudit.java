/*
 * Holds the result of one device fraud check: when it ran, the IP address, city and country it
 * came from, the device and session, the score and rule reported, and the transaction it belongs
 * to. Every value is set once through the constructor and read through getters, with no setters.
 */
package com.vmops.model;

import java.io.Serializable;
import java.util.Date;

/**
 * What the device fraud check found for one login or sign-up.
 */
public class DeviceFraudDetectionAudit implements Serializable {

    private Date date;

    private String ipAddress;

    private String deviceId;

    private String sessionId;

    private int score;

    private String rule;

    private String city;

    private String country;

    private String transactionId;

    /**
     * Takes every field in declaration order; the Date reference is stored as passed, so later
     * changes to that Date object show through getDate.
     */
    public DeviceFraudDetectionAudit(Date date, String ipAddress, String deviceId, String sessionId, int score,
            String rule, String city, String country, String transactionId) {
        this.date = date;
        this.ipAddress = ipAddress;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.score = score;
        this.rule = rule;
        this.city = city;
        this.country = country;
        this.transactionId = transactionId;
    }

    public Date getDate() {
        return date;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getScore() {
        return score;
    }

    public String getRule() {
        return rule;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
