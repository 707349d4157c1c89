/*
 * Checked exception whose message names the id, as in "No business transaction 42".
 */
package com.citrix.cpbm.core.workflow.service;

public class NoSuchBusinessTransactionException extends Exception {

    public NoSuchBusinessTransactionException(Long id) {
        super("No business transaction " + id);
    }
}
