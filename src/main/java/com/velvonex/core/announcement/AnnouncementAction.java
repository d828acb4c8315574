/*
 * Fetches an announcement over HTTP, stores its title and content in one shared instance, and
 * opens a dialog whose web page shows them. The listener hears about it when there is nothing to
 * show or when the dialog is dismissed. The page reads the text back through getTitle and
 * getContent via the JS bridge, so the fields are set before the dialog is shown.
 */
package com.velvonex.core.announcement;

import android.content.Context;
import android.content.DialogInterface;

import com.velvonex.base.bean.Announcement;
import com.velvonex.base.network.HttpCallBack;
import com.velvonex.base.network.HttpHelperUtils;
import com.velvonex.base.network.ResponseResult;

public class AnnouncementAction {
    private String mTitle;
    private String mContent;

    private AnnouncementDialog announcementDialog;

    /**
     * Created lazily on the first getInstance call and kept for the rest of the process.
     */
    private static AnnouncementAction announcementAction;

    public static AnnouncementAction getInstance() {
        if (announcementAction == null) {
            announcementAction = new AnnouncementAction();
        }
        return announcementAction;
    }

    public void getAnnouncement(final Context context, final AnnouncementListener announcementListener) {
        HttpHelperUtils.getAnnouncement(context, "", 0, new HttpCallBack<Announcement>() {
            @Override
            public void onFinished(ResponseResult<Announcement> responseResult) {
                Announcement announcement = responseResult.getData();
                // Missing data or an empty title or content ends the flow here, with
                // onAnnouncementClosed called and no dialog opened.
                if (announcement == null || announcement.getTitle().isEmpty() || announcement.getContent().isEmpty()) {
                    announcementListener.onAnnouncementClosed();
                    return;
                }
                mTitle = announcement.getTitle();
                mContent = announcement.getContent();
                // If a dialog is already showing, the fields are still updated so its page reads
                // the new text, but no second dialog opens and this response produces no listener
                // call.
                if (announcementDialog == null || !announcementDialog.isShowing()) {
                    announcementDialog = new AnnouncementDialog(context);
                    announcementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            announcementListener.onAnnouncementClosed();
                        }
                    });
                    announcementDialog.show();
                }
            }
        });
    }

    private AnnouncementAction() {
    }

    public String getContent() {
        return mContent;
    }

    public String getTitle() {
        return mTitle;
    }
}
