/*
 * Displays a message with a single confirm text view, and clicking that view dismisses the dialog.
 * showMessage builds, fills and shows the dialog in one call. bindData copies the message and
 * label into the views only from onCreate, so setMessage and setConfirmText must be called before
 * the first show.
 */
package com.welnelio.hall.core.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welnelio.hall.core.R;

public class MessageDialog extends BaseDialog implements
        android.view.View.OnClickListener {
    private String message;

    private String confirmText;

    private TextView messageView;

    private TextView confirmView;

    public MessageDialog(Context context) {
        super(context);
    }

    public static void showMessage(Context context, String message,
            String confirmText) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setMessage(message);
        dialog.setConfirmText(confirmText);
        dialog.show();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_alert);
        messageView = findViewById(R.id.tv_message);
        confirmView = findViewById(R.id.tv_comfire);
    }

    @Override
    public void setListeners() {
        confirmView.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        messageView.setText(message);
        confirmView.setText(confirmText);
    }

    @Override
    public void onViewClick(View v) {
        // The dialog closes without notifying any listener.
        dismiss();
    }
}
