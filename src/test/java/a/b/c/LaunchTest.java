/*
 * Checks the start of the app under Robolectric. Robolectric creates the application before each
 * test body, so its setup has already run. The launcher activity is expected to finish and hand
 * off to StartActivity, whose hooks report through the game's callback. Two cases are expected to
 * set nothing up or start nothing: a secondary process, and a launcher that is not task root or
 * has no launcher intent.
 */
package a.b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import com.gusdk.StartActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * This is the intent the home screen sends; the last test contrasts it with an empty Intent.
     */
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** The start; the README runs it alone, printing what each step did. */
    @Test
    public void launcherIntentSetsUpTheMainProcessAndStartsTheGame() {
        // The application was created before this line, so the first "channel" log entry is
        // ChannelSdk.init from it.
        assertEquals("init", ShadowLog.getLogsForTag("channel").get(0).msg);
        assertTrue(UMConfigure.getInitStatus());

        middleActivity activity = Robolectric.buildActivity(middleActivity.class, launcher).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(StartActivity.class, next).setup();
        // Index 1, because StartActivity.onStart reports through FiveOnSet and logs "FiveOnSet
        // onStart true" first.
        assertEquals("FiveOnSet onResume true", ShadowLog.getLogsForTag("game").get(1).msg);
    }

    @Test
    public void secondaryProcessSkipsSetup() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", android.os.Process.myPid(), null);
        // The only listed process has this pid but a ":push" name, so the second onCreate sees
        // itself outside the main process.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(other));
        // Clears the log so the channel init from the automatic start does not count.
        ShadowLog.clear();

        app.onCreate();
        assertFalse(MiddleApplication.isMainProcess);
        assertTrue(ShadowLog.getLogsForTag("channel").isEmpty());
        MiddleApplication.isMainProcess = true; // as in the next test's fresh process
    }

    @Test
    public void launcherClosesWhenNotTaskRootAndStaysWithoutAction() {
        ActivityController<middleActivity> second = Robolectric.buildActivity(middleActivity.class, launcher);
        // Set before setup so that onCreate already sees the activity is not task root.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        assertTrue(second.get().isFinishing());
        assertNull(shadowOf(second.get()).getNextStartedActivity());

        // An Intent with no action is expected to leave the activity open.
        middleActivity plain = Robolectric.buildActivity(middleActivity.class, new Intent()).setup().get();
        assertFalse(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());
    }
}
