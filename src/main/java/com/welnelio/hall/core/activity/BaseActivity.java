/*
 * Adds a standard screen frame on top of AbstractBaseActivity. Content layouts are placed inside
 * the body container of base_ui_layout, a HeadComponent header is built in initViews, and a
 * NetworkComponent is created when needsNetworkMonitor returns true. onCreate sets the content
 * view before calling super.onCreate, so the views already exist when the inherited onCreate runs
 * initViews and initListeners. A click on the header's left button finishes the activity, and
 * onDestroy tears down both components before the base class cleanup runs.
 */
package com.welnelio.hall.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.welnelio.hall.core.R;
import com.welnelio.hall.core.component.HeadComponent;
import com.welnelio.hall.core.component.NetworkComponent;

/**
 * 通用Activity，封装好了UI框架
 */

public abstract class BaseActivity extends AbstractBaseActivity
        implements NetworkComponent.NetWorkReceiver.NetworkChangeListener,
        HeadComponent.OnHeadClickListener {
    /** 头部部件 */
    public HeadComponent headComponent;

    /** 内容布局容器 */
    public FrameLayout bodyContainer;

    /** 网络变化组件 */
    public NetworkComponent networkComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int layoutId = getContentLayoutId();
        // A layout id of 0 or less skips this step, leaving the subclass to set its own content.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        super.onCreate(savedInstanceState);

        if (needsNetworkMonitor()) {
            // 网络变化监听组件
            networkComponent = new NetworkComponent();
            networkComponent.onInstall(context);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // For setContentView(x), the frame is set first through a nested call that re-enters here
        // with base_ui_layout and takes the else branch, and then x is inflated into
        // body_container. With isCustomLayout true the layout is set directly and bodyContainer
        // stays null.
        if (layoutResID != R.layout.base_ui_layout && !isCustomLayout()) {
            setContentView(R.layout.base_ui_layout);
            bodyContainer = findViewById(R.id.body_container);
            inflateLayout(layoutResID, bodyContainer, true);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        int headLayoutRes = getHeadLayoutRes();
        int headRootId = R.id.head_container;
        // If a subclass returns 0 from getHeadLayoutRes, no header is built and headComponent
        // stays null. The right slot takes the inherited default of 0.
        if (headLayoutRes > 0 && headRootId > 0) {
            headComponent = new HeadComponent(headLayoutRes, headRootId);
            int leftRes = getLeftLayoutRes();
            int middleRes = getMiddleLayoutRes();
            int rightRes = getRightLayoutRes();
            headComponent.setLeftLayoutRes(leftRes);
            headComponent.setMiddleLayoutRes(middleRes);
            headComponent.setRightLayoutRes(rightRes);
            headComponent.onInstall(context);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // initListeners runs after initViews in the base onCreate, so the header is already built
        // by this point.
        if (headComponent != null) {
            headComponent.setClickListener(this);
        }
    }

    @Override
    protected int getHeadLayoutRes() {
        return R.layout.head_default;
    }

    @Override
    protected int getLeftLayoutRes() {
        return R.layout.head_left_layout_imageview;
    }

    @Override
    protected int getMiddleLayoutRes() {
        return R.layout.head_middle_layout_textview;
    }

    @Override
    public void onNetworkChanged(boolean wasConnected, boolean isConnected,
            int oldType, int newType) {

    }

    @Override
    public void onHeadClick(HeadComponent.HeadButton button, View view) {
        if (button == HeadComponent.HeadButton.LEFT) {
            // Other header buttons are ignored here; subclasses override this method to handle
            // them.
            closeSelf();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needsNetworkMonitor is checked again here and in onDestroy, so it must return the same
        // value for the whole life of the activity. networkComponent exists only if it returned
        // true in onCreate.
        if (needsNetworkMonitor()) {
            networkComponent.onResume(context);
        }
    }

    @Override
    protected void onDestroy() {
        if (needsNetworkMonitor()) {
            networkComponent.onDestroy(context);
            networkComponent = null;
        }
        if (headComponent != null) {
            headComponent.onDestroy(context);
            headComponent = null;
        }
        // The components are released before super.onDestroy, whose setContentView(empty_view)
        // call goes through this class's setContentView.
        super.onDestroy();
    }
}
