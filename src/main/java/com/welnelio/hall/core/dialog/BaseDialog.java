/*
 * Base for the app's AlertDialog subclasses. onCreate calls initView, setListeners and bindData in
 * that order, so views are looked up before listeners are attached and data is bound. Clicks on
 * views registered with the dialog as their listener are forwarded to onViewClick.
 */
package com.welnelio.hall.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.welnelio.hall.core.R;

public abstract class BaseDialog extends AlertDialog implements
        android.view.View.OnClickListener {
    protected BaseDialog(Context context) {
        // Without an explicit theme, the CircleHornDialog style is used.
        super(context, R.style.CircleHornDialog);
    }

    protected BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract void initView();

    public abstract void setListeners();

    public abstract void bindData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListeners();
        bindData();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
