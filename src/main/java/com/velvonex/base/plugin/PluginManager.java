package com.velvonex.base.plugin;

import android.content.Context;

import com.velvonex.base.utils.Log;
import com.velvonex.core.utils.TemporaryLogUtil;

/**
 * Receives the SDK's account events for the plugins; a registration is reported to the server log.
 */
public class PluginManager {
    private static PluginManager mPluginManager;

    private PluginManager() {
    }

    /**
     * The first call creates the instance; later calls keep it.
     */
    public static PluginManager init(Context context) {
        if (mPluginManager == null) {
            Log.d("PluginManager init: " + context.getPackageName());
            mPluginManager = new PluginManager();
        }
        return mPluginManager;
    }

    /**
     * Returns null until init has run.
     */
    public static PluginManager getInstance() {
        return mPluginManager;
    }

    /**
     * A new account: reported as the "Register" event, 1 for success, 0 for failure.
     */
    public void onRegister(Context context, boolean isSuccess) {
        TemporaryLogUtil.uploadLog(context, "Register", isSuccess ? 1 : 0);
    }
}
