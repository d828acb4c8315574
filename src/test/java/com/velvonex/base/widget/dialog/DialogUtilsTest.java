/*
 * Checks DialogUtils' shared dialogs on an activity launched by AppHarness: the exit dialog, the
 * one- and two-button tips dialogs and the rich-text tips dialog. Each test shows a dialog, reads
 * its views by id name through AppHarness.find and clicks buttons through AppHarness.click. It
 * then checks topDialog and the order of listener calls recorded in clicks. Because DialogUtils is
 * a single instance used for every call, two tests show that a second dialog takes its own texts
 * and that a dialog for a new activity is built on that activity.
 */
package com.velvonex.base.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.javascript.AppHarness;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** DialogUtils' exit, tips and rich-text dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * Listener calls in the order they happen; both the tips and exit listeners append to it.
     */
    private final List<String> clicks = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        AppHarness.reset();
        // The activity AppHarness launches is the one every dialog in a test is shown on, until a
        // test builds another.
        activity = AppHarness.launch();
    }

    private final CommonDialog.OnClickListener tips = new CommonDialog.OnClickListener() {
        @Override
        public void onPositiveClick() {
            clicks.add("positive");
        }

        @Override
        public void onNegativeClick() {
            clicks.add("negative");
        }
    };

    /**
     * Reads a dialog view's text by its id name, looked up through AppHarness.
     */
    private static String text(String idName) {
        return ((TextView) AppHarness.find(idName)).getText().toString();
    }

    private static int visibility(String idName) {
        return AppHarness.find(idName).getVisibility();
    }

    @Test
    public void exitDialogButtonsGoToTheListener() {
        ExitDialog.OnClickListener exit = new ExitDialog.OnClickListener() {
            @Override
            public void onPositiveClick() {
                clicks.add("positive");
            }

            @Override
            public void onNegativeClick() {
                clicks.add("negative");
            }
        };
        DialogUtils.getInstance().showExitDialog(activity, exit);
        assertTrue(AppHarness.topDialog() instanceof ExitDialog);
        // A click on either button dismisses the dialog, so topDialog is null afterwards.
        AppHarness.click("btn_positive");
        assertNull(AppHarness.topDialog());
        DialogUtils.getInstance().showExitDialog(activity, exit);
        AppHarness.click("btn_negative");
        assertNull(AppHarness.topDialog());
        assertEquals(List.of("positive", "negative"), clicks);
    }

    @Test
    public void singleTipsDialogShowsItsTextsAndOneButton() {
        DialogUtils.getInstance().showSingleTipsDialog(activity, "提示", "网络异常，请重试", "知道了", tips);
        assertTrue(AppHarness.topDialog() instanceof CommonDialog);
        assertEquals("提示", text("tv_title"));
        assertEquals("网络异常，请重试", text("tv_message"));
        assertEquals("知道了", text("btn_positive"));
        // A single-button dialog hides the negative button as GONE, not merely invisible.
        assertEquals(View.GONE, visibility("btn_negative"));
        AppHarness.click("btn_positive");
        assertNull(AppHarness.topDialog());
        assertEquals(List.of("positive"), clicks);
    }

    @Test
    public void twoButtonAndRichTextDialogsShowTheirTextsAndButtons() {
        // An empty title hides the title view, and empty button texts fall back to 取消 and 确定.
        DialogUtils.getInstance().showTipsDialog(activity, "", "确定要切换账号吗？", "", "", tips);
        assertEquals(View.GONE, visibility("tv_title"));
        assertEquals("取消", text("btn_negative"));
        assertEquals("确定", text("btn_positive"));
        AppHarness.click("btn_negative");

        // Html.fromHtml turns the markup into styled text; the message view holds the characters
        // without the tags.
        DialogUtils.getInstance().showHtmlTipsDialog(activity, "活动", Html.fromHtml("<b>双倍</b>经验"), "稍后", "前往", tips);
        assertEquals("双倍经验", text("tv_message"));
        assertEquals(View.VISIBLE, visibility("btn_negative"));
        assertEquals("前往", text("btn_positive"));
        AppHarness.click("btn_positive");
        assertEquals(List.of("negative", "positive"), clicks);
    }

    /** The reused dialog shows each call's texts and buttons, not the first one's. */
    @Test
    public void aSecondTipsDialogShowsItsOwnTextsAndButtons() {
        // The first dialog has an empty message; the second call must not carry that over and
        // shows its message again.
        DialogUtils.getInstance().showSingleTipsDialog(activity, "实名认证", "", "好的", tips);
        AppHarness.click("btn_positive");
        DialogUtils.getInstance().showTipsDialog(activity, "网络异常", "请检查网络后重试", "取消", "重试", tips);
        // Idling lets the reused dialog apply the new texts and lay out before widths are read.
        ShadowLooper.idleMainLooper();
        assertEquals("网络异常", text("tv_title"));
        assertEquals("请检查网络后重试", text("tv_message"));
        assertEquals(View.VISIBLE, visibility("tv_message"));
        assertEquals("取消", text("btn_negative"));
        assertEquals("重试", text("btn_positive"));
        // Both buttons show, sharing the row.
        int negativeWidth = AppHarness.find("btn_negative").getWidth();
        assertTrue(negativeWidth > 0 && visibility("btn_negative") == View.VISIBLE);
        assertEquals(negativeWidth, AppHarness.find("btn_positive").getWidth());
    }

    /** After the first Activity is gone, the exit and tips dialogs are built on the next one. */
    @Test
    public void dialogsShownFromANewActivityAreBuiltOnIt() {
        // The exit and tips dialogs are first shown and closed on the original activity, which is
        // then destroyed.
        DialogUtils.getInstance().showExitDialog(activity);
        AppHarness.click("btn_positive");
        DialogUtils.getInstance().showSingleTipsDialog(activity, "提示", "", "好的", tips);
        AppHarness.click("btn_positive");
        AppHarness.controller().destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtils.getInstance().showExitDialog(next);
        // The dialog's mContext is the new activity, not the destroyed one from the earlier calls.
        assertSame(next, ((BaseDialog) AppHarness.topDialog()).mContext);
        AppHarness.click("btn_positive");
        DialogUtils.getInstance().showTipsDialog(next, "提示", "内容", "取消", "确定", tips);
        assertSame(next, ((BaseDialog) AppHarness.topDialog()).mContext);
    }
}
