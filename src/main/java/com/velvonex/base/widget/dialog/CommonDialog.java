/*
 * A message dialog with one or two buttons, configured through chained setters. The setters only
 * store values. initView copies them onto the views, both when onCreate first runs and on every
 * show, so a reused instance shows the latest values. Each button dismisses the dialog and then
 * calls the matching listener method.
 */
package com.velvonex.base.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvonex.base.utils.ResourceUtils;

public class CommonDialog extends BaseDialog {
    private OnClickListener mOnClickListener;
    private String mTitle, mContent, mPositiveBtnName, mNegativeBtnName;
    private TextView mTvTitle, mTvContent;
    private Button mBtnNegative, mBtnPositive;
    private CharSequence mContentObject;
    private boolean mSingleButton = false;

    public CommonDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "jh_base_dialog_style"));
    }

    @Override
    public void initVariable() {
        // Runs from onCreate before initView and initListener, which both rely on these views.
        mBtnNegative = findViewById(ResourceUtils.getId(mContext, "btn_negative"));
        mBtnPositive = findViewById(ResourceUtils.getId(mContext, "btn_positive"));
        mTvTitle = findViewById(ResourceUtils.getId(mContext, "tv_title"));
        mTvContent = findViewById(ResourceUtils.getId(mContext, "tv_message"));
    }

    @Override
    public void initView() {
        setTitleView();
        setContentTextView();
        setButtonView();
    }

    /**
     * DialogUtils reuses one dialog per Activity: each show puts the texts and buttons set since on
     * its views.
     */
    @Override
    public void show() {
        super.show();
        initView();
    }

    private void setTitleView() {
        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    private void setContentTextView() {
        // A non-empty String content wins over the CharSequence one, and with neither set the
        // message view is hidden. Passing a String to setContent picks the String overload, so
        // only other CharSequence types such as Spanned reach mContentObject.
        if (!TextUtils.isEmpty(mContent)) {
            mTvContent.setText(mContent);
            mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            mTvContent.setVisibility(View.VISIBLE);
        } else if (mContentObject != null) {
            mTvContent.setText(mContentObject);
            mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            mTvContent.setVisibility(View.VISIBLE);
        } else {
            mTvContent.setVisibility(View.GONE);
        }
    }

    private void setButtonView() {
        // A null or empty name falls back to 确定 for the positive button and 取消 for the negative
        // one.
        if (!TextUtils.isEmpty(mPositiveBtnName)) {
            mBtnPositive.setText(mPositiveBtnName);
        } else {
            mBtnPositive.setText("确定");
        }
        if (!TextUtils.isEmpty(mNegativeBtnName)) {
            mBtnNegative.setText(mNegativeBtnName);
        } else {
            mBtnNegative.setText("取消");
        }
        ViewGroup.LayoutParams layoutParams = mBtnPositive.getLayoutParams();
        // Single-button mode hides the negative button and lets the positive one span the whole
        // row.
        if (mSingleButton) {
            mBtnNegative.setVisibility(View.GONE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mBtnNegative.setVisibility(View.VISIBLE);
            // the layout's 0dp: the two buttons share the row by weight
            layoutParams.width = 0;
        }
        mBtnPositive.setLayoutParams(layoutParams);
    }

    @Override
    public void initListener() {
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback runs, so the callback sees the dialog already
                // closed.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onPositiveClick();
                }
            }
        });

        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onNegativeClick();
                }
            }
        });
    }

    public CommonDialog setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public CommonDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public CommonDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    /**
     * Stored separately and never cleared by setContent(String); it shows only while mContent is
     * empty.
     */
    public CommonDialog setContent(CharSequence content) {
        this.mContentObject = content;
        return this;
    }

    public CommonDialog setPositiveBtnName(String name) {
        this.mPositiveBtnName = name;
        return this;
    }

    public CommonDialog setNegativeBtnName(String name) {
        this.mNegativeBtnName = name;
        return this;
    }

    public CommonDialog setSingleButton(boolean singleButton) {
        this.mSingleButton = singleButton;
        return this;
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(mContext, "jh_base_custom_dialog");
    }

    // 按钮点击监听器
    public interface OnClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
