/*
 * A ListView that adds pull-to-refresh through a header whose container height follows the finger,
 * and load-more through a footer. onTouchEvent drives both. At the top, moves change the header
 * height by the drag divided by 1.8. On release, a header taller than its content starts a
 * refresh, and an upward drag ending with the last position visible starts a load. A Scroller
 * animates the header back, and computeScroll applies its height on each frame. The refreshing and
 * loading flags stop each callback from firing again until the owner calls stopRefresh or
 * stopLoadMore.
 */
package com.rentevo.hall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.rentevo.hall.R;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 列表头(下拉刷新)占位置0, 所以行的位置从1开始; 列表尾显示"查看更多", 滑到底部或点击它时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface OnRefreshLoadListener {
		/** 下拉刷新 */
		void onPullRefresh();

		/** 加载更多 */
		void onLoadMore();
	}

	private static final String HINT_PULL = "下拉刷新";
	private static final String HINT_READY = "松开刷新数据";
	private static final String HINT_REFRESHING = "正在加载...";
	private static final String HINT_LOAD_MORE = "查看更多";
	private static final String HINT_LAST_TIME = "上次更新: ";

	/** 拖动距离与列表头高度变化的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;

	private OnRefreshLoadListener refreshLoadListener;
	private Scroller scroller;
	/**
	 * -1 marks no gesture in progress; it is reset on every release or cancel.
	 */
	private float lastY = -1;
	/**
	 * Set once an upward move happens in a gesture; load-more requires it, so simply resting at
	 * the bottom starts no load.
	 */
	private boolean movedUp = false;

	// 列表头
	private View headerView;
	private LinearLayout headerContainer;
	private View headerContent;
	private ImageView headerArrow;
	private View headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	/**
	 * Taken from the content's layout params; releasing past this height starts a refresh, and the
	 * header holds this height while refreshing.
	 */
	private int headerContentHeight;
	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;

	// 列表尾
	private View footerView;
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	private boolean pullLoadEnable = false;
	private boolean loading = false;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers the list as its own scroll listener so that onScrollStateChanged can start a
		// load after a fling stops at the bottom.
		super.setOnScrollListener(this);

		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContainer = headerView.findViewById(R.id.xlistview_header_container);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = headerView.findViewById(R.id.xlistview_header_time);
		headerContentHeight = headerContent.getLayoutParams().height;
		headerHint.setText(HINT_PULL);
		// Passing false for isSelectable keeps the header out of item clicks and selection.
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerHint.setText(HINT_LOAD_MORE);
		addFooterView(footerView, null, false);
		// The footer starts hidden; callers turn it on with setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	public void setRefreshLoadListener(OnRefreshLoadListener listener) {
		this.refreshLoadListener = listener;
	}

	/**
	 * 开启或关闭下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 开启或关闭加载更多, 关闭时隐藏列表尾
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			// Enabling also clears loading, so a load still in progress is treated as finished and
			// the footer shows its hint again.
			loading = false;
			footerContent.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.INVISIBLE);
			footerHint.setVisibility(View.VISIBLE);
			footerContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			footerContent.setVisibility(View.GONE);
			// Dropping the listener stops a hidden footer from starting loads.
			footerContent.setOnClickListener(null);
		}
	}

	/**
	 * 没有更多数据时隐藏列表尾
	 */
	public void hideFooter() {
		setPullLoadEnable(false);
	}

	/**
	 * 没有更多数据时关闭加载更多
	 */
	public void disableLoadMore() {
		setPullLoadEnable(false);
	}

	/**
	 * 结束下拉刷新, 收起列表头
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderState(false);
			// Because refreshing is already cleared, resetHeaderHeight animates the header fully
			// closed instead of to the content height.
			resetHeaderHeight();
		}
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerProgress.setVisibility(View.INVISIBLE);
			footerHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置最后刷新时间
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(HINT_LAST_TIME + time);
	}

	private void startLoadMore() {
		// Allows one load at a time, none while refreshing, and none once load-more is off.
		if (!pullLoadEnable || loading || refreshing) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setVisibility(View.INVISIBLE);
		if (refreshLoadListener != null) {
			refreshLoadListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		// Clamped at 0 because a negative layout height would be read as MATCH_PARENT or
		// WRAP_CONTENT.
		lp.height = Math.max(height, 0);
		headerContainer.setLayoutParams(lp);
	}

	/**
	 * 拖动列表头: 超过列表头高度时提示松开刷新
	 */
	private void updateHeaderHeight(float delta) {
		// For example, a 90 px finger move adds 90 / 1.8 = 50 px to the header.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (pullRefreshEnable && !refreshing) {
			headerHint.setText(getHeaderHeight() > headerContentHeight ? HINT_READY : HINT_PULL);
		}
		// Keeps the list pinned to the top while the header grows, so the header stays in view.
		setSelection(0);
	}

	/**
	 * 收起列表头: 刷新中停在列表头高度, 否则完全收起
	 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// There is nothing to animate when the header is closed, and a refreshing header at or
		// below the content height is left where it is.
		if (height == 0 || (refreshing && height <= headerContentHeight)) {
			return;
		}
		int finalHeight = refreshing ? headerContentHeight : 0;
		// The Scroller tracks height as its y value: from 150 with content height 60 while
		// refreshing, it runs dy = -90 over 400 ms, and computeScroll applies each step.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderState(boolean refreshState) {
		headerArrow.setVisibility(refreshState ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(refreshState ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(refreshState ? HINT_REFRESHING : HINT_PULL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A MOVE that arrives without a preceding DOWN starts here, so its first delta is zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			movedUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// An open header also shrinks on upward moves, because a height above 0 still takes
			// this branch with a negative delta.
			if (pullRefreshEnable && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉: 拉出列表头
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (deltaY < 0) {
				movedUp = true;
			}
			break;
		default:
			// Any action other than DOWN or MOVE, such as UP or CANCEL, ends the gesture.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// Releasing past the content height starts exactly one refresh; resetHeaderHeight
				// then settles the header at the content height.
				if (pullRefreshEnable && !refreshing && getHeaderHeight() > headerContentHeight) {
					refreshing = true;
					setHeaderState(true);
					if (refreshLoadListener != null) {
						refreshLoadListener.onPullRefresh();
					}
				}
				resetHeaderHeight();
			}
			// getCount includes the header and footer, so getCount() - 1 is the footer's position.
			if (movedUp && getLastVisiblePosition() == getCount() - 1) {
				// 上拉到了列表尾
				startLoadMore();
			}
			break;
		}
		// Touches still go to ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns true while the animation runs; postInvalidate requests the
		// next frame, which calls computeScroll again.
		if (scroller.computeScrollOffset()) {
			setHeaderHeight(scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * movedUp is reset only at the next DOWN, so it still holds for a fling that comes to rest
	 * after the finger lifts.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在底部(列表尾可见)时加载更多
		if (scrollState == SCROLL_STATE_IDLE && movedUp
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	/**
	 * Required by OnScrollListener; positions are read from the list itself when needed.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
