/*
 * Gives a view a rounded, drop-shadowed background drawn in software. A factory builds it from a
 * ShadowConfig (blur radius, offsets, shadow color), fill colors and corner radii, and the
 * constructor applies it at once. The view is padded by the shadow offset and a ShadowDrawable is
 * made for the normal color. When normal and pressed colors differ, a second drawable joins it in
 * a StateListDrawable for the pressed state. The drawables need the view's real size, so
 * global-layout listeners set their bounds after the first layout.
 */
package com.welnelio.hall.core.utils;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import java.io.Serializable;

/**
 * 为View设置带阴影的背景，默认颜色与按下颜色不同时支持按下效果
 */
public class ShadowBackground {
    /** ShadowBackground设置给的View */
    View view;
    /**
     * ShadowBoundsListener reads this and sets its bounds after layout.
     */
    ShadowDrawable normalDrawable;
    /**
     * Only created when the colors differ; otherwise it stays null and no pressed listener is
     * registered.
     */
    ShadowDrawable pressedDrawable;

    /** ShadowBackground需要的一些属性配置 */
    private ShadowConfig shadowConfig;;

    /** StateListDrawable对象 */
    private StateListDrawable stateDrawable;

    /** 默认状态 */
    private int normalColor;

    /** 按下状态 */
    private int pressedColor;

    /** 圆角 */
    private float cornerRadiusX;

    private float cornerRadiusY;

    public static ShadowBackground createShadow(ShadowConfig shadowConfig, View view) {
        // Equal normal and pressed colors mean no pressed drawable is built, and corner radii of 0
        // give square corners.
        return new ShadowBackground(shadowConfig, view, -1, -1, 0, 0);
    }

    public static ShadowBackground createShadowWithColor(ShadowConfig shadowConfig, View view, int color) {
        return new ShadowBackground(shadowConfig, view, color, color, 0, 0);
    }

    public static ShadowBackground createShadowWithColors(ShadowConfig shadowConfig, View view, int normalColor,
            int pressedColor) {
        return new ShadowBackground(shadowConfig, view, normalColor, pressedColor, 0, 0);
    }

    public static ShadowBackground createShadowWithRadii(ShadowConfig shadowConfig, View view, float cornerRadiusX,
            float cornerRadiusY) {
        return new ShadowBackground(shadowConfig, view, -1, -1, cornerRadiusX, cornerRadiusY);
    }

    public static ShadowBackground createShadowWithColorAndRadii(ShadowConfig shadowConfig, View view, int color,
            float cornerRadiusX, float cornerRadiusY) {
        return new ShadowBackground(shadowConfig, view, color, color, cornerRadiusX, cornerRadiusY);
    }

    public static ShadowBackground createShadowFull(ShadowConfig shadowConfig, View view, int normalColor,
            int pressedColor, float cornerRadiusX, float cornerRadiusY) {
        return new ShadowBackground(shadowConfig, view, normalColor, pressedColor, cornerRadiusX, cornerRadiusY);
    }

    public static ShadowConfig newShadowConfig() {
        return new ShadowConfig();
    }

    /** 内部构造器 */
    private ShadowBackground(ShadowConfig shadowConfig, View view, int normalColor, int pressedColor,
            float cornerRadiusX, float cornerRadiusY) {
        this.shadowConfig = shadowConfig;
        this.view = view;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
        // The pressed state is used only when the two colors differ; e.g. createShadowWithColor
        // passes the same value twice and gets a single drawable.
        applyShadow(this.normalColor != this.pressedColor);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyShadow(boolean stateful) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Paint.setShadowLayer on shapes is not drawn under hardware acceleration on many
            // platform levels, so the view gets a software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        int offset = shadowConfig.getOffset();
        // Twice the shadow extent is added on every side to keep content clear of the inset
        // rectangle; the padding grows again each time a ShadowBackground is created for the same
        // view.
        view.setPadding(view.getPaddingLeft() + offset, view.getPaddingTop() + offset, view.getPaddingRight() + offset,
                view.getPaddingBottom() + offset);

        normalDrawable = new ShadowDrawable(shadowConfig, normalColor, cornerRadiusX, cornerRadiusY);
        // 在回调的方法中，获取到view的真实宽度
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ShadowBoundsListener(this));

        if (stateful) {
            pressedDrawable = new ShadowDrawable(shadowConfig, pressedColor, cornerRadiusX, cornerRadiusY);
            view.getViewTreeObserver().addOnGlobalLayoutListener(new PressedShadowBoundsListener(this));

            stateDrawable = new StateListDrawable();
            /** 按下状态 */
            int[] pressedState = {android.R.attr.state_pressed};
            // The pressed entry must come before the empty state set, because StateListDrawable
            // picks the first match and an empty set matches every state.
            stateDrawable.addState(pressedState, pressedDrawable);

            int[] normalState = {};
            stateDrawable.addState(normalState, normalDrawable);
        }

