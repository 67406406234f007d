/*
 * Pager adapter for two fragment pages built by FragmentFactory. It replaces the stock attach and
 * detach handling with its own transaction, which also hides the previous primary fragment and
 * shows the one being attached. instantiateItem and destroyItem queue work on one shared
 * transaction, opened only when first needed. finishUpdate commits it with state loss allowed and
 * then clears it, so those calls must fall between the start of a pager update and its
 * finishUpdate. setPrimaryItem moves menu visibility and the user-visible hint to the current
 * page. Every exception is logged and swallowed.
 */
package com.rentevo.hall.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.welnelio.hall.core.utils.LogUtil;
import com.rentevo.hall.fragment.FragmentFactory;

public class MyCollectionAdapter extends FragmentPagerAdapter {
	private Context context;
	/**
	 * The page most recently made primary; null until setPrimaryItem first runs.
	 */
	private Fragment currentFragment=null;
	private FragmentManager fragmentManager;
	/**
	 * Pending transaction shared by instantiateItem and destroyItem; null again once finishUpdate
	 * has committed it.
	 */
	private FragmentTransaction currentTransaction;

	public MyCollectionAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		fragmentManager = fm;
	}

	/**
	 * Creates a new fragment on each call; on failure, the error is logged and null is returned.
	 */
	public Fragment getItem(int position) {
		Fragment fragment = null;
		try {
			fragment = FragmentFactory.createFragment(position, context);
			fragmentManager.beginTransaction().commitAllowingStateLoss();
		} catch (Exception e) {
			LogUtil.debug("BottomFragmentPagerAdapter---getItem() Fragment=null Exception");
			e.printStackTrace();
		}
		return fragment;
	}

	public int getCount() {
		return 2;
	}

	public Object instantiateItem(ViewGroup container, int position) {

		Fragment fragment = null;

		try {
			int viewId = container.getId();

			if (this.currentTransaction == null) {
				this.currentTransaction = this.fragmentManager.beginTransaction();
			}

			// getItemId is not overridden here, so the base class returns the position.
			long itemId = getItemId(position);

			// The tag follows the "android:switcher:" form, so container id 100 and page 1 give
			// "android:switcher:100:1". This lets a fragment restored by the fragment manager be
			// found again instead of being added twice.
			String tag = makeFragmentTag(viewId, itemId);
			fragment = this.fragmentManager.findFragmentByTag(tag);
			if (fragment != null) {

				// A page detached in destroyItem gets its view back.
				this.currentTransaction.attach(fragment);
				if (this.currentFragment != null) {
					this.currentTransaction.hide(this.currentFragment).show(fragment);
				} else {
					this.currentTransaction.show(fragment);
				}

			} else {
				// A new fragment is added under the same tag form it will later be looked up by.
				fragment = getItem(position);
				this.currentTransaction.add(viewId, fragment, makeFragmentTag(viewId, itemId));
			}

			// Any page other than the current one starts with its menu and hint turned off.
			if (fragment != this.currentFragment) {
				fragment.setMenuVisibility(false);
				fragment.setUserVisibleHint(false);
			}

		} catch (Exception e) {
			LogUtil.debug("BottomFragmentPagerAdapter---instantiateItem() fragment=null Exception");
			e.printStackTrace();
		}
		return fragment;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {

		// The fragment is detached, not removed, so its instance and tag remain for
		// instantiateItem to attach again.
		if (object != null) {

			try {
				if (this.currentTransaction == null) {
					this.currentTransaction = this.fragmentManager.beginTransaction();
				}

				Fragment fragment = (Fragment) object;
				if (fragment != null && this.currentTransaction != null) {
					this.currentTransaction.detach(fragment);
				}
			} catch (Exception e) {
				LogUtil.debug("BottomFragmentPagerAdapter---destroyItem()  Exception");
				e.printStackTrace();
			}
		}
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object) {

		if (object != null) {

			try {

				Fragment fragment = (Fragment) object;
				if (fragment != null) {
					// Only a change of primary page flips the flags: the old page is turned off,
					// then the new one is turned on.
					if (fragment != currentFragment) {

						if (currentFragment != null) {
							currentFragment.setMenuVisibility(false);
							currentFragment.setUserVisibleHint(false);
						}

						if (fragment != null) {
							fragment.setMenuVisibility(true);
							fragment.setUserVisibleHint(true);
						}

						currentFragment = fragment;
					}
				}
			} catch (Exception e) {
				LogUtil.debug("BottomFragmentPagerAdapter---setPrimaryItem()  Exception");
				e.printStackTrace();
			}
		}
	}

	public void finishUpdate(ViewGroup container) {
		try {
			// Nothing is committed when no item was added or detached in this update.
			if (this.currentTransaction != null) {
				this.currentTransaction.commitAllowingStateLoss();
				this.currentTransaction = null;
			}

		} catch (Exception e) {
			LogUtil.debug("BottomFragmentPagerAdapter---finishUpdate()  Exception" + e.getMessage());
			e.printStackTrace();
			LogUtil.debug("BottomFragmentPagerAdapter---finishUpdate()  Exception" + e.getMessage());
		}
	}

	private static String makeFragmentTag(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}
}
