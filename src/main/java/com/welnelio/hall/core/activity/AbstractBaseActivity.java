/*
 * Provides the shared Android activity base class. onCreate copies the launch extras into
 * intentExtras, registers the activity with ActivityStack and runs the initViews and initListeners
 * hooks. It then installs LifecycleDispatcher and, unless that is turned off, checks the
 * phone-state permission. Later lifecycle callbacks are forwarded to LifecycleDispatcher, and
 * onDestroy cancels pending Volley requests for the activity, removes it from ActivityStack and
 * sets context to null. Request results arrive through recordValue and recordError and fan out to
 * overridable hooks, while the loading callbacks show and hide a single LoadingDialog that is
 * created lazily.
 */
package com.welnelio.hall.core.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welnelio.hall.core.ActivityStack;
import com.welnelio.hall.core.R;
import com.welnelio.hall.core.component.LifecycleDispatcher;
import com.welnelio.hall.core.component.PhoneStateComponent;
import com.welnelio.hall.core.net.request.callback.RequestListener;
import com.welnelio.hall.core.http.VolleyHttpClient;
import com.welnelio.hall.core.utils.DebugUtil;
import com.welnelio.hall.core.utils.DialogUtil;
import com.welnelio.hall.core.utils.KeyboardUtil;
import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.utils.PermissionUtil;
import com.welnelio.hall.core.utils.ToastUtil;
import com.welnelio.hall.core.view.LoadStateListener;
import com.welnelio.hall.core.view.LoadingDialog;

import java.util.List;

/**
 * Activity基类
 */
