/*
 * Delivers messages on the given looper to the fragment's handleMessage, dropping each one for
 * which isFragmentValid reports the fragment no longer alive.
 */
package com.welnelio.hall.core.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FragmentHandler extends Handler {
    final BaseFragment fragment;

    FragmentHandler(BaseFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.isFragmentValid(fragment)) {
            fragment.handleMessage(msg);
        }
    }
}
