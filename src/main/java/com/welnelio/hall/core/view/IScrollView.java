/*
 * A ScrollView that passes every scroll-position change to one optional ScrollListener. It calls
 * the listener after the base class has handled the change.
 */
package com.welnelio.hall.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class IScrollView extends ScrollView {

	View.OnTouchListener touchListener;

	private ScrollListener scrollListener;

	public IScrollView(Context context) {
		super(context);
	}

	public IScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@SuppressLint("NewApi")
	public IScrollView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * 滚动监听
	 */
	public interface ScrollListener {
		public void onScroll(int x, int y, int oldx, int oldy);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			// Passes the new and old offsets; for example, a scroll from y=0 to y=120 arrives as
			// (x, 120, oldx, 0).
			scrollListener.onScroll(x, y, oldx, oldy);
		}
	}

	/**
	 * 设置滚动监听
	 */
	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
