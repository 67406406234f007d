/*
 * The pull-to-refresh header that PtrFrameLayout drives through the PtrUIHandler callbacks. On
 * reset it shows a still first frame. When a pull starts it plays the pull animation, and when the
 * refresh begins it swaps to the refreshing animation. The animation field holds whichever one is
 * running, so the next callback can stop it. Completion and position changes change nothing, so
 * the refresh animation keeps running until the next reset.
 */
package com.welnelio.hall.core.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnelio.hall.core.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends LinearLayout implements PtrUIHandler {

	private ImageView refreshImage;
	private FrameLayout innerLayout;
	private AnimationDrawable animation;

	public RefreshHeader(Context context) {
		super(context);
		initView(context);
	}

	public RefreshHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.refresh_header, this);
        
        innerLayout = findViewById(R.id.fl_inner);
        refreshImage = findViewById(R.id.iv_refresh);
        
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
        // Pins the inner frame to the bottom of the header, so the image stays near the content as
        // the header is pulled.
        lp.gravity = Gravity.BOTTOM;
    }

	/**
	 * 重置为初始图片
	 */
	@Override
	public void onUIReset(PtrFrameLayout frame) {
		// Stops whichever animation is running and clears the field, so the next prepare starts a
		// fresh pull animation.
		if (animation != null) {
			animation.stop();
			animation = null;
		}
		refreshImage.setImageResource(R.drawable.pull_01);
	}

	/**
	 * 准备刷新，播放下拉动画
	 */
	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		// Guard against starting the pull animation again if it is already running.
		if (animation == null) {
			refreshImage.setImageResource(R.drawable.welnelio_pull_anim);
			animation = (AnimationDrawable) refreshImage.getDrawable();
			animation.start();
		}
	}

	/**
	 * 刷新
	 */
	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		// Stops the pull animation before the drawable is replaced.
		if (animation != null) {
			animation.stop();
			animation = null;
		}
		refreshImage.setImageResource(R.drawable.welnelio_pull_to_refesh_anim);
		animation = (AnimationDrawable) refreshImage.getDrawable();
		animation.start();
	}

	/**
	 * 刷新结束
	 */
	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
	}

	/**
	 * 当位置发生改变时
	 * @param frame
	 * @param isUnderTouch 是否触摸
	 * @param status 
	 * @param indicator 位置信息
	 */
	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
			PtrIndicator indicator) {
	}

}
