/*
 * A dialog built from a theme and layout that the caller passes in. The layout must contain the
 * three ids looked up in the constructor, because every setter dereferences those views. Each
 * button listener is wrapped so the dialog dismisses itself before the caller's listener runs, and
 * a null listener makes the button only close the dialog.
 */
package com.rentevo.hall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rentevo.hall.R;

/**
 * 确认对话框: 一段提示和两个按钮, 点击按钮关闭对话框并通知对应的监听
 * 布局中: tv_dialog_message 提示, bt_dialog_cancel 第一个按钮, bt_dialog_confirm 第二个按钮
 */
public class ConfirmDialog extends Dialog {

	private TextView messageView;
	private TextView firstButton;
	private TextView secondButton;

	public ConfirmDialog(Context context, int themeResId, int layoutResId) {
		super(context, themeResId);
		// The content must be set before findViewById so that the views exist to be found.
		setContentView(layoutResId);
		messageView = findViewById(R.id.tv_dialog_message);
		firstButton = findViewById(R.id.bt_dialog_cancel);
		secondButton = findViewById(R.id.bt_dialog_confirm);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setFirstButtonText(String text) {
		firstButton.setText(text);
	}

	public void setSecondButtonText(String text) {
		secondButton.setText(text);
	}

	public void setFirstListener(View.OnClickListener listener) {
		firstButton.setOnClickListener(new DismissClickListener(listener));
	}

	public void setSecondListener(View.OnClickListener listener) {
		secondButton.setOnClickListener(new DismissClickListener(listener));
	}

	/**
	 * 先关闭对话框, 再把点击交给监听
	 */
	private class DismissClickListener implements View.OnClickListener {
		private final View.OnClickListener listener;

		DismissClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View view) {
			// Dismissing before delegating means the dialog closes even when the listener is null
			// or throws.
			dismiss();
			if (listener != null) {
				listener.onClick(view);
			}
		}
	}
}
