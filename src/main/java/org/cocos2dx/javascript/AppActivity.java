/*
 * Hosts the Cocos2d-x game and forwards the lifecycle, activity results, permission answers,
 * configuration changes, new intents, saved state and focus changes to ChannelApi. onCreate
 * publishes the instance in a static field, lays a full-size black view over the content and then
 * starts the SDK through ChannelApi. hideSplash later removes that view on the UI thread.
 * ChannelApi is a singleton reached in every forward, so its state carries across the activity's
 * callbacks.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.velvonex.api.ChannelApi;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity (the launcher). It shows a plain splash placeholder over the game until the
 * script calls hideSplash, and hands every lifecycle call to the SDK through ChannelApi.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * The running activity, read by JSBinding.
     */
    public static AppActivity app;
    private View mSplashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before ChannelApi.onCreate, so code reached from that call can already read the
        // static field.
        app = this;
        mSplashView = new View(this);
        mSplashView.setBackgroundColor(Color.BLACK);
        // addContentView adds the view above the game's view; matching the parent in both
        // directions makes it hide everything until it is removed.
        addContentView(mSplashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ChannelApi.getInstance().onCreate(this);
    }

    /**
     * Removes the splash placeholder; callable from any thread.
     */
    public void hideSplash() {
        // runOnUiThread runs the work at once on the UI thread or posts it there otherwise,
        // because views may only be changed on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated calls harmless: after the first removal the field
                // is null, and later runnables do nothing.
                if (mSplashView != null) {
                    ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
                    mSplashView = null;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        // In every override here the framework's method runs first, so ChannelApi only hears of an
        // event after Cocos2dxActivity has handled it.
        super.onStart();
        ChannelApi.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelApi.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelApi.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ChannelApi.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelApi.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChannelApi.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChannelApi.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ChannelApi.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChannelApi.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runtime permission answers travel from here through ChannelApi to the channel's SDK.
        ChannelApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ChannelApi.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ChannelApi.getInstance().onWindowFocusChanged(this, hasFocus);
    }
}
