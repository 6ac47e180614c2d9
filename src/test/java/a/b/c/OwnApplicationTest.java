/*
 * Runs with a plain Application, so middleClass's application init does not happen on its own.
 * Video is expected to fail until the game calls it. The control server named in the manifest
 * decides whether init starts FCMClass; only a d1 of 1 is expected to do so.
 */
package a.b.c;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alsatra.kongzhi.KongzhiServer;
import com.alsatra.othersdk.FCMClass;
import com.alsatra.othersdk.TelephoneUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A game whose own Application does not extend MiddleApplication.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OwnApplicationTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void videoFailsUntilTheApplicationInitThenRewards() {
        List<Boolean> rewards = new ArrayList<>();
        // Both flags are false, so no control request or play-time count is started here.
        middleClass.getInstance().init(activity, activity, false, false);
        // ChannelSdk is not initialised yet, so the ad reports "error" at once and the reward
        // result is false.
        middleClass.getInstance().Video(true, rewards::add);

        middleClass.getInstance().init(RuntimeEnvironment.getApplication(), new MiddleApplcaitonCallBack() {
        });
        middleClass.getInstance().Video(false, rewards::add);
        // Closing the ad and idling the looper delivers the reward event, giving true.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(false, true), rewards);
    }

    /** Starts the control server that the manifest names, then lets middleClass.init ask it. */
    private void answerControl(String d1) throws Exception {
        // The port comes from the same KongzhiUrl meta-data that init reads, so the server listens
        // where init connects.
        int port = new URL(TelephoneUtils.getStrValue(activity, "KongzhiUrl")).getPort();
        HttpServer server = KongzhiServer.start(port, d1);
        try {
            middleClass.getInstance().init(activity, activity, true, false);
            // Waits up to 500 × 10 ms, 5 s, for init's answer to be posted to the main looper,
            // then runs that one task.
            for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) {
                Thread.sleep(10);
            }
            shadowOf(getMainLooper()).runOneTask();
        } finally {
            // stop(0) frees the port at once, so the next call in the same test can bind it again.
            server.stop(0);
        }
    }

    @Test
    public void controlSwitchStartsThePlayTimeCountOnlyForD1EqualsOne() throws Exception {
        // "}" makes the body {"d1":}} unparsable, and "2" parses but is not 1; neither is expected
        // to start the count.
        answerControl("}");
        answerControl("2");
        assertFalse(FCMClass.running);

        answerControl("1");
        assertTrue(FCMClass.running);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The count starts on a fresh record for today: exit flag 0, limit 0, seconds 0.
        assertEquals("0,0,0", activity.getSharedPreferences("fcmsdk", Context.MODE_PRIVATE).getString(today, null));
    }
}
