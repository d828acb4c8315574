/*
 * Keeps one lazily created instance that caches an exit dialog and two CommonDialogs. Each show
 * method reuses the cached dialog when it was built with the same Context, compared by identity.
 * Otherwise it builds a new dialog for that Context. It then sets the dialog's fields and shows
 * it.
 */
package com.velvonex.base.widget.dialog;

import android.content.Context;
import android.text.Spanned;

public class DialogUtils {
    private static DialogUtils dialogUtils;
    private ExitDialog mExitDialog;
    private CommonDialog mCommonDialog;
    private CommonDialog mHtmlCommonDialog;

    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    /**
     * 弹出退出对话框
     *
     * @param context 上下文
     */
    public void showExitDialog(Context context) {
        // A different Context, such as a new Activity, gets a new dialog bound to it.
        if (mExitDialog == null || mExitDialog.mContext != context) {
            mExitDialog = new ExitDialog(context);
        }
        // A reused dialog keeps any listener that was set earlier through the other overload.
        mExitDialog.show();
    }

    public void showExitDialog(Context context, ExitDialog.OnClickListener onClickListener) {
        if (mExitDialog == null || mExitDialog.mContext != context) {
            mExitDialog = new ExitDialog(context);
        }
        mExitDialog.setOnClickListener(onClickListener);
        mExitDialog.show();
    }

    public void showSingleTipsDialog(
            Context context,
            String title,
            String content,
            String positiveBtnName,
            CommonDialog.OnClickListener onClickListener) {
        // The negative name is "" because single-button mode hides that button anyway.
        showDialog(context, title, content, true, "", positiveBtnName, onClickListener);
    }

    public void showTipsDialog(
            Context context,
            String title,
            String content,
            String negativeBtnName,
            String positiveBtnName,
            CommonDialog.OnClickListener onClickListener) {
        showDialog(context, title, content, false, negativeBtnName, positiveBtnName, onClickListener);
    }

    public void showDialog(
            Context context,
            String title,
            String content,
            boolean singleButton,
            String negativeBtnName,
            String positiveBtnName,
            CommonDialog.OnClickListener onClickListener) {

        // Title, content, buttons and listener are all set on every call, so nothing carries over
        // from a previous call. The one exception is CharSequence content, which this dialog never
        // receives.
        if (mCommonDialog == null || mCommonDialog.mContext != context) {
            mCommonDialog = new CommonDialog(context);
        }
        mCommonDialog
                .setTitle(title)
                .setContent(content)
                .setSingleButton(singleButton)
                .setNegativeBtnName(negativeBtnName)
                .setPositiveBtnName(positiveBtnName)
                .setOnClickListener(onClickListener)
                .show();
    }

    /**
     * 内容为富文本的对话框
     */
    public void showHtmlTipsDialog(
            Context context,
            String title,
            Spanned content,
            String negativeBtnName,
            String positiveBtnName,
            CommonDialog.OnClickListener onClickListener) {

        // Kept apart from mCommonDialog because setContent(String) does not clear CharSequence
        // content. Sharing one instance would let an old Spanned text show when a later plain
        // dialog has empty content.
        if (mHtmlCommonDialog == null || mHtmlCommonDialog.mContext != context) {
            mHtmlCommonDialog = new CommonDialog(context);
        }
        mHtmlCommonDialog
                .setTitle(title)
                .setContent(content)
                .setSingleButton(false)
                .setNegativeBtnName(negativeBtnName)
                .setPositiveBtnName(positiveBtnName)
                .setOnClickListener(onClickListener)
                .show();
    }

    private DialogUtils() {

    }
}
