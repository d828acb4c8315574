/*
 * Sits between the game-facing login and pay flow and the channel. Closing the announcement starts
 * the channel login, whose result is uploaded as a "Login" log entry (1 for success, 0 for
 * failure) and then forwarded to mLoginListener. Pay delegates to the channel and records the
 * outcome with OrderAction before it tells the caller.
 */
package com.velvonex.project;

import com.velvonex.base.bean.LoginInfo;
import com.velvonex.base.bean.Order;
import com.velvonex.base.utils.Log;
import com.velvonex.core.announcement.AnnouncementListener;
import com.velvonex.core.callback.CallBackListener;
import com.velvonex.core.callback.PayListener;
import com.velvonex.core.order.OrderAction;
import com.velvonex.core.parse.project.Project;
import com.velvonex.core.utils.TemporaryLogUtil;

public class CustomProject extends Project {
    private final AnnouncementListener mAnnouncementListener = new AnnouncementListener() {
        @Override
        public void onAnnouncementClosed() {
            mChannel.login(new CallBackListener<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    TemporaryLogUtil.uploadLog(mContext, "Login", 1);
                    // The authorize code comes straight from the channel's LoginInfo; no server
                    // exchange happens on this path.
                    mLoginListener.onLoginSuccess(loginInfo.getAuthorizeCode());
                }

                @Override
                public void onFailure(int code, String msg) {
                    TemporaryLogUtil.uploadLog(mContext, "Login", 0);
                    mLoginListener.onLoginFail(code, msg);
                }
            });
        }
    };

    @Override
    public void pay(final Order order, final PayListener payListener) {
        Log.d("CustomProject pay");
        Log.s("Order : " + order.toString());
        mChannel.pay(order, new PayListener() {
            @Override
            public void paySuccess(String velvonexOrderId) {
                // The id from the channel callback is written onto the order first, so OrderAction
                // stores the order under the id the channel reported.
                order.setVelvonexOrderId(velvonexOrderId);
                OrderAction.getInstance().addOrder(mContext, order);
                payListener.paySuccess(velvonexOrderId);
            }

            @Override
            public void payFail() {
                OrderAction.getInstance().onPayFail(mContext, order);
                payListener.payFail();
            }
        });
    }

    @Override
    public AnnouncementListener getAnnouncementListener() {
        return mAnnouncementListener;
    }
}
