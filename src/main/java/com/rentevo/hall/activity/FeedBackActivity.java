/*
 * Collects a title, a body and an optional contact from three fields and passes them to
 * CollectHelper.sendEmail when submit is tapped; the back button only finishes.
 */
package com.rentevo.hall.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welnelio.hall.core.activity.BaseActivity;
import com.rentevo.hall.R;
import com.rentevo.hall.api.CollectHelper;
import com.umeng.message.PushAgent;

/**
 * 意见反馈：标题、内容、联系方式通过邮件发送
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private static final String TITLE_TEXT = "意见反馈";

	private EditText titleEdit;
	private EditText contentEdit;
	private EditText contactEdit;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_mic_feedback;
	}

	@Override
	protected boolean isCustomLayout() {
		return true;
	}

	@Override
	protected void initViews() {
		super.initViews();
		PushAgent.getInstance(this).onAppStart();
		((TextView) findViewById(R.id.tv_title)).setText(TITLE_TEXT);
		titleEdit = findViewById(R.id.et_feedback_title);
		contentEdit = findViewById(R.id.et_feedback_content);
		contactEdit = findViewById(R.id.et_feedback_contact);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.title_back_tv).setOnClickListener(this);
		findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_tv:
			finish();
			break;
		case R.id.btn_feedback_submit:
			// 标题为空时 sendEmail 提示"请输入标题"；联系方式为空时不附加
			String contact = contactEdit.getText().toString().trim();
			CollectHelper.sendEmail(context, TextUtils.isEmpty(contact) ? null : contact,
					titleEdit.getText().toString().trim(),
					contentEdit.getText().toString());
			break;
		default:
			break;
		}
	}
}
