/*
 * Pull-to-refresh frame that installs a RefreshHeader from each constructor, sets the pull
 * resistance to 2.0 and uses the header as both the header view and a UI handler. getHeader
 * exposes the header for further setup.
 */
package com.welnelio.hall.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.welnelio.hall.core.view.RefreshHeader;

public class PtrClassic2FragmentLayout extends PtrFrameLayout {

    private RefreshHeader header;

    public PtrClassic2FragmentLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassic2FragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassic2FragmentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        header = new RefreshHeader(getContext());
        setResistance(2.0F);
        setHeaderView(header);
        // Registering the header as a UI handler is what lets it receive the frame's pull and
        // refresh state callbacks.
        addPtrUIHandler(header);
    }

    public RefreshHeader getHeader() {
        return header;
    }
}
