/*
 * Reports a payment's outcome: success, failure with a message, or cancel.
 */
package com.alsatra.othersdk;

public interface AlsaTraOtherCallback {
    void paySusses();

    void payFaild(String message);

    void payCancal();
}
