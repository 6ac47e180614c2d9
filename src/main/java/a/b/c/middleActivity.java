/*
 * Launch pass-through activity. When it is not the task root it finishes at once, leaving the
 * existing task in front. Otherwise, if started with an action, it opens com.gusdk.StartActivity
 * by reflection and finishes itself.
 */
package a.b.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class middleActivity extends Activity {
    boolean isFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isTaskRoot()) {
            finish();
            return;
        }

        String actionString = getIntent().getAction();
        if (actionString != null) {
            // isFirstTime is an instance field, so it is true in every new instance's onCreate.
            if (isFirstTime) {
                toNextActivity();
                isFirstTime = false;
                return;
            }
        }
    }

    public void toNextActivity() {
        try {
            Log.d("@#@", "pakeActicityName  - " + "com.gusdk.StartActivity");
            Intent intent = new Intent(this, Class.forName("com.gusdk.StartActivity"));
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
