/*
 * Forwards ad, payment and exit calls to ChannelSdk and turns its results into the game's
 * callbacks. Every field is static. The four-argument init must run before any ad or payment,
 * because those read manifest meta-data through mContext and show on mActivity. The one-argument
 * init only starts ChannelSdk, which answers every ad with "error" until it has run. The lifecycle
 * hooks reach FCMClass only when isFCM was set.
 */
package com.alsatra.othersdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.channel.stub.ChannelSdk;

/**
 * Joins the game to the store channel's ads, payment and exit, reports every ad event through
 * the OtherAdCallback, and starts FCMClass when isFCM is set. pirNum turns on the spending limit.
 */
public class otherClass {
    private static otherClass instance;

    public static otherClass getInstance() {

        // Creates the instance on the first call. The state lives in the static fields below, not
        // in the instance.
        if (instance == null) {
            synchronized (otherClass.class) {
                instance = new otherClass();
            }
        }

        return instance;
    }

    private static Activity mActivity;
    private static Context mContext;
    private static boolean isFCM;
    private static boolean pirNum;
    private static OtherAdCallback adCallback;

    public void init(Context application) {
        Log.d("@#@", " otherClass application init ");
        ChannelSdk.init(application);
    }

    public void init(Context context, Activity activity, boolean isFCMRe, boolean pirNumRe) {
        Log.d("@#@", " otherClass init isFCM - " + isFCMRe + " pirNum - " + pirNumRe);
        mContext = context;
        mActivity = activity;
        isFCM = isFCMRe;
        pirNum = pirNumRe;
        if (isFCM) {
            FCMClass.getInstance().init(activity, context);
        }
    }

    public void UmengCountADevent(OtherAdCallback callback) {
        // Only one listener is kept: a later call replaces it, and ad events from before the first
        // call are not reported.
        adCallback = callback;
    }

    public void showChaAd() {
        // An absent ChaAd entry gives an empty id, which ChannelSdk answers with an "error" event.
        showAd("showChaAd", TelephoneUtils.getStrValue(mContext, "ChaAd"), false, null);
    }

    public void InsertVideo(String id) {
        // The ad is a video, so closing it also reports "reward", but with no callback only the
        // UmengCountADevent listener hears it.
        showAd("InsertVideo", id, true, null);
    }

    public void VideoAD(boolean landscape, VideoADCallBack callBack) {
        Log.d("@#@", "VideoAD landscape - " + landscape);
        showAd("VideoAD", TelephoneUtils.getStrValue(mContext, "VideoAD"), true, callBack);
    }

    private void showAd(final String name, String id, boolean video, final VideoADCallBack callBack) {
        ChannelSdk.showAd(mActivity, id, video, new ChannelSdk.AdListener() {
            @Override
            public void onAdEvent(String event, String message) {
                Log.d("@#@", name + " " + event + " - " + message);
                // Every event goes to the ad listener with value "1". A closed video ad gives
                // show, reward and close: three reports.
                if (adCallback != null) {
                    adCallback.ADEvent(name, event, "1");
                }
                if (callBack == null) {
                    return;
                }
                // Only reward and error reach the video callback; show and close stop here, so the
                // closed video gives one ADreward.
                if (event.equals("reward")) {
                    callBack.ADreward();
                } else if (event.equals("error")) {
                    callBack.ADerror();
                }
            }
        });
    }

    /**
     * The price is the meta-data value under id. With pirNum, a spending total over the limit
     * refuses the payment, and a paid one is added to the total.
     */
    public void pay(String id, String name, final AlsaTraOtherCallback callback) {
        // Checked before the price is read, so a refused payment never reaches ChannelSdk.
        if (pirNum && FCMClass.isNum) {
            callback.payFaild("spending limit reached");
            return;
        }
        final int price;
        try {
            // An absent price reads as an empty string and fails to parse, as does a value beyond
            // int range; both end in payFaild.
            price = Integer.parseInt(TelephoneUtils.getStrValue(mContext, id));
        } catch (NumberFormatException e) {
            callback.payFaild("no price for " + id);
            return;
        }
        ChannelSdk.pay(id, name, price, new ChannelSdk.PayListener() {
            @Override
            public void onPayResult(int code, String message) {
                Log.d("@#@", "pay " + code + " - " + message);
                if (code == ChannelSdk.PAY_SUCCESS) {
                    if (pirNum) {
                        // Counted only on success and after the limit check, so the payment that
                        // crosses the limit still goes through.
                        FCMClass.getInstance().PricesNum(price);
                    }
                    callback.paySusses();
                } else if (code == ChannelSdk.PAY_CANCEL) {
                    callback.payCancal();
                } else {
                    // Every other code, PAY_FAILED included, is a failure carrying the channel's
                    // message.
                    callback.payFaild(message);
                }
            }
        });
    }

    public void otherExit() {
        ChannelSdk.exit(mActivity);
    }

    public void onDestroy() {
        ChannelSdk.release();
    }

    public void onResume(Activity activity) {
        if (isFCM) {
            // Passes false on resume and true on pause. Nothing happens unless isFCM was set at
            // init.
            FCMClass.getInstance().toPause(activity, false);
        }
    }

    public void onPuase(Activity activity) {
        if (isFCM) {
            FCMClass.getInstance().toPause(activity, true);
        }
    }

    /**
     * The control switch: with real-name control on and FCMClass started, isAge starts or skips
     * the anti-addiction count.
     */
    public static void ShiMingForKongzhi(boolean isAge, boolean isShiMing) {
        Log.d("@#@", "ShiMingForKongzhi isAge - " + isAge + " isShiMing - " + isShiMing);
        if (isShiMing && isFCM) {
            FCMClass.getInstance().toAge(isAge);
        }
    }
}
