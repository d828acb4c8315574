/*
 * Shows long toasts through one lazily created shared instance, which keeps only the application
 * context.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类（主线程调用）
 */
public class ToastUtil {

    private static ToastUtil mInstance;
    private final Context mContext;

    private ToastUtil(Context context) {
        // The application context lives as long as the app, so no activity passed in is kept alive
        // here.
        mContext = context.getApplicationContext();
    }

    public static ToastUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ToastUtil(context);
        }
        return mInstance;
    }

    public void showLongToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
}
