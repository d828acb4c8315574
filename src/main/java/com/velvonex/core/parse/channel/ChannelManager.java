/*
 * Reads channel_config.json from the xc_jh_sdk assets folder, parses it with Gson into a
 * ChannelBean, and on loadChannel asks that bean for the Channel instance. init creates the single
 * instance and parses the file once. Later init calls return the same instance without reading the
 * file again, and getInstance returns null until init has run.
 */
package com.velvonex.core.parse.channel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvonex.base.utils.Log;
import com.velvonex.core.utils.FileUtils;

import java.io.File;

public class ChannelManager {
    private final String configFileDir = "xc_jh_sdk" + File.separator;
    private ChannelBean mChannelBean;
    private Channel mChannel;
    private static ChannelManager mChannelManager;

    private ChannelManager(Context context) {
        parse(context);
    }

    public static ChannelManager init(Context context) {
        if (mChannelManager == null) {
            mChannelManager = new ChannelManager(context);
        }
        return mChannelManager;
    }

    private void parse(Context context) {
        String channelConfig = configFileDir + "channel_config.json";
        StringBuilder channelContent = FileUtils.readAssetsFile(context, channelConfig);
        // String.valueOf turns a null builder into the text "null", which passes the emptiness
        // check below and goes to Gson.
        String strChannelContent = String.valueOf(channelContent);
        if (!TextUtils.isEmpty(strChannelContent)) {
            try {
                // Any parse exception is only logged and leaves mChannelBean null.
                mChannelBean = new Gson().fromJson(strChannelContent, ChannelBean.class);
            } catch (Exception e) {
                Log.e(channelConfig + " parse exception.");
            }
        } else {
            Log.e(channelConfig + " parse is blank.");
        }
    }

    public void loadChannel() {
        // Depends on a bean parsed by the constructor; each call replaces mChannel with a fresh
        // invokeGetInstance result.
        mChannel = mChannelBean.invokeGetInstance();
    }

    public static ChannelManager getInstance() {
        return mChannelManager;
    }

    public Channel getChannel() {
        return mChannel;
    }
}
