/*
 * Builds the announcement dialog from a layout looked up by name. initVariable finds the root
 * container, and initView sizes a web view to the screen, adds it to that container and loads the
 * notice URL from saved config. initView uses the container found by initVariable, so initVariable
 * must run first.
 */
package com.velvonex.core.announcement;

import android.content.Context;
import android.widget.LinearLayout;

import com.velvonex.base.bean.ConfigInfo;
import com.velvonex.base.utils.CommonUtils;
import com.velvonex.base.utils.DensityUtil;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.utils.SharedPreferencesHelper;
import com.velvonex.base.webview.BaseWebView;
import com.velvonex.base.widget.dialog.BaseDialog;

public class AnnouncementDialog extends BaseDialog {

    private LinearLayout mLlRootView;


    public AnnouncementDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "jh_base_dialog_style"));
    }

    @Override
    public void initVariable() {
        mLlRootView = findViewById(ResourceUtils.getId(mContext, "ll_root"));
    }

    @Override
    public void initView() {
        LinearLayout.LayoutParams layoutParams;
        if (CommonUtils.isScreenOrientationLandscape(mContext)) {
            // The web view takes 9/10 of one screen dimension for its width and 2/5 of the other
            // for its height, with integer division truncating. In portrait on a 1080 by 1920
            // screen that gives 972 by 768; in landscape the two dimensions swap roles.
            layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenHeight(mContext) * 9 / 10,
                    DensityUtil.getScreenWidth(mContext) * 2 / 5);
        } else {
            layoutParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(mContext) * 9 / 10,
                    DensityUtil.getScreenHeight(mContext) * 2 / 5);
        }
        // The dialog load type and this dialog go to the web view, which hands both to its JS
        // bridge.
        AnnouncementWebView webView = new AnnouncementWebView(mContext, this, BaseWebView.LOAD_TYPE_DIALOG);
        webView.addJsInterface();
        webView.setLayoutParams(layoutParams);
        mLlRootView.addView(webView);
        // The URL comes from UrlInfo saved in shared preferences, and the loaded page can fetch
        // the text through the bridge's getAnnouncement.
        webView.loadUrl(SharedPreferencesHelper.getObject(mContext, ConfigInfo.UrlInfo.class).getNoticeUrl());
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(mContext, "jh_dialog_announcement");
    }
}
