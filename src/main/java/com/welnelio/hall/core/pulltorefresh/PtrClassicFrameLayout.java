/*
 * Pull-to-refresh frame that installs a PtrClassicDefaultHeader from each constructor as both
 * header view and UI handler. It forwards last-update key settings to that header.
 */
package com.welnelio.hall.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader header;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PtrClassicDefaultHeader getHeader() {
        return header;
    }

    /**
     * Setting a key turns on the header's last-updated text and persistence; without one the
     * header neither stores nor shows a time.
     */
    public void setLastUpdateKey(String lastUpdateKey) {
        if (header != null) {
            header.setLastUpdateKey(lastUpdateKey);
        }
    }

    public void setLastUpdateKeyByClass(Object clazz) {
        if (header != null) {
            header.setLastUpdateKeyByClass(clazz);
        }
    }
}
