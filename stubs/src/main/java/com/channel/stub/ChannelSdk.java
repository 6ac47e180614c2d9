package com.channel.stub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Stand-in for the store channel's ad, payment and exit services, which can't be had here.
 * An ad is a plain dialog naming its id; closing it ends the ad, rewarded for a video. Payment
 * answers unpaid; only a test's own call to setPayResult makes it succeed or cancel.
 */
public class ChannelSdk {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = 1;
    public static final int PAY_CANCEL = 2;

    public interface AdListener {
        void onAdEvent(String event, String message);
    }

    public interface PayListener {
        void onPayResult(int code, String message);
    }

    private static Context mApplication;
    private static AlertDialog openAd;
    private static int payResult = PAY_FAILED;

    public static void init(Context application) {
        Log.d("channel", "init");
        mApplication = application;
    }

    public static void setPayResult(int code) {
        payResult = code;
    }

    /**
     * Reports "show", then "reward" (video only) and "close" when the dialog closes; "error" when
     * init has not run or the id is empty.
     */
    public static void showAd(Activity activity, final String id, final boolean video, final AdListener listener) {
        if (mApplication == null || id == null || id.isEmpty()) {
            listener.onAdEvent("error", mApplication == null ? "channel not initialised" : "no ad id");
            return;
        }
        openAd = new AlertDialog.Builder(activity).setMessage("Ad " + id).setPositiveButton("Close", null).create();
        openAd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openAd = null;
                if (video) {
                    listener.onAdEvent("reward", id);
                }
                listener.onAdEvent("close", id);
            }
        });
        openAd.show();
        listener.onAdEvent("show", id);
    }

    public static void pay(String id, String name, int price, PayListener listener) {
        Log.d("channel", "pay " + id + " " + name + " " + price + " -> " + payResult);
        listener.onPayResult(payResult, payResult == PAY_FAILED ? "unpaid" : id);
    }

    public static void exit(Activity activity) {
        activity.finish();
    }

    /**
     * Drops an open ad without ending it.
     */
    public static void release() {
        if (openAd != null) {
            openAd.setOnDismissListener(null);
            openAd.dismiss();
            openAd = null;
        }
    }
}
