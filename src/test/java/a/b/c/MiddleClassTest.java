/*
 * Drives middleClass's ads, payment, exit and lifecycle hooks against ChannelSdk. The test class
 * is itself the MiddleOnCallBack and records every call in one list. Each test resets FCMClass's
 * static preferences and inits middleClass on a fresh activity with both flags set.
 */
package a.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alsatra.othersdk.FCMClass;
import com.alsatra.othersdk.FCMState;
import com.channel.stub.ChannelSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiddleClassTest implements MiddleOnCallBack {
    /**
     * Holds hook strings and pay-callback booleans in call order, so a single assertion checks
     * both kinds together.
     */
    private final List<Object> calls = new ArrayList<>();
    private Activity activity;

    @Override
    public void ExitGame(boolean isExit) {
        calls.add("ExitGame " + isExit);
    }

    @Override
    public void FiveOnSet(String name, boolean isSet) {
        calls.add(name + " " + isSet);
    }

    @Before
    public void setUp() {
        // Runs before init so that FCMClass reads this test's activity preferences, not a previous
        // test's.
        FCMState.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        middleClass.getInstance().init(activity, activity, true, true);
    }

    private String closeAd() {
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing fires ChannelSdk's dismiss listener. Idling the main looper delivers it, so
        // the reward and close events exist before the caller reads them.
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        return shadowOf(ad).getMessage().toString();
    }

    @Test
    public void insertAdShowsVideoOrPlainInterstitialAndSendsEachEventToUMeng() {
        middleClass.getInstance().InsertAD(true);
        assertEquals("Ad insert_video_1", closeAd());
        middleClass.getInstance().InsertAD(false);
        assertEquals("Ad cha_ad_1", closeAd());

        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("liny")) {
            events.add(item.msg);
        }
        // The video gets show, reward and close; the plain ad has no reward, because ChannelSdk
        // only rewards video.
        assertEquals(Arrays.asList("name=InsertVideo key=show value=1", "name=InsertVideo key=reward value=1",
                "name=InsertVideo key=close value=1", "name=showChaAd key=show value=1",
                "name=showChaAd key=close value=1"), events);
    }

    @Test
    public void payIsUnpaidUntilPaidAndStopsOverTheSpendingLimit() {
        // ChannelSdk still answers PAY_FAILED here, so the first result is false.
        middleClass.getInstance().Pay("pay2", "gold", calls::add);
        ChannelSdk.setPayResult(ChannelSdk.PAY_SUCCESS);
        // pay9 has no price, so it is refused before the channel with false, although payment
        // would now succeed.
        middleClass.getInstance().Pay("pay9", "no price", calls::add);
        middleClass.getInstance().Pay("pay2", "gold", calls::add);
        // The total is saved on pause and read back on resume: 6000 is over the limit.
        middleClass.getInstance().onPause(activity, this);
        middleClass.getInstance().onResume(activity, this);
        // After the reload the spending flag is set, so this payment is refused before its price
        // is read.
        middleClass.getInstance().Pay("pay1", "gold", calls::add);

        assertEquals(Arrays.asList(false, false, true, "onPause true", "onResume true", false), calls);
    }

    @Test
    public void otherExitClosesTheGame() {
        middleClass.getInstance().otherExit(this);
        // ChannelSdk.exit finishes the activity, and the game is expected to hear ExitGame true.
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("ExitGame true"), calls);
    }

    @Test
    public void lifecycleHooksReportTheirNamesAndPauseSavesPlayTime() {
        middleClass m = middleClass.getInstance();
        m.onStart(this);
        m.onResume(activity, this);
        m.onPause(activity, this);
        m.onStop(this);
        m.onDestroy(this);

        assertEquals(Arrays.asList("onStart true", "onResume true", "onPause true", "onStop true", "onDestroy true"), calls);
        // The stored entry is expected to read exit flag 0, limit 0 and the current seconds, the
        // format FCMClassTest also checks.
        assertTrue(activity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE).getAll()
                .containsValue("0,0," + FCMClass.seconds));
    }
}
