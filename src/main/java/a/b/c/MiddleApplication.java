/*
 * Runs SDK setup once the app process starts: onCreate calls init, which compares the package name
 * with the name of the current process found through ActivityManager. Only in the process whose
 * name equals the package name does it initialize otherClass and UMConfigure; in any other process
 * isMainProcess becomes false and both are skipped.
 */
package a.b.c;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alsatra.othersdk.otherClass;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class MiddleApplication extends Application {

    /**
     * Starts true and is only ever set to false, so it stays false for the rest of that process.
     */
    static boolean isMainProcess = true;
    String packageName = null;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        packageName = getPackageName(this);
        // If getProcessName returns null, equals is false and the process is treated as not the
        // main one.
        if (!packageName.equals(getProcessName(this))) {
            isMainProcess = false;
        }

        if (isMainProcess) {
            otherClass.getInstance().init(this);
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        }

    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }


    /**
     * Finds this process's pid in the running-process list and returns its name, or null when the
     * list is null or has no matching pid.
     */
    public static String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) return null;
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }


}
