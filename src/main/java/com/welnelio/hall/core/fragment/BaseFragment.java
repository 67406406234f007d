/*
 * Base class for the app's fragments that drives a fixed setup sequence from the lifecycle.
 * onActivityCreated calls initView, initListener and loadData(loadType) unless setDataLoaded(true)
 * was called first. When isNetworkAware returns true, initView creates a NetworkComponent,
 * onResume registers it and onDestroyView releases it. Request results arrive through recordValue
 * and recordError and go on to onSuccess and onError, and LoadStateListener calls show or hide one
 * shared loading dialog. Permission results are forwarded to PermissionUtil with this fragment as
 * the callback, and Handler messages reach handleMessage only while the fragment is still alive.
 */
package com.welnelio.hall.core.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnelio.hall.core.ActivityStack;
import com.welnelio.hall.core.activity.BaseActivity;
import com.welnelio.hall.core.component.NetworkComponent;
import com.welnelio.hall.core.network.volley.report.IUMengReport;
import com.welnelio.hall.core.utils.DebugUtil;
import com.welnelio.hall.core.utils.DialogUtil;
import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.utils.PermissionUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.welnelio.hall.core.view.LoadStateListener;
import com.welnelio.hall.core.view.LoadingDialog;
import com.umeng.message.PushAgent;

