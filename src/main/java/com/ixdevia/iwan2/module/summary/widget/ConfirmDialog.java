/*
 * Builds a modal confirmation dialog from the d_confirm layout, with a message line and a cross
 * button and a tick button whose click listeners the caller supplies. The constructor looks up all
 * three views once, so setMessage and setButtonListeners can be called in any order after
 * construction.
 */
package com.ixdevia.iwan2.module.summary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends Dialog {

    private TextView messageView;
    private View firstButton;
    private View secondButton;
    private View contentView;

    public ConfirmDialog(Context context) {
        super(context, R.style.Dialog_NoTile_Warning);
        contentView = LayoutInflater.from(context).inflate(R.layout.d_confirm, null);
        setContentView(contentView);

        // Touching outside does not close the dialog, and neither button dismisses it by itself,
        // so a listener must call dismiss() if the dialog should close.
        setCanceledOnTouchOutside(false);
        firstButton = contentView.findViewById(R.id.iv_cross);
        secondButton = contentView.findViewById(R.id.iv_tick);
        messageView = (TextView) contentView.findViewById(R.id.tv_title);
    }

    /**
     * @brief: 设置对话框提示信息的字符串
     * @param message 表示信息字符串
     */
    public void setMessage(String message)
    {
        messageView.setText(message);
    }
    /**
     * @brief: 设置按钮监听器
     * @param msgFirstListener 表示"x"按钮的监听器
     * @param msgSecondListener 表示"√"按钮的监听器
     */
    public void setButtonListeners(View.OnClickListener msgFirstListener, View.OnClickListener msgSecondListener) {
        // The first listener goes on the cross view and the second on the tick view, matching the
        // order of the parameters.
        firstButton.setOnClickListener(msgFirstListener);
        secondButton.setOnClickListener(msgSecondListener);
    }
}
