package com.velvonex.core.announcement;

import android.app.Dialog;
import android.content.Context;

import com.velvonex.base.webview.BaseWebView;

/**
 * Web view for the announcement dialog that installs an AnnouncementJsImpl bound to its owning
 * dialog.
 */
class AnnouncementWebView extends BaseWebView {

    private final Dialog mDialog;

    private final int mLoadTypeDialog;

    protected AnnouncementWebView(Context context,
                                  Dialog dialog,
                                  int loadTypeDialog) {
        super(context);
        mDialog = dialog;
        mLoadTypeDialog = loadTypeDialog;
    }

    @Override
    public void addJsInterface() {
        // The bridge only exists after this explicit call, using the dialog and load type given to
        // the constructor.
        AnnouncementJsImpl js = new AnnouncementJsImpl(mContext, this, mLoadTypeDialog);
        js.setDialog(mDialog);
        addJavascriptInterface(js);
    }
}
