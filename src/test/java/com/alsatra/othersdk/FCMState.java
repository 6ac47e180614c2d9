package com.alsatra.othersdk;

import java.lang.reflect.Field;

/**
 * FCMClass keeps its state in static fields, which outlive a test's Activity and preferences.
 */
public class FCMState {

    public static void reset() {
        FCMClass.sp = null;
        FCMClass.editor = null;
    }

    static void set(String name, Object value) throws Exception {
        Field field = FCMClass.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
