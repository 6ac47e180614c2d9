package com.alsatra.othersdk;

/**
 * Receives every ad event: name is the ad call, type what happened.
 */
public interface OtherAdCallback {
    /**
     * otherClass always passes "1" as value; type is the channel event, e.g. "reward".
     */
    void ADEvent(String name, String type, String value);
}
