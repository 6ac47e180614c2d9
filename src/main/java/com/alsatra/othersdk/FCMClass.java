/*
 * Limits play time per calendar day and blocks night hours, keeping state in the SharedPreferences
 * file "fcmsdk". toAge(true) loads the cumulative price and today's record, stored as
 * "exit,limitMinutes,seconds". It then either shows the exit dialog at once or starts a one-second
 * loop that counts seconds and calls getEveningTime. That method checks the hour first, then
 * ToPaly checks the daily cap; both paths end in a non-cancelable dialog whose button finishes the
 * activity. toPause saves the count and reloads it around app pauses. init must run before toAge,
 * because sp and the dialogs use mActivity.
 */
package com.alsatra.othersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FCMClass {
    private static FCMClass instance;

    public static FCMClass getInstance() {

        if (instance == null) {
            synchronized (FCMClass.class) {
                instance = new FCMClass();
            }
        }

        return instance;
    }

    private static Activity mActivity;
    private static Context mContext;

    /**
     * Day of week and hour are read here and again on every timer tick.
     */
    public void init(Activity activity, Context context) {
        Log.d("@#@"," FCM ");
        mActivity = activity;
        mContext = context;
        toweek();
    }


    protected static SharedPreferences sp;
    protected static SharedPreferences.Editor editor;

    public boolean less8 = false;
    private static int week;
    private static int hour;
    /**
     * The cumulative amount, stored as a decimal string under "price".
     */
    private static int priceNum;
    private static boolean isAge;

    public void toAge(boolean isAgeRe) {
        isAge = isAgeRe;
        if (isAge) {
            if (sp == null) {
                // Requires init to have set mActivity.
                sp = mActivity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
            }
            Log.d("@#@", " / sp - " + sp);
            if (editor == null) {
                editor = sp.edit();
            }

            String storedPrice = sp.getString("price", null);
            Log.i("jill", "bb=" + storedPrice);
            if (storedPrice != null) {
                Log.i("jill", "bb=" + storedPrice);
                priceNum = Integer.parseInt(storedPrice);
            }
            if (priceNum >= 5000) {
                isNum = true;
            } else {
                isNum = false;
            }

            toDay();
            // Records are keyed by the "yyyy-MM-dd" date, so on a new day there is no record and
            // "0,0,0" is written.
            String record = sp.getString(day, null);

            if (record != null) {
                parseRecord(record);
                // The count resumes from the third field: "0,0,1200" restarts at 1200 seconds,
                // while "1,90,5401" goes straight to Exit("90").
                seconds = Integer.parseInt(second);
                resumeOrExit();

            } else {
                editor.putString(day, "0,0,0");
                editor.commit();
                running = true;
                runTimer();
            }
        }

    }

    public void resumeOrExit() {
        // When the exit flag is "1", the dialog shows the stored limit and no timer is started.
        if (exit.equals("1")) {
            Exit(limitMinutes);
        } else {
            running = true;
            runTimer();
        }
    }

    public void parseRecord(String value) {
        String[] arr = value.split(",");
        int length = arr.length;
        for (int i = 0; i < length; i++) {
            exit = arr[0];
            limitMinutes = arr[1];
            second = arr[2];
        }
    }

    /**
     * Adds to the running total: for example, 4000 then 1500 gives 5500, which is above 5000, so
     * isNum is true when isAge is set. The total is written to preferences only by toPause, the
     * night branch or a cap in ToPaly.
     */
    public void PricesNum(int price) {
        priceNum += price;
        Log.d("jill", "累积金额:" + priceNum);
        if (priceNum > 5000 && isAge) {
            isNum = true;
        } else {
            isNum = false;
        }
    }

    public static boolean isNum = false;

    /**
     * Reads day of week and hour again; hours 22 through 7 reset today's record to "0,0,0", save
     * the price and show the night exit dialog.
     */
    public void getEveningTime() {
        toweek();
        if ((hour >= 22) || (hour < 8)) {
            if (editor == null) {
                editor = sp.edit();
            }
            editor.putString(day, "0,0,0");
            editor.putString("price", priceNum + "");
            editor.commit();
            // nightExit sets running to false, so later ticks stop calling this method and the
            // dialog is shown once.
            nightExit();
        } else {
            ToPaly();
        }
    }

    public void ToPaly() {
        // week runs from 0 for Sunday to 6 for Saturday, so 1 to 5 is Monday to Friday with a
        // 5400-second cap; weekends have a 10800-second cap. For example, 5401 seconds on a
        // Tuesday saves "1,90,5401" and exits with "90".
        if (week > 0 && week < 6) {
            Log.i("jill", "seconds=" + seconds);
            if (seconds > 3600 * 1.5) {
                editor.putString(day, "1,90," + seconds);
                editor.putString("price", priceNum + "");
                editor.commit();
                Exit("90");
            }
        } else {
            if (seconds > 3600 * 3) {
                editor.putString(day, "1,180," + seconds);
                editor.putString("price", priceNum + "");
                editor.commit();
                Exit("180");
            }
        }
    }

    public void runTimer() {
        Log.i("jill", "runTimer");
        // The no-argument Handler runs ticks on the calling thread's looper, and each runTimer
        // call starts another loop.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (running) {
                    seconds++;
                    getEveningTime();
                }
                // The loop reposts itself even while running is false, so it keeps polling each
                // second and counts again as soon as running turns true.
                handler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * When pause is true, counting stops and "0,0,seconds" is saved, which clears the exit flag.
     * When it is false, seconds and price are reloaded from preferences and counting resumes if
     * today has a record.
     */
    public void toPause(Activity activity, boolean pause) {
        Log.d("@#@", "toPause - " + pause);
        if (sp == null) {
            sp = activity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sp.edit();
        }
        if (pause) {
            running = false;
            editor.putString(day, "0,0," + seconds);
            editor.putString("price", priceNum + "");
            editor.commit();

        } else {
            // day still holds the date from the last toDay call; it is not refreshed here.
            String record = sp.getString(day, null);

            if (record != null) {
                parseRecord(record);
                seconds = Integer.parseInt(second);
                // Only sets running; the loop already started by runTimer picks this up on its
                // next tick.
                running = true;

            }

            String storedPrice = sp.getString("price", null);
            if (storedPrice != null) {
                Log.i("jill", "bb2=" + storedPrice);
                priceNum = Integer.parseInt(storedPrice);
            }
            if (priceNum >= 5000) {
                isNum = true;
            } else {
                isNum = false;
            }
        }


    }

    /**
     * Seconds played today, shared by all callers because it is static.
     */
    public static int seconds;
    public static boolean running;
    private static String limitMinutes = "0";
    private static String second = "0";
    private static String exit = "0";
    private static String day = "0";
    public static int i;

    public void toweek() {
        //取时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // "HH" gives the hour from 0 to 23.
        hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
    }

    public void toDay() {
        day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.i("jill", "day=" + day);
    }

    public void Exit(final String limitMinutes) {
        Log.i("jill", "退出游戏  exit");
        // Stopping the count first keeps further ticks from adding seconds while the dialog is up.
        running = false;
        // The dialog is posted to the UI thread, so Exit can be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mContext)
                        .setMessage("你好，你的累积游戏时长已经超过" + limitMinutes + "分钟，请退出游戏")

                        .setCancelable(false)

                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int which) {

                                mActivity.finish();
                            }

                        }).create().show();
            }
        });
    }

    public void nightExit() {
        Log.i("jill", "退出游戏  exit");
        running = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mContext)
                        .setMessage("你好，现在是晚间10点-早晨8点，请退出游戏")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.finish();
                            }

                        }).create().show();
            }
        });
    }
}