public abstract class AbstractBaseActivity extends FragmentActivity
        implements RequestListener, PermissionUtil.PermissionCallback,
        LoadStateListener {
    /**
     * 上下文
     */
    public Context context;

    /**
     * Created on the first onLoadStart and reused for every later call, so each activity has at
     * most one loading dialog.
     */
    protected LoadingDialog progressDialog;

    /**
     * 要跳转的Activity传递的参数
     */
    protected Bundle tempExtras = new Bundle();

    /**
     * 来自上个页面的intent
     */
    protected Bundle intentExtras = new Bundle();

    /**
     * Read once in onCreate, after initViews and initListeners. To skip the phone-state check, a
     * subclass must call setAutoRequestPermission(false) before super.onCreate or from one of
     * those two hooks.
     */
    private boolean autoRequestPermission = true;

    /**
     * 主线程handler
     */
    protected Handler mainHandler = new ActivityHandler(this, Looper.getMainLooper());

    public void setAutoRequestPermission(boolean autoRequestPermission) {
        this.autoRequestPermission = autoRequestPermission;
    }

    /**
     * 获取Activity传递的参数
     */
    protected Bundle getIntentExtras() {
        // Returns the launching intent's own extras, which can be null. intentExtras, by contrast,
        // is never null and also collects the extras from onNewIntent.
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getExtras();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logged on both sides of super.onCreate, so the log marks where the framework call starts
        // and ends.
        logLifecycle("onCreate() " + "super before");
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate() " + "super after");
        // The extras are merged into the existing Bundle rather than replacing it, so intentExtras
        // stays non-null even when the intent carries no extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intentExtras.putAll(extras);
        }
        // context is set before initViews and the component installs, which all receive it. It
        // stays this activity until onDestroy sets it to null.
        context = this;
        // 放入activity管理工具类中
        ActivityStack.getInstance().pushActivity(this);
        // 初始化views
        this.initViews();
        // 初始化listeners
        this.initListeners();
        // 初始化Lifecycle组件
        LifecycleDispatcher.getInstance().onInstall(context);
        // The check runs last, so PhoneStateComponent is installed after the LifecycleDispatcher
        // components.
        if (autoRequestPermission) {
            checkPhoneStatePermission();
        }
    }

    // 请求码 1：读取手机状态权限
    @PermissionUtil.AfterPermissionGranted(PermissionUtil.RequestCodes.REQUEST_CODE_1)
    public void checkPhoneStatePermission() {
        // If READ_PHONE_STATE is already held, PhoneStateComponent is installed at once. Otherwise
        // a request is made with code 1, and the user's answer comes back through
        // onRequestPermissionsResult to PermissionUtil.dispatchRequestResult.
        if (hasPermissions(Manifest.permission.READ_PHONE_STATE)) {
            onPermissionReady();
        } else {
            askPermissions(PermissionUtil.RequestCodes.REQUEST_CODE_1, Manifest.permission.READ_PHONE_STATE);
        }
    }

    public void onPermissionReady() {
        PhoneStateComponent.getInstance().onInstall(context);
    }

    /**
     * Activity从非销毁状态回到前台，通过onNewIntent得到新Intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // New extras are laid over the old ones. If onCreate stored {a=1} and the new intent holds
        // {a=2, b=3}, intentExtras becomes {a=2, b=3}. Keys absent from the new intent keep their
        // earlier values.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            intentExtras.putAll(extras);
        }
        context = this;
        super.onNewIntent(intent);
    }

    /**
     * 每次返回前将配置重置为默认值
     */
    @Override
    public Resources getResources() {
        // Every resource lookup resets the configuration to the setToDefaults values before
        // returning, so settings such as a changed font scale go back to their defaults.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 布局的id
     * 
     * @return
     */
    protected abstract int getContentLayoutId();

    /**
     * 子类可以在此方法内部做些初始化的操作
     */
    protected void initViews() {

    }

    /**
     * 子类可以在此方法内注册一些监听器
     */
    protected void initListeners() {

    }

    /**
     * 更新数据
     */
    public void onRefresh() {

    }

    /**
     * 网络状态发生变化
     * 
     * @param status
     *            当前的网络状态
     */
    public void onStatusChanged(int status) {
    }

    /**
     * Activity是否已经销毁
     */
    public boolean isContextReleased() {
        // True only after onDestroy has cleared context, which lets asynchronous callbacks skip
        // work for a finished activity.
        return context == null;
    }

    protected boolean isCustomLayout() {
        return false;
    };

    protected int getHeadLayoutRes() {
        return 0;
    };

    protected int getLeftLayoutRes() {
        return 0;
    };

    protected int getMiddleLayoutRes() {
        return 0;
    };

    protected int getRightLayoutRes() {
        return 0;
    };

    protected boolean needsNetworkMonitor() {
        return false;
    };

    /**
     * 创建布局
     * 
     * @param resource
     *            要创建的布局资源
     * @param root
     *            父布局
     * @param attachToRootSet
     *            是否要加入到root的子节点
     * @return
     */
    public View inflateLayout(int resource, ViewGroup root,
            boolean attachToRootSet) {
        // When attachToRootSet is true and root is non-null, LayoutInflater returns root itself
        // rather than the inflated child.
        return LayoutInflater.from(this).inflate(resource, root,
                attachToRootSet);
    }

    /**
     * Forwards with clearActivityTop false. The next overload adds requestCode 0, and the last one
     * hands everything to ActivityStack.navigate.
     */
    public void openActivity(Class<?> clazz, Bundle bundel, boolean removeSelf) {
        openActivity(clazz, bundel, removeSelf, false);
    }

    public void closeSelf() {
        // Hides the soft keyboard before finishing the activity.
        KeyboardUtil.hideKeyboard(this);
        finish();
    }

    /**
     * 启动Activity
     * 
     * @param clazz
     * @param bundel
     * @param removeSelf
     * @param clearActivityTop
     *            是否要关闭之前打开的所有Activity
     */
    public void openActivity(Class<?> clazz, Bundle bundel, boolean removeSelf,
            boolean clearActivityTop) {
        openActivity(clazz, bundel, 0, removeSelf, clearActivityTop);
    }

    /**
     * 启动Activity
     * 
     * @param clazz
     * @param bundel
     * @param removeSelf
     * @param clearActivityTop
     *            是否要关闭之前打开的所有Activity
     */
    public void openActivity(Class<?> clazz, Bundle bundel, int requestCode,
            boolean removeSelf, boolean clearActivityTop) {
        ActivityStack.getInstance().navigate(this, clazz, bundel, requestCode,
                removeSelf, clearActivityTop);
    }

    public boolean isActive(Context context) {
        return ActivityStack.isActivityAlive(context);
    }

    public boolean isActive(Fragment fragment) {
        return ActivityStack.isFragmentAlive(fragment);
    }

    /**
     * 设置是否可以滑动关闭
     * 
     * @param isEnable
     */
    public void setSwipeEnabled(boolean isEnable) {
        ActivityStack.getInstance().setSwipeBackEnabled(this, isEnable);
    }

    /**
     * 显示系统Toast
     * 
     * @param str
     */
    public void showToast(String str) {
        // Both single-argument overloads default to isLongDuration true.
        showToast(str, true);
    }

    public void showToast(int strId) {
        showToast(strId, true);
    }

    /**
     * 取出颜色
     * 
     * @param color
     * @return
     */
    public int resolveColor(int color) {
        return ContextCompat.getColor(this, color);
    }

    public ColorStateList resolveColorStateList(int color) {
        return ContextCompat.getColorStateList(this, color);
    }

    /**
     * 取出图片资源
     * 
     * @param color
     * @return
     */
    public Drawable resolveDrawable(int color) {
        return ContextCompat.getDrawable(this, color);
    }

    /**
     * 显示系统Toast
     * 
     * @param str
     * @param isLongDuration
     *            是否长时间显示
     */
    public void showToast(String str, boolean isLongDuration) {
        // ToastUtil receives the negated flag, so showToast(s, true) passes false.
        ToastUtil.showToast(context, str, !isLongDuration);
    }

    public void showToast(int strId, boolean isLongDuration) {
        // The lookup goes through context, so this must be called before onDestroy clears it.
        String strContent = context.getResources().getString(strId);
        showToast(strContent, isLongDuration);
    }

    /**
     * 请求成功：子类重写onResponse或onDataLoaded处理结果
     */
    @Override
    public void recordValue(String key, Object value) {
        // Both hooks run for every success, onResponse first. A subclass that overrides both
        // therefore sees each result twice.
        onResponse(key, value);
        onDataLoaded(key, value);
    }

    /**
     * 请求失败：交由onError处理
     */
    @Override
    public void recordError(String key, int code, String msg) {
        // Unless a subclass overrides onError, every failure becomes a long toast showing its
        // message.
        onError(key, code, msg);
    }

    public void onResponse(String key, Object value) {
    }

    public void onDataLoaded(String key, Object value) {
    }

    @Override
    public void onError(String reqTag, int errCode, String errorDesc) {
        showToast(errorDesc, true);
    }

    /**
     * 显示系统默认进度（加载对话框）
     */
    public void showProgress() {
        onLoadStart();
    }

    public void hideProgress() {
        onLoadEnd();
    }

    /**
     * 忙碌时显示加载对话框，空闲时关闭
     */
    public void setBusy(boolean busy) {
        if (busy) {
            onLoadStart();
        } else {
            onLoadEnd();
        }
    }

    @Override
    public void onLoadStart() {
        // The same dialog object is shown again on each call instead of creating a new one.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        DialogUtil.showDialogSafely(context, progressDialog);
    }

    @Override
    public void onLoadEnd() {
        // Dismisses the instance created by onLoadStart.
        DialogUtil.dismissDialogSafely(context, progressDialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.logLifecycle("onResume()");
        // onResume, onPause and onStop each call super first and then forward this activity's
        // context to LifecycleDispatcher.
        LifecycleDispatcher.getInstance().onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.logLifecycle("onPause()");
        LifecycleDispatcher.getInstance().onPause(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.logLifecycle("onStop()");
        LifecycleDispatcher.getInstance().onStop(context);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.logLifecycle("onSaveInstanceState()");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.logLifecycle("onRestoreInstanceState()");
    }

    @Override
    protected void onDestroy() {
        // The cleanup steps are wrapped so that an exception is only printed and super.onDestroy
        // still runs. A step that throws skips every step after it, including removal from
        // ActivityStack and clearing context.
        try {
            this.logLifecycle("onDestroy()");
            // 取消请求
            VolleyHttpClient.cancelPendingRequests(context);
            // 销毁组件
            LifecycleDispatcher.getInstance().onDestroy(context);
            // Replaces the whole view tree with empty_view. In subclasses that override
            // setContentView, this call passes through that override.
            setContentView(R.layout.empty_view);
            // 从activity管理工具类中移除
            ActivityStack.getInstance().removeActivity(this);
            // From here on, isContextReleased returns true.
            context = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * 处理Message
     * 
     * @param mess
     */
    protected void handleMessage(Message mess) {

    }

    /**
     * 记录生命周期
     * 
     * @param message
     * 
     */
    protected void logLifecycle(String message) {
        // Any failure while building the caller info or writing the log is swallowed, so logging
        // never breaks a lifecycle callback.
        try {
            LogUtil.debug("LogUtil",
                    getClass().getSimpleName() + ":" + message + "-->"
                            + DebugUtil.getCallerInfo());
        } catch (Exception ex) {
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After the framework call, the result is handed to PermissionUtil with this activity
        // passed as the PermissionCallback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 交由PermissionUtil处理授权结果
        PermissionUtil.dispatchRequestResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs the request code and permission count; subclasses override this to react.
        LogUtil.debug("onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.debug("onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    public boolean hasPermissions(@NonNull String... perms) {
        return PermissionUtil.hasPermissions(this, perms);
    }

    public void askPermissions(int requestCode, String... perms) {
        PermissionUtil.requestPermissionsDirectly(this, requestCode, perms);
    }
}
