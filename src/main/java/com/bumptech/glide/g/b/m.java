package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

public interface m<R> extends com.bumptech.glide.manager.i {
    /**
     * Equals Integer.MIN_VALUE.
     */
    int a = -2147483648;

    void a(Drawable drawable);

    /**
     * The callback is passed in so a size can be reported to it later rather than returned here.
     */
    void a(k sizeReadyCallback);

    void a(com.bumptech.glide.g.c request);

    void a(Exception exception, Drawable drawable);

    void a(R resource, com.bumptech.glide.g.a.c<? super R> animation);

    void b(Drawable drawable);

    com.bumptech.glide.g.c f_();
}
