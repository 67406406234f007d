/*
 * Lets the user switch push notifications on or off with one toggle image. The choice is stored
 * under the "isOpenpushShow" preference, which defaults to true. onRefresh reads it to pick the
 * icon. A toggle click reads it again, writes the opposite value, swaps the icon, enables or
 * disables the Umeng PushAgent and shows a toast.
 */
package com.rentevo.hall.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.rentevo.hall.R;
import com.rentevo.hall.util.PreferenceUtils;
import com.rentevo.hall.view.ConfirmDialog;
import com.umeng.message.PushAgent;

/**
 *  消息推送设置activity
 */
public class SetupPushActivity extends BaseActivity implements
        View.OnClickListener {
    ImageView toggleView;
    /**
     * Cached copy of the preference; onClick reads it again before flipping, so a stale value does
     * no harm.
     */
    boolean pushEnabled;
    ConfirmDialog dialog;
    private TextView titleView;

    private static String titleText = "消息推送设置";
    /**
     * Labels for the confirm dialog buttons set in setupDialog.
     */
    private static String negativeButtonText = "残忍关闭";
    private static String positiveButtonText = "再看看吧";
    static String openedMessage = "推送消息已开启";
    private static String closedMessage = "推送消息已关闭";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setuppush;
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        PushAgent.getInstance(this).onAppStart();
        toggleView = findViewById(R.id.toggle_pushshow);
        titleView = findViewById(R.id.tv_title);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        titleView.setText(titleText);
        pushEnabled = PreferenceUtils.getBoolean(context,
                "isOpenpushShow", true);
        if (pushEnabled) {
            toggleView.setBackgroundResource(R.drawable.icon_open_push);
        } else {
            toggleView.setBackgroundResource(R.drawable.icon_close_push);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.title_back_tv).setOnClickListener(this);
        toggleView.setOnClickListener(this);
    }

    /**
     * 设置Dialog
     */
    private void setupDialog() {
        // Both dialog buttons report to this activity's onClick. The toggle's listener is then
        // replaced by SetupPushClickListener, so after this call toggle clicks no longer reach
        // onClick.
        dialog = createDialog(this);
        dialog.setFirstListener(this);
        dialog.setSecondListener(this);
        // 设置对话框文本
        dialog.setFirstButtonText(negativeButtonText);
        dialog.setSecondButtonText(positiveButtonText);
        toggleView.setOnClickListener(new SetupPushClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_tv:
                finish();
                break;
            case R.id.toggle_pushshow:

                // The stored value, not the field, decides the new state, so each click flips
                // exactly what is saved.
                pushEnabled = PreferenceUtils.getBoolean(context, "isOpenpushShow", true);
                if (pushEnabled) {
                    PreferenceUtils.putBoolean(context, "isOpenpushShow", false);
                    toggleView.setBackgroundResource(R.drawable.icon_close_push);
                    PushAgent.getInstance(this).disable();
                    showToast(closedMessage);
                } else {
                    PreferenceUtils.putBoolean(context, "isOpenpushShow", true);
                    toggleView.setBackgroundResource(R.drawable.icon_open_push);
                    PushAgent.getInstance(this).enable();
                    showToast(openedMessage);
                }
                break;

            default:

        }
    }


    /**
     * 创建对话框
     */
    private ConfirmDialog createDialog(Context context) {
        // The dialog uses the TemplateDialog style and the ok/cancel layout.
        return new ConfirmDialog(context,
                R.style.TemplateDialog, R.layout.movie_ok_cancel_dialog);
    }
}
