/*
 * Single shared entry point that starts channel, project and plugin setup by delegating to their
 * managers, and holds an init flag for callers. The flag changes only through setInitState; none
 * of the init methods set it.
 */
package com.velvonex.core.parse.init;

import android.content.Context;

import com.velvonex.base.plugin.PluginManager;
import com.velvonex.core.parse.channel.ChannelManager;
import com.velvonex.core.parse.project.ProjectManager;

public class InitManager {
    private static InitManager mInitManager;
    private boolean initState = false;

    private InitManager() {

    }

    public static InitManager getInstance() {
        if (mInitManager == null) {
            mInitManager = new InitManager();
        }
        return mInitManager;
    }

    public void initChannel(Context context) {
        // ChannelManager.init parses its config only on the first call, but loadChannel runs on
        // every call here.
        ChannelManager.init(context).loadChannel();
    }

    public void initProject(Context context) {
        ProjectManager.init(context).loadProject();
    }

    public void initPluginInit(Context context) {
        PluginManager.init(context);
    }

    /**
     * Empty; calling it has no effect.
     */
    public void initSharePlugin(Context applicationContext) {
    }

    public void setInitState(boolean isInitState) {
        this.initState = isInitState;
    }

    public boolean getInitState() {
        return initState;
    }

}
