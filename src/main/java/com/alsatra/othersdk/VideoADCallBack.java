/*
 * Receives a video ad's reward, or an error when it cannot show.
 */
package com.alsatra.othersdk;

public interface VideoADCallBack {
    void ADreward();

    void ADerror();
}
