package com.alsatra.othersdk;

/**
 * FCMClass keeps its state in static fields, which outlive a test's Activity and preferences.
 */
public class FCMState {

    /**
     * Run before each test's init so preferences from an earlier Activity are dropped.
     */
    public static void reset() {
        FCMClass.sp = null;
        FCMClass.editor = null;
    }
}
