/*
 * Acts as the facade a game calls for SDK services. init stores the context and activity in static
 * fields, starts Umeng and otherClass, then fetches a remote control JSON on a background thread.
 * The JSON reaches mHandler, which calls otherClass.ShiMingForKongzhi with flags chosen from its
 * "d1" field. Ad, video, pay and exit calls are forwarded to otherClass, and their outcomes become
 * boolean callbacks. Lifecycle methods forward to otherClass and UMeng_SDK, then report the event
 * name with true. init(Context, Activity, ...) must run before InsertAD, which reads mContext.
 */
package a.b.c;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alsatra.othersdk.AlsaTraOtherCallback;
import com.alsatra.othersdk.TelephoneUtils;
import com.alsatra.othersdk.VideoADCallBack;
import com.alsatra.othersdk.otherClass;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class middleClass {

    private static middleClass instance;

    public static middleClass getInstance() {
        if (instance == null) {
            synchronized (middleClass.class) {
                instance = new middleClass();
            }
        }
        return instance;
    }

    public void init(Context mContext, Activity mActivity, boolean isFCM, boolean pirNum) {

        this.mActivity = mActivity;
        this.mContext = mContext;
        UMeng_SDK.init(this.mActivity);
        otherClass.getInstance().init(this.mContext, this.mActivity, isFCM, pirNum);
        // The URL is read under key "KongzhiUrl". The fetch starts only after otherClass.init, so
        // the handler's ShiMingForKongzhi call comes after it.
        requestKongzhi(TelephoneUtils.getStrValue(mContext, "KongzhiUrl"));

    }

    /**
     * Fetches the control JSON from the "KongzhiUrl" value on a background thread and hands the
     * body to mHandler. No URL: no request. A failed request is printed and ignored.
     */
    private void requestKongzhi(final String url) {
        if (url.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "\\A" delimiter makes next() return the whole body as one token.
                try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
                    // An empty body is sent as "", which makes new JSONObject throw in the
                    // handler; that error is printed and no flags are set.
                    mHandler.obtainMessage(0, scanner.hasNext() ? scanner.next() : "").sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * true plays a video ad whose id is read under key "InsertVideo"; false shows showChaAd.
     */
    public void InsertAD(boolean video) {

        if (video) {
            otherClass.getInstance().InsertVideo(TelephoneUtils.getStrValue(mContext, "InsertVideo"));
        } else otherClass.getInstance().showChaAd();

    }

    public void Video(boolean landscape, MiddleADCallBack middleADCallBack) {

        // ADreward is reported as true and ADerror as false.
        otherClass.getInstance().VideoAD(landscape, new VideoADCallBack() {
            @Override
            public void ADreward() {
                middleADCallBack.ADreward(true);
            }

            @Override
            public void ADerror() {
                middleADCallBack.ADreward(false);
            }
        });

    }

    public void Pay(String PaylevelId, String PayLevelName, MiddlePayCallBack middlePayCallBack) {

        // Success gives true. Failure and cancel both give false and drop the failure message, so
        // the caller cannot tell them apart.
        otherClass.getInstance().pay(PaylevelId, PayLevelName, new AlsaTraOtherCallback() {
            @Override
            public void paySusses() {
                middlePayCallBack.PayResult(true);
            }

            @Override
            public void payFaild(String message) {
                middlePayCallBack.PayResult(false);
            }

            @Override
            public void payCancal() {
                middlePayCallBack.PayResult(false);
            }
        });

    }

    public void otherExit(MiddleOnCallBack middleOnCallBack) {

       otherClass.getInstance().otherExit();
        // ExitGame(true) is reported as soon as otherExit returns.
        middleOnCallBack.ExitGame(true);

    }

    public void onResume(Activity activity, MiddleOnCallBack middleOnCallBack) {
        otherClass.getInstance().onResume(activity);
        UMeng_SDK.OnResume(activity);
        middleOnCallBack.FiveOnSet("onResume",true);
    }


    public void onPause(Activity activity, MiddleOnCallBack middleOnCallBack) {
        otherClass.getInstance().onPuase(activity);
        UMeng_SDK.OnPause(activity);
        middleOnCallBack.FiveOnSet("onPause",true);
    }


    public void onDestroy(MiddleOnCallBack middleOnCallBack) {
        otherClass.getInstance().onDestroy();
        middleOnCallBack.FiveOnSet("onDestroy",true);
    }


    /**
     * Runs the same two initializations as MiddleApplication's main-process path, but without the
     * process check.
     */
    public void init(Application application,MiddleApplcaitonCallBack applicationCallBack) {
        otherClass.getInstance().init(application);
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
    }


    /**
     * onStop and onStart forward nothing; they only report to the callback.
     */
    public void onStop(MiddleOnCallBack middleOnCallBack) {
        middleOnCallBack.FiveOnSet("onStop",true);
    }

    public void onStart(MiddleOnCallBack middleOnCallBack) {
        middleOnCallBack.FiveOnSet("onStart",true);
    }

    /**
     * Static, so every init call overwrites them for all users of the singleton.
     */
    private static Activity mActivity;
    private static Context mContext;

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that first creates
     * middleClass, and messages from the fetch thread are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String message = (String) msg.obj;
                JSONObject json = new JSONObject(message);
                // getInt throws when "d1" is missing or not a number; the catch then prints it and
                // ShiMingForKongzhi is not called.
                int shiming = json.getInt("d1");
                Log.d("@#@", "json:" + json);
                // The mapping is 1 to (true, true) and 2 to (false, true); any other number, for
                // example 0, gives (false, false).
                if (shiming == 1) {
                    otherClass.ShiMingForKongzhi(true, true);
                } else if (shiming == 2) {
                    otherClass.ShiMingForKongzhi(false, true);

                } else {
                    otherClass.ShiMingForKongzhi(false, false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


}
