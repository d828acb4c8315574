/*
 * Exit confirmation dialog built on BaseDialog with two buttons. Both buttons dismiss the dialog
 * first. With a listener set, the matching listener method runs next. Without a listener, the
 * positive button only closes the dialog, while the negative button ends the process.
 */
package com.velvonex.base.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.velvonex.base.utils.ResourceUtils;

public class ExitDialog extends BaseDialog {
    private OnClickListener mOnClickListener;
    private Button mBtnNegative;
    private Button mBtnPositive;

    public ExitDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "jh_base_dialog_style"));
    }

    @Override
    public void initVariable() {
        mBtnNegative = findViewById(ResourceUtils.getId(mContext, "btn_negative"));
        mBtnPositive = findViewById(ResourceUtils.getId(mContext, "btn_positive"));
    }

    @Override
    public void initListener() {
        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    dismiss();
                    mOnClickListener.onPositiveClick();
                } else {
                    dismiss();
                }
            }
        });

        mBtnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    dismiss();
                    mOnClickListener.onNegativeClick();
                } else {
                    dismiss();
                    // Ends the whole process with status 0.
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Stays set on this instance, which DialogUtils reuses for the same Context.
     */
    public ExitDialog setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    @Override
    public int getContentView() {
        return ResourceUtils.getLayoutId(mContext, "jh_common_exit_dialog");
    }

    /**
     * 按钮点击监听器
     */
    public interface OnClickListener {

        void onPositiveClick();

        void onNegativeClick();
    }
}