        // setBackgroundDrawable is the call before Jelly Bean; setBackground exists from that
        // level on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            if (stateDrawable != null) {
                view.setBackgroundDrawable(stateDrawable);
            } else {
                view.setBackgroundDrawable(normalDrawable);
            }
        } else {
            if (stateDrawable != null) {
                view.setBackground(stateDrawable);
            } else {
                view.setBackground(normalDrawable);
            }
        }
    }

    public ShadowDrawable getNormalDrawable() {
        return normalDrawable;
    }

    public View getView() {
        return view;
    }

    public ShadowConfig getShadowConfig() {
        return shadowConfig;
    }

    /**
     * The ShadowColor and ShadowConfig for ShadowBackground，shadowRadius、dx和dy设置成0，将默认没有阴影，Android默认设置None
     */
    public static class ShadowConfig implements Serializable {
        private static final long serialVersionUID = 4985222874179115250L;
        /** The blur radius to apply to the shadow */
        private int mRadius;
        /** The X-Offset of the shadow */
        private int mDx;
        /** The Y-Offset of the shadow */
        private int mDy;
        /** 必须要带alpha值，否则没有阴影效果 */
        private int mColor;

        public int getOffset() {
            // Example: radius 6, dx 2, dy 4 gives a half of 4+6 = 10 and an offset of 20.
            return getOffsetHalf() * 2;
        }

        public int getOffsetHalf() { // shadow will be out of the parent
            // A radius of zero or less means no shadow and zero offset, whatever dx and dy are.
            // Negative offsets are not made absolute, so Math.max picks the larger signed value.
            return mRadius <= 0 ? 0 : Math.max(mDx, mDy) + mRadius;
        }

        public int getColor() {
            return mColor;
        }

        /**
         * Setters return this so calls can be chained, e.g.
         * newShadowConfig().radius(6).dx(2).dy(4).color(c).
         */
        public ShadowConfig color(int mColor) {
            this.mColor = mColor;
            return this;
        }

        public int getRadius() {
            return mRadius;
        }

        /** 阴影模糊半径 */
        public ShadowConfig radius(int mShadowRadius) {
            this.mRadius = mShadowRadius;
            return this;
        }

        public int getDx() {
            return mDx;
        }

        public ShadowConfig dx(int mDx) {
            this.mDx = mDx;
            return this;
        }

        public int getDy() {
            return mDy;
        }

        public ShadowConfig dy(int mDy) {
            this.mDy = mDy;
            return this;
        }
    }

    public class ShadowDrawable extends Drawable {
        /** Shadow的配置 */
        private ShadowConfig shadowConfig;
        /** Paint对象，负责绘制 */
        private Paint paint;
        /** 绘制区域 */
        private RectF bounds = new RectF();
        /** RoundRect的Rect */
        private RectF roundRect;
        /** ShadowDrawable的宽度 */
        private int width;
        /** 背景的高度 */
        private int height;

        /** 圆角（xy方向） */
        private float radiusX, radiusY;

        /** shadow的偏移量，等于(shadowRadius+Math.max(dx,dy))*2 */
        private int shadowOffset;

        /** 构造器 */
        public ShadowDrawable(ShadowConfig shadowConfig, int color, float radiusX, float radiusY) {
            super();
            this.shadowConfig = shadowConfig;
            // The offset is read once here, so later changes to the config do not move this
            // drawable's rectangle or shadow.
            shadowOffset = this.shadowConfig.getOffset();
            this.radiusX = radiusX;
            this.radiusY = radiusY;

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            // With a shadow radius of 0, setShadowLayer removes the shadow layer, so only the
            // filled shape is drawn.
            paint.setShadowLayer(shadowConfig.getRadius(), shadowConfig.getDx(), shadowConfig.getDy(),
                    shadowConfig.getColor());

            // Empty until real bounds arrive, so draw paints nothing before layout.
            roundRect = new RectF();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // 宽或高不为正数时不处理
            if (bounds.right - bounds.left <= 0 || bounds.bottom - bounds.top <= 0) {
                // Zero-size bounds, as before layout, keep the previous rectangle instead of
                // building an inverted one.
                return;
            }

            this.bounds.left = bounds.left;
            this.bounds.right = bounds.right;
            this.bounds.top = bounds.top;
            this.bounds.bottom = bounds.bottom;

            width = (int) (this.bounds.right - this.bounds.left);
            height = (int) (this.bounds.bottom - this.bounds.top);
            // The rectangle is inset on every side by the full offset; e.g. a 200x100 view with
            // offset 20 spans (20,20) to (180,80), leaving room for the blur and shift.
            roundRect = new RectF(shadowOffset, shadowOffset, width - shadowOffset, height - shadowOffset);

            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(roundRect, radiusX, radiusY, paint);
        }

        /** 动态设置背景颜色 */
        public ShadowDrawable setColor(int color) {
            // Only the fill color changes; the shadow color stays as configured.
            paint.setColor(color);
            invalidateSelf();
            return this;
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

}
