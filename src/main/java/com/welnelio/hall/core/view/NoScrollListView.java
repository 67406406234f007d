/*
 * A ListView that is measured to its full height and can have drag gestures turned off.
 */
package com.welnelio.hall.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {
	private boolean scrollEnabled = true;
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context) {
		super(context);
	}

	public void setScrollEnabled(boolean b) {
		scrollEnabled = b;
	}

	// 以最大可用高度测量，使列表全部展开
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The largest size a MeasureSpec can hold, because its top two bits store the mode. With
		// AT_MOST, the list measures every row instead of only the rows that fit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When scrolling is off, move events are refused; down and up still pass, so taps keep
		// working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && scrollEnabled == false) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
}
