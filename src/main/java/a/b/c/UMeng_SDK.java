/*
 * Wraps Umeng game analytics. init starts UMGameAgent, keeps the activity in m_activity and
 * registers a callback, so ad events reported by otherClass go to OnEvent and then to
 * MobclickAgent. OnEvent depends on init having stored m_activity first.
 */
package a.b.c;

import android.app.Activity;
import android.util.Log;

import com.alsatra.othersdk.OtherAdCallback;
import com.alsatra.othersdk.otherClass;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UMeng_SDK {

    public static void init(Activity activity) {
        UMGameAgent.setDebugMode(false);
        UMGameAgent.init(activity);
        m_activity = activity;
        otherClass.getInstance().UmengCountADevent(new OtherAdCallback() {
            @Override
            public void ADEvent(String name, String type, String value) {
                OnEvent(name, type, value);
            }

        });
    }


    public static void OnPause(Activity activity) {
        Log.e("liny", "UMeng_SDK OnPause");
        UMGameAgent.onPause(activity);
    }

    public static void OnResume(Activity activity) {
        Log.e("liny", "UMeng_SDK OnResume");
        UMGameAgent.onResume(activity);
    }

    private static Activity m_activity;

    /**
     * Sends one event named name with two string attributes: type under key "type" and value under
     * "quantity".
     */
    public static void OnEvent(String name, String type, String value) {
        Log.e("liny", "name=" + name + " key=" + type + " value=" + value);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("quantity", value);
        MobclickAgent.onEvent(m_activity, name, map);
    }
}
