/*
 * Shows a title, a message and cancel and confirm buttons, reports the user's choice to a
 * ConfirmListener and dismisses the dialog after either button is clicked. The setters only store
 * texts, labels and colors in fields. bindData copies them into the views from onCreate, which
 * BaseDialog runs on the first show, so they must be set before the dialog is first shown.
 */
package com.welnelio.hall.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnelio.hall.core.R;

/**
 * 通用Dialog
 */
public class ConfirmDialog extends BaseDialog {
    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private String cancelColor;
    private String confirmColor;
    private ConfirmListener listener;
    private Button cancelButton;
    private Button confirmButton;
    private TextView titleView;
    private TextView messageView;

    public void setTitleText(String text) {
        title = text;
    }

    public void setMessageText(String text) {
        message = text;
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * create returns the dialog unshown, so callers can chain setCancelText and the other setters
     * before calling show. showDialog shows it immediately with the layout's default labels and
     * colors.
     */
    public static ConfirmDialog create(Context context, String title,
            String text, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(text);
        dialog.setListener(listener);
        return dialog;
    }

    public static void showDialog(Context context, String title, String text,
            ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText(title);
        dialog.setMessageText(text);
        dialog.setListener(listener);
        dialog.show();
    }

    public interface ConfirmListener {
        // 取消
        void onCancel();

        // 确定
        void onConfirm();
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_confirm);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        cancelButton = findViewById(R.id.bt_dialog_cancel);
        confirmButton = findViewById(R.id.bt_dialog_confirm);
    }

    @Override
    public void setListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        // With a null title and the message "Delete?", the text goes into the title view and the
        // message view is hidden. When both are empty, both views receive the empty values.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            titleView.setText(message);
            messageView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            messageView.setText(message);
        }
        // An empty label keeps the layout's default button text.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelColor)) {
            // Colors go through Color.parseColor, so they need a form such as "#FF0000". An
            // unparsable string throws IllegalArgumentException during show.
            cancelButton.setTextColor(Color.parseColor(cancelColor));
        }
        if (!TextUtils.isEmpty(confirmColor)) {
            confirmButton.setTextColor(Color.parseColor(confirmColor));
        }
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public ConfirmDialog setConfirmColor(String confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    @Override
    public void onViewClick(View v) {
        if (R.id.bt_dialog_cancel == v.getId()) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (R.id.bt_dialog_confirm == v.getId()) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // The dialog is dismissed after the listener call, whichever of the two buttons was
        // clicked.
        this.dismiss();
    }

    /**
     * 设置按钮点击监听
     * 
     * @param listener
     *            取消/确定回调
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
