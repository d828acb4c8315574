/*
 * Web view for the announcement dialog that keeps the dialog and load type and passes both to the
 * JS object it registers.
 */
package com.velvonex.core.announcement;

import android.app.Dialog;
import android.content.Context;

import com.velvonex.base.webview.BaseWebView;

class AnnouncementWebView extends BaseWebView {

    private final Dialog mDialog;

    private final int mLoadType;

    protected AnnouncementWebView(Context context,
                                  Dialog dialog,
                                  int loadType) {
        super(context);
        mDialog = dialog;
        mLoadType = loadType;
    }

    @Override
    public void addJsInterface() {
        // The dialog is handed over through setDialog after construction, then the object is
        // registered through the base class.
        AnnouncementJsImpl js = new AnnouncementJsImpl(mContext, this, mLoadType);
        js.setDialog(mDialog);
        addJavascriptInterface(js);
    }
}
