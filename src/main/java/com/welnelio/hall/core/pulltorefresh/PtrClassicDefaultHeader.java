/*
 * Header view for a pull-to-refresh frame that updates its arrow, title, progress indicator and
 * last-updated text from the frame's UI callbacks. onUIRefreshPrepare starts a one-second timer
 * that keeps the relative time text current during the pull. onUIRefreshBegin stops that timer and
 * shows progress, and onUIRefreshComplete stores the completion time in shared preferences under
 * lastUpdateKey. onUIPositionChange flips the arrow each time the pull crosses the refresh offset.
 * Without a non-empty lastUpdateKey, no time is stored, read or shown.
 */
package com.welnelio.hall.core.pulltorefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnelio.hall.core.R;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Default header view for pull-to-refresh.
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

    /**
     * Milliseconds for each arrow flip; the styled attribute ptr_rotate_ani_time or
     * setRotateDuration can replace it.
     */
    private int rotateDuration = 150;
    private View arrowView;
    private TextView titleView;
    private TextView lastUpdateView;
    private View progressView;
    private RotateAnimation rotateUpAnim;
    private RotateAnimation rotateDownAnim;

    private String lastUpdateKey;
    private boolean lastUpdateVisible;
    /**
     * -1 means not yet known; buildLastUpdateText reads preferences only while it is -1, and
     * onUIRefreshComplete overwrites it with the new completion time.
     */
    private long lastUpdateTime = -1;
    private UpdateTimer updateTimer = new UpdateTimer();

    /**
     * Name of the SharedPreferences file; each entry in it is keyed by a lastUpdateKey.
     */
    private static final String LAST_UPDATE_KEY = "cube_ptr_classic_last_update";

    /**
     * Static, so every header instance shares this formatter; it is used only for updates more
     * than 24 hours old.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        init(null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    protected void init(AttributeSet attrs) {

        // attrs is null from the one-argument constructor, in which case no attribute values are
        // found and getInt falls back to the current rotateDuration.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            rotateDuration = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, rotateDuration);
            arr.recycle();
        }

        // Built after the duration is read so both animations use it.
        initAnimations();

        // Inflates straight into this FrameLayout, so the found child views live inside the header
        // itself.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.cube_ptr_classic_default_header, this);
        arrowView = header.findViewById(R.id.ptr_classic_header_rotate_view);
        titleView = header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
        lastUpdateView = header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
        progressView = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);

        resetView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (updateTimer != null) {
            updateTimer.stop();
        }
    }

    public void setRotateDuration(int duration) {
        // Ignores 0 and unchanged values; any other value rebuilds both animations, because the
        // duration is fixed when an animation is constructed.
        if (duration == this.rotateDuration || duration == 0) {
            return;
        }
        this.rotateDuration = duration;
        initAnimations();
    }

    public void setLastUpdateKey(String key) {
        // Null or empty keys are ignored, so an existing key is never cleared here.
        if (!TextUtils.isEmpty(key))
            lastUpdateKey = key;
    }

    public void setLastUpdateKeyByClass(Object clazz) {
        // Uses the object's class name, so all instances of the same class share one stored time.
        setLastUpdateKey(clazz.getClass().getName());
    }

    private void initAnimations() {
        // Rotates about the view's center; fillAfter keeps the arrow at -180 after the flip, and
        // rotateDownAnim brings it back to 0.
        rotateUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(rotateDuration);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(rotateDuration);
        rotateDownAnim.setFillAfter(true);
    }

    private void resetView() {
        hideArrow();
        progressView.setVisibility(View.INVISIBLE);
    }

    private void hideArrow() {
        // Clearing is needed because fillAfter would otherwise keep the arrow in its rotated
        // state.
        arrowView.clearAnimation();
        arrowView.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetView();
        lastUpdateVisible = true;
        refreshLastUpdateText();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        lastUpdateVisible = true;
        refreshLastUpdateText();
        // start is a no-op without a key; otherwise it refreshes the text at once and then every
        // second until stopped.
        updateTimer.start();

        progressView.setVisibility(View.INVISIBLE);
        arrowView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);

        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Hides the last-updated text while refreshing, since refreshLastUpdateText checks this
        // flag.
        lastUpdateVisible = false;
        hideArrow();
        progressView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(R.string.cube_ptr_refreshing);
        refreshLastUpdateText();
        updateTimer.stop();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideArrow();
        progressView.setVisibility(View.INVISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_KEY, Context.MODE_PRIVATE);
        // The time is kept in memory and also persisted, so later headers using the same key read
        // it back; commit writes synchronously.
        if (!TextUtils.isEmpty(lastUpdateKey)) {
            lastUpdateTime = new Date().getTime();
            sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateTime).commit();
        }
    }

    private void refreshLastUpdateText() {
        if (TextUtils.isEmpty(lastUpdateKey) || !lastUpdateVisible) {
            lastUpdateView.setVisibility(View.GONE);
        } else {
            String timeString = buildLastUpdateText();
            if (TextUtils.isEmpty(timeString)) {
                lastUpdateView.setVisibility(View.GONE);
            } else {
                lastUpdateView.setVisibility(View.VISIBLE);
                lastUpdateView.setText(timeString);
            }
        }
    }

    private String buildLastUpdateText() {
        // Preferences are read only once per header; after that the cached value is used.
        if (lastUpdateTime == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_KEY, Context.MODE_PRIVATE);
            lastUpdateTime = sharedPreferences.getLong(lastUpdateKey, -1);
        }
        if (lastUpdateTime == -1) {
            return null;
        }
        long diffTime = new Date().getTime() - lastUpdateTime;
        int seconds = (int) (diffTime / 1000);
        // A negative difference, such as after the clock moves back, or one under a second yields
        // null, so the text is hidden.
        if (diffTime < 0) {
            return null;
        }
        if (seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.cube_ptr_last_update));

        // Examples: 45 s gives "45" plus seconds-ago; 3600 s gives 60 minutes, which is not above
        // 60, so "60" plus minutes-ago; 3660 s gives 1 hour; 24 h exactly gives "24" plus
        // hours-ago; 25 h or more shows the formatted date.
        if (seconds < 60) {
            sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = seconds / 60;
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateTime);
                    sb.append(dateFormat.format(date));
                } else {
                    sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                }

            } else {
                sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }


    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Arrow and hint change only on the move that crosses the offset between the previous and
        // current positions, not on every move.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // status 2: pull in progress, not yet refreshing
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Example with offset 100: last position 105 and current 95 means the pull fell back
            // below the offset, so the arrow turns back down with the pull hint.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showPullDownHint(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // Crossing upward past the offset flips the arrow up and shows the release hint.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseHint(frame);
                if (arrowView != null) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnim);
                }
            }
        }
    }

    private void showReleaseHint(PtrFrameLayout frame) {
        // In pull-to-refresh mode the title keeps its pull-down-to-refresh text instead of showing
        // a release prompt.
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(R.string.cube_ptr_release_to_refresh);
        }
    }

    private void showPullDownHint(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

    /**
     * Runs on the view's own message queue through postDelayed and removeCallbacks; the running
     * flag decides whether each tick schedules the next.
     */
    private class UpdateTimer implements Runnable {
        private boolean running = false;

        private void start() {
            if (TextUtils.isEmpty(lastUpdateKey)) {
                return;
            }
            running = true;
            run();
        }

        private void stop() {
            running = false;
            // Removing the pending post stops the next tick; onDetachedFromWindow calls this so no
            // ticks run while the header is detached.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            refreshLastUpdateText();
            if (running) {
                postDelayed(this, 1000);
            }
        }
    }
}
