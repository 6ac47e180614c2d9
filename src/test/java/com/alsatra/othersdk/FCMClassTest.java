/*
 * Tests FCMClass's play-time and spending limits by faking the local time. Each test resets the
 * static preferences and inits FCMClass on a fresh activity. tickAt moves the JVM default time
 * zone so that one timer tick falls on a chosen weekday and hour. Stored entries read exit flag,
 * limit in minutes and seconds played, keyed by today's date.
 */
package com.alsatra.othersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FCMClassTest {
    private final FCMClass fcm = FCMClass.getInstance();
    /**
     * Formatted once when the test instance is built, before tickAt moves the zone.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private final TimeZone zone = TimeZone.getDefault();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        FCMState.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = activity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE);
        fcm.init(activity, activity);
    }

    @After
    public void restoreTimeZone() {
        // tickAt changes the JVM-wide default zone, which would leak into later tests without
        // this.
        TimeZone.setDefault(zone);
    }

    /**
     * One timer tick with the clock's zone moved so that it is the given day of week (0 = Sunday)
     * and hour; the exit dialog's text, or null.
     */
    private String tickAt(int week, int hour, int seconds) {
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now = at.getTimeInMillis();
        at.set(Calendar.DAY_OF_WEEK, week + 1);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 30);
        // The offset is the target moment minus now. For example, from Monday 10:00 UTC to
        // Wednesday 12:30 it is 2 days 2.5 h, 181,800,000 ms. It may be negative, and less than a
        // week always fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (at.getTimeInMillis() - now), "tick"));
        FCMClass.seconds = seconds;
        FCMClass.running = true;
        // Advancing the main looper one second is expected to run one timer tick, adding a second
        // to the seconds played.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return FCMClass.running ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void playTimeLimitIsNinetyMinutesOnWeekdaysAndThreeHoursAtWeekends() {
        fcm.toAge(true);
        // On Wednesday at noon, 5400 s is 90 minutes; the tick makes 5401, over the weekday limit.
        assertTrue(tickAt(3, 12, 5400).contains("90"));
        assertEquals("1,90,5401", prefs.getString(today, null));

        // On Sunday, 5400 s is under the 180-minute weekend limit; 10800 s tips over it after one
        // tick.
        assertNull(tickAt(0, 12, 5400));
        assertTrue(tickAt(0, 12, 10800).contains("180"));
        assertEquals("1,180,10801", prefs.getString(today, null));
    }

    @Test
    public void nightFromTenToEightResetsTodayAndShowsTheNightDialogWhenASessionRunsIntoIt() {
        prefs.edit().putString(today, "0,0,300").commit();
        fcm.toAge(true);
        // 8:30 is inside the allowed hours, so the stored 300 s session keeps running.
        assertNull(tickAt(3, 8, 300));
        assertTrue(tickAt(3, 22, 300).contains("10"));
        assertEquals("0,0,0", prefs.getString(today, null));
    }

    @Test
    public void storedExitFlagShowsTheDialogAtOnce() {
        // A stored exit flag of 1 is expected to stop the count and show the dialog on toAge
        // alone, with no tick.
        prefs.edit().putString(today, "1,90,5401").commit();
        fcm.toAge(true);
        assertFalse(FCMClass.running);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("90"));
    }

    @Test
    public void spendingFlagIsSetFromFiveThousandOnLoadAndAboveItWithAgeCheck() {
        prefs.edit().putString("price", "5000").commit();
        fcm.toAge(true);
        assertTrue(FCMClass.isNum);
        // Adding 0 keeps the total at 5000, which is expected to clear the flag; adding 1 makes
        // 5001, which sets it.
        fcm.PricesNum(0);
        assertFalse(FCMClass.isNum);
        fcm.PricesNum(1);
        assertTrue(FCMClass.isNum);

        fcm.toAge(false);
        // With the age check off, the flag is expected to clear even as the total rises to 5002.
        fcm.PricesNum(1);
        assertFalse(FCMClass.isNum);
    }
}
