/*
 * Offers a single text field anchored at the bottom of the screen, with clear, cancel and confirm
 * controls, and hands the entered text to an InputListener. show stretches the window to full
 * width at the bottom and opens the soft keyboard. Cancel, confirm and touches outside the window
 * close the keyboard and dismiss the dialog. A TextWatcher keeps the clear icon enabled only while
 * the field holds text.
 */
package com.welnelio.hall.core.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.welnelio.hall.core.R;
import com.welnelio.hall.core.utils.DialogUtil;
import com.welnelio.hall.core.utils.KeyboardUtil;

public class InputDialog extends BaseDialog implements TextWatcher {
    private String hint;

    private EditText inputView;

    private Button cancelButton;

    private Button confirmButton;

    private InputListener listener;

    private ImageView clearView;

    public InputDialog(Context context, String hint, InputListener listener) {
        super(context);
        this.hint = hint;
        this.listener = listener;
    }

    public static InputDialog showInputDialog(Context context, String hint,
            InputListener listener) {
        InputDialog dialog = new InputDialog(context, hint, listener);
        dialog.setView(new EditText(context));
        dialog.show();
        return dialog;
    }

    public interface InputListener {
        // 取消
        void onCancel();

        // 确定
        void onConfirm(String text);
    }

    public EditText getInputView() {
        return inputView;
    }

    /**
     * inputView is assigned in initView during the first show, so this must be called after show.
     * Null or empty content is ignored. Otherwise the cursor moves to the end of the text; for
     * example, "abc" puts it at position 3.
     */
    public void setInputText(String content) {
        if (!TextUtils.isEmpty(content)) {
            inputView.setText(content);
            inputView.setSelection(content.length());
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_input);
        inputView = findViewById(R.id.et_inputdialog_message);
        clearView = findViewById(R.id.iv_clear);
        cancelButton = findViewById(R.id.bt_inputdialog_cancel);
        confirmButton = findViewById(R.id.bt_inputdialog_confirm);

    }

    @Override
    public void setListeners() {
        clearView.setOnClickListener(this);
        inputView.addTextChangedListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        } else {
            inputView.setHint("");
        }
        // The clear icon starts disabled because the field is empty. From then on,
        // afterTextChanged keeps it in step with the text.
        clearView.setEnabled(false);
    }

    @Override
    public void onViewClick(View v) {
        // Clearing leaves the dialog open and fires afterTextChanged, which disables the clear
        // icon again. Any other registered view closes the dialog after notifying the listener.
        if (v.getId() == R.id.iv_clear) {
            inputView.setText("");
        } else {
            if (v.getId() == R.id.bt_inputdialog_cancel) {
                if (listener != null) {
                    listener.onCancel();
                }
            } else if (v.getId() == R.id.bt_inputdialog_confirm) {
                if (listener != null) {
                    // The text is passed exactly as typed and may be empty.
                    listener.onConfirm(inputView.getText().toString());
                }
            }
            hideKeyboard();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch outside the window closes the dialog, and the event is still passed on to the
        // default handling.
        if (isTouchOutside(getContext(), event)) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    // 收起软键盘并关闭对话框
    private void hideKeyboard() {
        KeyboardUtil.hideSoftInput(inputView, getContext());
        // Besides hiding the keyboard, this also dismisses the dialog.
        DialogUtil.dismissDialogSafely(getContext(), this);
    }

    private boolean isTouchOutside(Context context, final MotionEvent event) {
        // Coordinates are relative to the dialog window, so anything below -slop or beyond the
        // decor view's size plus slop counts as outside. With a width of 1080 and a slop of 16, x
        // = 1097 is outside but x = 1090 is inside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context)
                .getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void show() {
        // On the first call, super.show runs onCreate, so inputView exists before showSoftInput
        // below. The window layout is adjusted only after the dialog is shown.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        KeyboardUtil.showSoftInput(inputView, getContext());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This reads the field itself rather than s, with the same result: the clear icon is
        // enabled only for non-empty text.
        if (TextUtils.isEmpty(inputView.getText().toString())) {
            clearView.setEnabled(false);
        } else {
            clearView.setEnabled(true);
        }
    }
}
