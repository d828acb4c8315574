package com.velvonex.core.announcement;

/**
 * Told when the announcement dialog is closed, or at once when there is no announcement.
 */
public interface AnnouncementListener {
    void onAnnouncementClosed();
}
