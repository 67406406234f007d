/*
 * Adds no behavior of its own: both constructors pass straight to AbSlidingPlayView, so it plays
 * the same way.
 */
package com.rentevo.hall.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 产品详情的图片轮播, 与AbSlidingPlayView相同
 */
public class MicAbSlidingPlayView extends AbSlidingPlayView {

	public MicAbSlidingPlayView(Context context) {
		super(context);
	}

	public MicAbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
