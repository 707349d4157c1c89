package com.vmops.model;

import java.io.Serializable;

/**
 * The fraud checker's findings on a card payment, carried by a CreditCardFraudCheckEvent.
 */
public class FraudCheckInfo implements Serializable {
}
