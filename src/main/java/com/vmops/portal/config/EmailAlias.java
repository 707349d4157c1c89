package com.vmops.portal.config;

/**
 * The addresses that the back end sends mail from and to, each set in portal.properties.
 */
public enum EmailAlias {
    OUTBOUND, INTERNAL, SALES, SALES_SUPPORT, FINANCE, APPROVAL_REQUEST, ORDER_ENTRY, BILLING_UPDATE
}
