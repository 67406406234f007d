/*
 * One-shot layout listener. After the first layout pass, it sets the owning ShadowBackground's
 * normal drawable bounds to the view's measured size. It then removes itself so later layouts do
 * not reset them.
 */
package com.welnelio.hall.core.utils;

import android.os.Build;
import android.view.ViewTreeObserver;

class ShadowBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShadowBackground shadowBackground;
    ShadowBoundsListener(ShadowBackground shadowBackground) {
        this.shadowBackground = shadowBackground;
    }

    @Override
    public void onGlobalLayout() {
        shadowBackground.normalDrawable.setBounds(0, 0, shadowBackground.view.getMeasuredWidth(), shadowBackground.view.getMeasuredHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            shadowBackground.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            shadowBackground.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
