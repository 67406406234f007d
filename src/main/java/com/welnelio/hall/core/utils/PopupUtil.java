/*
 * Creates PopupWindow instances and shows them as drop-downs under an anchor view. The create
 * methods build a focusable window that closes on outside touch, with a given width and
 * content-wrapping height. The show methods funnel through showPopupAt into showPopupWithGravity,
 * which calls PopupWindowCompat.showAsDropDown with START|TOP gravity unless another gravity is
 * given. The show, dismiss and query helpers ignore a null window.
 */
package com.welnelio.hall.core.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupUtil，封装了PopupWindow相关操作
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class PopupUtil {
    /** 默认的PopupWindow显示位置 */
    private static final int DEFAULT_GRAVITY = Gravity.START | Gravity.TOP;

    /**
     * 创建默认宽度的，带有背景图像的，可获取焦点的，可外点触摸关闭的PopupWindow
     */
    public static PopupWindow createPopupWindow(Context context) {
        // The width is four sevenths of the screen width in integer math; e.g. a 1080-pixel screen
        // gives 1080*4/7 = 617.
        return createPopupWindowWithWidth(DisplayUtil.getScreenWidth(context) * 4 / 7);
    }

    public static PopupWindow createPopupWindowWithWidth(int popupWidth) {
        PopupWindow popupWindow = new PopupWindow(popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow可获得焦点，和点击PopupWindow外部PopupWindow可自动消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置背景图像
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    /**
     * 显示PopupWindow。默认基于anchor左下角显示PopupWindow
     */
    public static void showPopup(PopupWindow popupWindow, View anchor) {
        showPopupAt(popupWindow, anchor, 0, 0);
    }

    /**
     * 显示PopupWindow。默认基于anchor左下方显示PopupWindow
     */
    public static void showPopupWithOffset(PopupWindow popupWindow, View anchor) {
        // The X offset is three fifths of the screen width, e.g. 1080*3/5 = 648 pixels, and the
        // popup drops a fixed 4 pixels below the anchor.
        int offsetX = DisplayUtil.getScreenWidth(anchor.getContext()) * 3 / 5;
        int offsetY = 4;
        showPopupAt(popupWindow, anchor, offsetX, offsetY);
    }

    /**
     * 显示PopupWindow。基于anchor的指定位置（Gravity Left Bottom）显示PopupWindow
     *
     * @param popupWindow PopupWindow
     * @param anchor Anchor
     * @param offsetX The popup X position
     * @param offsetY The popup Y position
     */
    public static void showPopupAt(PopupWindow popupWindow, View anchor, int offsetX, int offsetY) {
        showPopupWithGravity(popupWindow, anchor, offsetX, offsetY, DEFAULT_GRAVITY);
    }

    /**
     * 显示PopupWindow。基于anchor的指定位置显示PopupWindow
     *
     * @param popupWindow PopupWindow
     * @param anchor Anchor
     * @param offsetX The popup X position
     * @param offsetY The popup Y position
     * @param gravity 相对anchor的对齐方式
     */
    public static void showPopupWithGravity(PopupWindow popupWindow, View anchor, int offsetX, int offsetY,
            int gravity) {
        // A null window is skipped, so callers may pass a popup that was never created.
        if (popupWindow != null) {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, offsetX, offsetY, gravity);
        }
    }

    public static void dismissPopup(PopupWindow popupWindow) {
        // Checking isShowing first makes repeated dismiss calls harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static boolean isPopupShowing(PopupWindow popupWindow) {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }
}
