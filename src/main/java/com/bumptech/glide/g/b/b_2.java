package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

/**
 * Base target that keeps the request handed to it and returns it unchanged; every drawable and
 * lifecycle callback is a no-op unless a subclass overrides it.
 */
public abstract class b_2<Z> implements m<Z> {
    private com.bumptech.glide.g.c b;

    @Override
    public void a(com.bumptech.glide.g.c request) {
        b = request;
    }

    @Override
    public com.bumptech.glide.g.c f_() {
        return b;
    }

    @Override
    public void b(Drawable drawable) {
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void a(Exception e, Drawable drawable) {
    }

    @Override
    public void g() {
    }

    @Override
    public void h() {
    }

    @Override
    public void i() {
    }
}
