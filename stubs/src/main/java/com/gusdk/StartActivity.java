package com.gusdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import a.b.c.MiddleOnCallBack;
import a.b.c.middleClass;

/**
 * Stand-in for the game's start activity, which can't be had here: it does the game's part and
 * no more, setting up middleClass and calling each of its lifecycle hooks.
 */
public class StartActivity extends Activity implements MiddleOnCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        middleClass.getInstance().init(getApplicationContext(), this, true, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        middleClass.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        middleClass.getInstance().onResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        middleClass.getInstance().onPause(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        middleClass.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        middleClass.getInstance().onDestroy(this);
    }

    @Override
    public void ExitGame(boolean isExit) {
        Log.d("game", "ExitGame " + isExit);
    }

    @Override
    public void FiveOnSet(String name, boolean isSet) {
        Log.d("game", "FiveOnSet " + name + " " + isSet);
    }
}
