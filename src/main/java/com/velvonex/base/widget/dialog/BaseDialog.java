/*
 * Base for full-screen dialogs that cannot be cancelled. onCreate removes the title, sets the
 * subclass layout and sizes the window to the screen. It then calls initVariable, initView and
 * initListener in that order, so subclasses look up their views first and then fill them and
 * attach listeners. A web view given through setWebView is emptied and destroyed on dismiss.
 */
package com.velvonex.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.ResourceUtils;
import com.velvonex.base.webview.BaseWebView;

public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    private BaseWebView mWebView;

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); // 全面屏设置
        }
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(ResourceUtils.getStyleId(mContext, "jh_base_dialog_anim"));
        initVariable();
        initView();
        initListener();
        setCanceledOnTouchOutside(false);
        // Neither the back key nor touches outside close the dialog; only a call to dismiss does.
        setCancelable(false);
    }

    /**
     * 设置在 dismiss 时销毁的 webview
     */
    public void setWebView(BaseWebView baseWebView) {
        mWebView = baseWebView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mWebView == null) {
            return;
        }
        Log.d("recycle webview");
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mWebView.clearHistory();
        // Destroyed on the first dismiss and then cleared, so a later dismiss skips it; a reused
        // dialog needs setWebView again.
        mWebView.destroy();
        mWebView = null;
    }

    public abstract int getContentView();

    public abstract void initVariable();

    public void initView() {

    }

    public void initListener() {

    }
}
