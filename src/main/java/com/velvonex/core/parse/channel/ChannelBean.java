package com.velvonex.core.parse.channel;

import com.velvonex.base.utils.Log;

/**
 * Bean of assets xc_jh_sdk/channel_config.json, which names the Channel class of this build.
 */
public class ChannelBean {
    /**
     * Full class name of the Channel subclass, e.g. com.velvonex.longrui.LongruiChannelAPI.
     */
    private String channelClass;

    /**
     * Creates the named channel through its default constructor.
     */
    public Channel invokeGetInstance() {
        try {
            return (Channel) Class.forName(channelClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e("channel " + channelClass + " create exception:\n" + Log.getExceptionMessage(e));
            throw new IllegalStateException("Cannot create channel " + channelClass, e);
        }
    }
}