import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, IUMengReport,
        NetworkComponent.NetWorkReceiver.NetworkChangeListener, PermissionUtil.PermissionCallback, LoadStateListener {
    public static final String TAG = "BaseFargment";
    protected View rootView; // 缓存Fragment view
    /**
     * Set in onAttach only when the host is a BaseActivity; the toast, resource, color and
     * permission helpers below dereference it, so they need an attached BaseActivity host.
     */
    protected BaseActivity activity;
    protected Context context;
    protected Context appContext;
    /**
     * When true, onActivityCreated skips initView, initListener and loadData, and onResume
     * skips network registration.
     */
    private boolean dataLoaded = false;
    protected LoadingDialog loadingDialog;
    /**
     * Passed unchanged to loadData; -1 until a subclass assigns a value.
     */
    protected int loadType = -1;
    protected NetworkComponent networkComponent;

    /**
     * Runs on the main looper; FragmentHandler passes a message to handleMessage only while
     * ActivityStack.isFragmentAlive reports this fragment alive, so messages that arrive after
     * destruction are dropped.
     */
    protected Handler handler = new FragmentHandler(this, Looper.getMainLooper());

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public BaseFragment() {
        // Ensures getArguments() is non-null right after construction, so callers can put values
        // into the bundle without a null check.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        logMessage("BaseFragment() 构造函数");
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // The cast throws for a host that is not a BaseActivity; the exception is only
            // printed, activity, context and appContext stay null, and super.onAttach still runs.
            this.activity = (BaseActivity) activity;
            this.context = this.activity;
            appContext = context.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(activity);
        logMessage("onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the activity set in onAttach, which runs before onCreate.
        PushAgent.getInstance(activity).onAppStart();
        logMessage("onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logMessage("onCreateView() inflater before");
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        logMessage("onCreateView() inflater after");
        return rootView;
    }

    /**
     * onCreateView inflates whatever layout id this returns; the base returns 0.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logMessage("onViewCreated()");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logMessage("onViewCreated()");
        // Running initView here, after the view exists and before onResume, means a network-aware
        // component is already installed when onResume tries to register it.
        if (!dataLoaded) {
            initView(getView());
            initListener();
            loadData(loadType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logMessage("onResume()");
        // All three conditions must hold; with dataLoaded true, registration is left to the
        // subclass, as BaseLazyFragment does in onFirstUserVisible.
        if (isNetworkAware() && !dataLoaded && networkComponent != null) {
            networkComponent.onResume(this);
        }
    }

    /**
     * 是否注册网络变化
     */
    protected boolean isNetworkAware() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        logMessage("onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        logMessage("onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the component created in initView. A recreated view builds a new one.
        if (isNetworkAware() && networkComponent != null) {
            networkComponent.onDestroy(this);
            networkComponent = null;
        }
        logMessage("onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logMessage("onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logMessage("onDetach()");
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化布局
     */
    protected void initView(View rootView) {
        logMessage("initView()");
        // The component built here is the one onResume registers and onDestroyView releases; each
        // later initView call creates a new one.
        if (isNetworkAware()) {
            networkComponent = new NetworkComponent();
            networkComponent.onInstall(this);
        }
    }

    /**
     * 初始化监听
     */
    protected void initListener() {
        logMessage("initListener()");
    }

    /**
     * 请求数据
     */
    public void loadData(int loadType) {
        logMessage("loadData(" + loadType + ")");
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        logMessage("reload()");
    }

    /**
     * Delegates to ActivityStack; FragmentHandler calls it with the fragment itself before each
     * message.
     */
    public boolean isFragmentValid(Fragment f) {
        return ActivityStack.isFragmentAlive(f);
    }

    public void showToast(String msg) {
        showToast(msg, true);
    }

    public void showToastResId(int strResId) {
        showToastResId(strResId, true);
    }

    public void showToast(String msg, boolean longDuration) {
        // The flag is negated before it reaches ToastUtil, so showToast(msg), which defaults to
        // true, passes false.
        ToastUtil.showToast(activity, msg, !longDuration);
    }

    public void showToastResId(int strResId, boolean longDuration) {
        // Resolves the resource through the host activity, so it needs an attached fragment.
        showToast(activity.getResources().getString(strResId), longDuration);
    }

    /**
     * 获取颜色值
     */
    public int getColor(int id) {
        return ContextCompat.getColor(activity, id);
    }

    /**
     * 获取 ColorStateList
     */
    public ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(activity, id);
    }

    /**
     * 获取 Drawable
     */
    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(activity, id);
    }

    public String getStringById(int resId) {
        return activity.getResources().getString(resId);
    }

    public String getStringWithArgs(int resId, Object... args) {
        // The args fill the format placeholders of the string resource, as in
        // Resources.getString(int, Object...).
        return activity.getResources().getString(resId, args);
    }


    protected void handleMessage(Message msg) {

    }

    @Override
    public void onNetworkChanged(boolean prev, boolean current, int prevType, int currentType) {

    }

    @Override
    public void onLoadStart() {
        // One dialog is created lazily and reused by every later onLoadStart and onLoadEnd pair.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        DialogUtil.showDialogSafely(context, loadingDialog);
    }

    @Override
    public void onLoadEnd() {
        DialogUtil.dismissDialogSafely(context, loadingDialog);
    }

    /**
     * 请求成功：交由onSuccess处理
     */
    @Override
    public void recordValue(String name, Object value) {
        onSuccess(name, value);
    }

    /**
     * 请求失败：交由onError处理
     */
    @Override
    public void recordError(String key, int code, String msg) {
        onError(key, code, msg);
    }

    public void onSuccess(String key, Object value) {

    }

    public void onError(String key, int code, String msg) {
        logMessage("onError(" + key + "," + code + "," + msg + ")");
    }

    @Override
    public void recordEvent(String eventName, int value, String label) {

    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this fragment as the PermissionCallback so the results can reach
        // onPermissionsGranted or onPermissionsDenied.
        PermissionUtil.dispatchRequestResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.debug("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.debug("onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    public boolean hasPermissions(@NonNull String... perms) {
        // Checks against the host activity, so call it only while the fragment is attached.
        return PermissionUtil.hasPermissions(activity, perms);
    }

    public void askPermissions(int requestCode, String... permissions) {
        // Requests through the fragment itself, so the result comes back through
        // onRequestPermissionsResult above.
        PermissionUtil.requestPermissionsDirectly(this, requestCode, permissions);
    }


    protected void logMessage(String msg) {
        try {
            // The tag is always "LogUtil", and the message carries the concrete class name plus
            // DebugUtil caller info. Any exception is swallowed so logging never interrupts a
            // lifecycle callback.
            LogUtil.info("LogUtil", this.getClass().getSimpleName() + ":" + msg + "-->" + DebugUtil.getCallerInfo());
        } catch (Exception e) {

        }
    }
}
