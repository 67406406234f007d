package com.welnelio.hall.core.fragment;

import android.os.Bundle;

/**
 * Runs onFirstUserVisible only after both onActivityCreated and the first visible hint have
 * happened, in either order.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean firstResume = true;
    private boolean prepared;
    private boolean firstVisible = true;
    private boolean firstInvisible = true;

    public BaseLazyFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps BaseFragment from loading eagerly in onActivityCreated and from registering the
        // network listener in onResume.
        setDataLoaded(true);//懒加载，自己对数据加载进行控制
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because first visibility is handled through initPrepare.
        if (firstResume) {
            firstResume = false;
            return;
        }

        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logMessage("setUserVisibleHint() isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (firstInvisible) {
                firstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }

    }

    /**
     * The first call only marks prepared. Every later call runs onFirstUserVisible. Example:
     * visible hint before view creation marks prepared, then onActivityCreated loads with a view
     * present.
     */
    public synchronized void initPrepare() {
        logMessage("initPrepare() isPrepared:" + prepared);
        if (prepared) {
            onFirstUserVisible();
        } else {
            prepared = true;
        }
    }

    /**
     * 第一次fragment可见
     */
    public void onFirstUserVisible() {
        logMessage("onFirstUserVisible()");
        initView(getView());
        initListener();
        loadData(loadType);
        if (isNetworkAware() && networkComponent != null) {// BaseFragment.onResume skips registration for lazy fragments, so register here
            networkComponent.onResume(this);
        }
    }

    public void onUserVisible() {
        logMessage("onUserVisible()");
        if (isNetworkAware() && networkComponent != null) {
            networkComponent.onResume(this);
        }
    }

    public void onFirstUserInvisible() {
        logMessage("onFirstUserInvisible()");

    }


    public void onUserInvisible() {
        logMessage("onUserInvisible()");

    }

}
