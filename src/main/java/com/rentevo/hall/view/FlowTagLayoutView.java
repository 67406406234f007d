/*
 * Lays children out left to right in rows and starts a new row when the next child, margins
 * included, would pass the right padding edge. onMeasure walks the visible children to find the
 * widest row and the sum of row heights, then resolves those against the parent's MeasureSpecs.
 * onLayout repeats the same wrapping rule to place each child. Both passes skip GONE children and
 * must stay in step, since layout uses the sizes measured before. The layout-params overrides give
 * every child MarginLayoutParams, which both passes cast to.
 */
package com.rentevo.hall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局: 子View按行排列, 一行放不下时换行, 子View的margin计入间距
 */
public class FlowTagLayoutView extends ViewGroup {

	public FlowTagLayoutView(Context context) {
		super(context);
	}

	public FlowTagLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowTagLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// 一行可用的宽度, 不限宽度时不换行
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int maxWidth = 0;
		int totalHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// With zero used space, each child may take the full width minus this view's padding
			// and its own margins; the margins are then added back for spacing.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test never wraps the first child of a row, so a child wider than
			// the row gets a row of its own instead of leaving an empty row above. With
			// maxLineWidth 300 and children 120, 120 and 100 wide, the row reaches 240, and 240 +
			// 100 > 300 puts the third child on row two with lineWidth 100.
			if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
				// 换行
				maxWidth = Math.max(maxWidth, lineWidth);
				totalHeight += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// The last row is never closed inside the loop, so its width and height are added here;
		// with no visible children both stay 0.
		maxWidth = Math.max(maxWidth, lineWidth);
		totalHeight += lineHeight;

		// EXACTLY takes the parent's size, AT_MOST takes the content size capped by the parent's,
		// and UNSPECIFIED takes the content size as is.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: maxWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		int height = heightMode == MeasureSpec.EXACTLY ? heightSize
				: totalHeight + getPaddingTop() + getPaddingBottom();
		if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(height, heightSize);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right limit is in this view's own coordinates; l, t, r and b are parent coordinates,
		// so only the width r - l is used.
		int maxRight = r - l - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap rule as onMeasure, with left > getPaddingLeft() standing in for lineWidth
			// > 0.
			if (left > getPaddingLeft() && left + childWidth > maxRight) {
				// 换行
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			int childLeft = left + lp.leftMargin;
			int childTop = top + lp.topMargin;
			// The child's bounds exclude its margins, which only advance the running left and the
			// row height.
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			left += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
}
