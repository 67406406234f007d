/*
 * Builds a tabbed screen on top of BaseActivity. initViews asks createTabs for a list of TabInfo,
 * wraps it in a BaseFragmentPagerAdapter and attaches it to the ViewPager found by getViewPagerId.
 * currentTab follows the selected page and lastTab follows the page the pager last settled on.
 * Both are saved to and restored from the instance state, and currentTab is also read early in
 * onCreate so the pager opens on it. Tabs can be appended later and looked up or selected by id,
 * and each TabInfo creates its fragment lazily by reflection and caches it.
 */
package com.welnelio.hall.core.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.welnelio.hall.core.adapter.BaseFragmentPagerAdapter;
import com.welnelio.hall.core.fragment.BaseFragment;
import com.welnelio.hall.core.utils.LogUtil;
import com.welnelio.hall.core.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 带tab和viewpager的activity，封装好了viewpager,只贡献tab的布局
 */
public abstract class BaseTabActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {
    /**
     * Bundle keys under which currentTab and lastTab are saved, respectively.
     */
    public static final String KEY_TAB_INDEX = "tabIndex";
    public static final String KEY_QUIT = "extra.quit";

    private static final String TAG = BaseTabActivity.class.getSimpleName();

    protected FragmentManager fragmentManager;
    protected BaseFragmentPagerAdapter pagerAdapter;
    protected ViewPager viewPager;

    /** 当前显示的Tab */
    public int currentTab = getDefaultTabIndex();

    /** 上次显示的Tab */
    protected int lastTab = -1;

    /**
     * tab信息
     */
    protected ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 提前加载,在initViews前获取
        if (savedInstanceState != null) {
            // Read before super.onCreate because initViews, which runs inside it, passes
            // currentTab to setCurrentItem. A saved value of 2 opens the pager on page 2. A
            // missing key gives 0, not getDefaultTabIndex.
            currentTab = savedInstanceState.getInt(KEY_TAB_INDEX, 0);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 默认显示的Tab
     * 
     * @return
     */
    protected int getDefaultTabIndex() {
        // Called from the currentTab field initializer, which runs during construction before a
        // subclass's own fields are assigned. An override should therefore return a constant
        // rather than read subclass fields.
        return 0;
    }

    /**
     * 保存默认加载的Tab
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB_INDEX, currentTab);
        // lastTab is stored under KEY_QUIT.
        outState.putInt(KEY_QUIT, lastTab);
    }

    /**
     * 恢复默认加载的Tab
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // The framework calls this after onStart, when initViews has already positioned the
            // pager. So this updates the fields but does not move the pager.
            currentTab = savedInstanceState.getInt(KEY_TAB_INDEX, currentTab);
            lastTab = savedInstanceState.getInt(KEY_QUIT, -1);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // addTab and addTabs later modify this same list object and then notify the adapter.
        tabs = createTabs();
        int len = tabs.size();

        LogUtil.debug(TAG, "mTabs.size() == " + len + ", mCurrentTab: "
                + currentTab);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new BaseFragmentPagerAdapter(fragmentManager, tabs);
        viewPager = findViewById(getViewPagerId());
        viewPager.setOnPageChangeListener(this);
        if (viewPager instanceof CustomViewPager) {
            ((CustomViewPager) viewPager).setNoScroll(!isPagingEnabled());
        }
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so the pager keeps every created page alive.
        // ViewPager raises any limit below 1 to 1, so an empty list still yields 1.
        viewPager.setOffscreenPageLimit(len);
        viewPager.setCurrentItem(currentTab);
        // lastTab starts equal to the tab the pager opens on.
        lastTab = currentTab;

        viewPager.setPageMargin(0);
    }

    /**
     * 生成Tab栏
     * 
     * @return
     */
    protected ArrayList<TabInfo> createTabs() {
        return new ArrayList<TabInfo>();
    }

    /**
     * 是否要允许滑动。
     * 
     * @return
     */
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onDestroy() {
        // After this, tabs is null. findTabById checks for that and returns null.
        tabs.clear();
        tabs = null;
        pagerAdapter.notifyDataSetChanged();
        pagerAdapter = null;
        viewPager.setAdapter(null);
        viewPager = null;
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // When swiping from page 0 to page 1, currentTab becomes 1 during the swipe, while lastTab
        // stays 0 until the scroll state returns to idle.
        currentTab = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            lastTab = currentTab;
        }
    }

    /**
     * 添加Tab，添加的Tab位置始终是最后一个
     * 
     * @param info
     */
    public void addTab(TabInfo info) {
        // 添加到末尾
        tabs.add(info);
        pagerAdapter.notifyDataSetChanged();
        // Raising the limit keeps the new page alive together with all the earlier ones.
        viewPager.setOffscreenPageLimit(tabs.size());
    }

    /**
     * 批量添加
     * 
     * @param newTabs
     */
    public void addTabs(ArrayList<TabInfo> newTabs) {
        tabs.addAll(newTabs);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(tabs.size());
    }

    /**
     * 使用Tab的id获取tab
     * 
     * @param id
     * @return
     */
    protected TabInfo findTabById(int id) {
        if (tabs != null) {
            int len = tabs.size();
            // If ids repeat, the first match wins. The method returns null when nothing matches.
            for (int i = 0; i < len; i++) {
                TabInfo tab = tabs.get(i);
                if (tab.getId() == id) {
                    return tab;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 获取指定Tab的Fragment
     * 
     * @param id
     * @return
     */
    public BaseFragment getTabFragment(int id) {
        TabInfo tab = findTabById(id);
        return tab != null ? tab.fragment : null;
    }

    /**
     * 使用tab的id跳转到tab
     * 
     * @param id
     */
    public void selectTabById(int id) {
        int len = tabs.size();
        for (int i = 0; i < len; i++) {
            TabInfo tab = tabs.get(i);
            if (tab.getId() == id) {
                // Jumps without animation to the first tab with that id. An unknown id leaves the
                // pager where it is.
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
    }

    /**
     * ViewPager的ID
     * 
     * @return
     */
    protected abstract int getViewPagerId();

    /**
     * Holds a tab's id, title and fragment class, plus the fragment once it has been created. Only
     * id, title, loaded and fragmentClass are written to a Parcel. A TabInfo read back has no
     * fragment, so its next createFragment builds a new one.
     */
    public static class TabInfo implements Parcelable {
        private int id;

        private String title = null;

        public BaseFragment fragment = null;

        public boolean loaded = false;

        public Class<?> fragmentClass = null;

        public TabInfo(int id, String title, Class<?> fragmentClass) {
            this.title = title;
            this.id = id;
            this.fragmentClass = fragmentClass;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Fragment createFragment() {
            if (fragment == null) {
                try {
                    // The class needs a public no-argument constructor and must be a BaseFragment.
                    // Any failure, including a ClassCastException, is printed and null is
                    // returned, and the next call tries again.
                    fragment = (BaseFragment) fragmentClass.getConstructor()
                            .newInstance();
                    Bundle key_tab = new Bundle();
                    // The fragment receives the tab id under the "tabKey" argument.
                    key_tab.putInt("tabKey", id);
                    fragment.setArguments(key_tab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fragment;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor below.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeInt(loaded ? 1 : 0);
            dest.writeSerializable(fragmentClass);
        }

        public static final Creator<TabInfo> CREATOR = new TabInfoCreator();

        public TabInfo(Parcel in) {
            id = in.readInt();
            title = in.readString();
            loaded = in.readInt() == 1;
            fragmentClass = (Class<?>) in.readSerializable();
        }
    }
}
