package com.alsatra.othersdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class TelephoneUtils {

    /**
     * The application's manifest meta-data value under key as a string, numbers too; empty when
     * absent.
     */
    public static String getStrValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // get, not getString, so integer values such as prices also come back as text.
            Object value = metaData == null ? null : metaData.get(key);
            if (value != null) {
                return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An absent key gives "", on which pay's parseInt fails and reports no price.
        return "";
    }
}
