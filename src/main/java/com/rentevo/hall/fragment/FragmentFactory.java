/*
 * Builds a new collection tab fragment for a tab position: 0 gives the product tab, 1 gives the
 * company tab, and any other position returns null.
 */
package com.rentevo.hall.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welnelio.hall.core.fragment.BaseLazyFragment;

public class FragmentFactory {
	
	public static Fragment createFragment(int position, Context context) {
		BaseLazyFragment fragment = null;
		switch (position) {
		case MicProductFragment.TAB_PRODUCT:
			fragment = new MicProductFragment(context);
			break;
		case MicCompanyFragment.TAB_COMPANY:
			fragment = new MicCompanyFragment(context);
			break;
		default:
			break;
		}
		return fragment;
	}

}
