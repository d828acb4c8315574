/*
 * Shows one shared, non-cancelable loading dialog held in a static field. It hides the dialog
 * either when dismissLoadingDialog is called or when a Timer fires 6000 ms after the latest show.
 * Dismissing clears the field, so the next show builds a fresh dialog with the context passed
 * then.
 */
package com.velvonex.base.utils;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * loading工具类
 */
public class LoadingDialog {

    private LoadingDialog() {}

    private static AlertDialog loadingDialog;
    private static Timer timer;

    private static void initLoadingDialog(Context context) {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(context).create();
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            // The content is set only after the first show(); later shows of the same dialog reuse
            // it.
            loadingDialog.show();
            loadingDialog.setContentView(ResourceUtils.getLayoutId(context, "jh_base_webview_loading"));
        }
    }

    public static void showLoadingDialog(Context context) {
        try {
            initLoadingDialog(context);
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Each call cancels the earlier auto-dismiss and schedules a new one in 6000 ms.
            cancelProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // The field is cleared only when the dialog was showing, so a dialog that is built
                // but hidden stays cached.
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果6秒还在loading，就关闭loading
     */
    private static void cancelProgressDialog() {
        if (timer != null) {
            timer.cancel();
        }
        // A cancelled Timer cannot schedule new tasks, so each call needs a fresh one.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, not on the caller's.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    dismissLoadingDialog();
                }
                // This cancels only the task; the next show cancels the Timer.
                cancel();
            }
        }, 6000); // 6秒后执行
    }

}
