/*
 * One-shot layout listener. Once layout has run, it sizes the owning ShadowBackground's pressed
 * drawable to the view's measured width and height. It then unregisters itself with the removal
 * method that matches the platform level.
 */
package com.welnelio.hall.core.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewTreeObserver;

class PressedShadowBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShadowBackground shadowBackground;
    PressedShadowBoundsListener(ShadowBackground shadowBackground) {
        this.shadowBackground = shadowBackground;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        // The measured size is only known after layout, which is why this work waits for the
        // callback.
        shadowBackground.pressedDrawable.setBounds(0, 0, shadowBackground.view.getMeasuredWidth(),  shadowBackground.view.getMeasuredHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shadowBackground.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            shadowBackground.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
