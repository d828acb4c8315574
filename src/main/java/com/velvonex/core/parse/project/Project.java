package com.velvonex.core.parse.project;

import android.content.Context;

import com.velvonex.base.bean.Order;
import com.velvonex.base.bean.Role;
import com.velvonex.base.bean.UserInfo;
import com.velvonex.core.announcement.AnnouncementListener;
import com.velvonex.core.callback.LoginListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.parse.channel.Channel;

/**
 * Base of a project flow (JuHeProject, CustomProject): login starts when the announcement closes,
 * pay is the project's own. ChannelApi hands it the context, the channel, the login listener and
 * the latest uploaded role.
 */
public abstract class Project {
    protected Context mContext;
    protected Channel mChannel;
    protected LoginListener mLoginListener;
    protected Role mRole;
    /**
     * The one user of the project: the oauth stores its extra data here and the login response
     * fills the rest, so the channel gets both in one object.
     */
    private final UserInfo mUserInfo = new UserInfo();

    public void init(Context context, Channel channel) {
        mContext = context;
        mChannel = channel;
    }

    public void setLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    public void setRole(Role role) {
        mRole = role;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public abstract void pay(Order order, PayListener payListener);

    /**
     * The listener AnnouncementAction calls when the announcement is closed (or there is none).
     */
    public abstract AnnouncementListener getAnnouncementListener();
}
