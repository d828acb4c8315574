/*
 * Hosts a full-screen web page in BoxWebView. onCreate inflates the layout, registers the
 * JavaScript bridge, loads the URL built by getBoxUrl, and then hands the view to the bridge. The
 * activity forwards resume, destroy and activity-result calls to the view. The view needs those
 * results to finish file uploads it started from this activity.
 */
package com.velvonex.base.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvonex.base.bean.User;
import com.velvonex.base.db.UserDao;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.utils.GetCloneIdUtil;
import com.velvonex.base.utils.MetaInfo;
import com.velvonex.base.utils.ResourceUtils;

public class BoxWebActivity extends Activity {
    private BoxWebView mBoxWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "jh_base_box_webview_dialog"));
        mBoxWebView = findViewById(ResourceUtils.getId(this, "wv_box"));
        BoxJsInterfaceImpl boxJsInterface = new BoxJsInterfaceImpl(this);
        // The bridge is registered before loadUrl so that scripts on the first page can already
        // call it.
        mBoxWebView.addJavascriptInterface(boxJsInterface, BoxJsInterfaceImpl.INTERFACE_NAME);
        String url = getBoxUrl();
        // getBoxUrl returns "" when no box URL is configured, and the view then stays blank.
        if (!TextUtils.isEmpty(url)) {
            mBoxWebView.loadUrl(url);
        }
        boxJsInterface.setWebView(mBoxWebView);
    }

    /**
     * Left empty, so the back key neither closes the activity nor navigates the page.
     */
    @Override
    public void onBackPressed() {
    }

    public String getBoxUrl() {
        String boxUrl = HttpHelper.getBoxUrl();
        if (boxUrl == null) {
            return "";
        }
        String adId = GetCloneIdUtil.getCloneId(this);
        String gameId = MetaInfo.getAppId(this);
        // With no logged-in user, the user and token parameters are sent as empty values.
        User user = UserDao.getInstance(this).getLatestLoginUser(0);
        String userId = "";
        String token = "";
        if (user != null) {
            userId = user.getUserId();
            token = user.getAccessToken();
        }
        String boxUrlWithParams;
        // The separator depends on whether a query already exists. A URL without "?" gets
        // "?user=…" appended, while one already holding "?x=1" gets "&user=…" after it.
        if (boxUrl.lastIndexOf("?") == -1) {
            boxUrlWithParams =
                    boxUrl + "?user=" + userId + "&token=" + token + "&app=" + gameId + "&ad=" + adId + "&os=2";
        } else {
            boxUrlWithParams =
                    boxUrl + "&user=" + userId + "&token=" + token + "&app=" + gameId + "&ad=" + adId + "&os=2";
        }
        return boxUrlWithParams;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBoxWebView != null) {
            mBoxWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBoxWebView == null) {
            return;
        }
        mBoxWebView.destroy();
        // Cleared so that later onResume or onActivityResult calls skip the destroyed view.
        mBoxWebView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mBoxWebView != null) {
            mBoxWebView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
