package com.rentevo.hall.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches findViewById results in a SparseArray kept in the parent view's tag, so the tag must hold
 * nothing else or the cast throws ClassCastException. A cached view is returned directly; a null
 * lookup is stored as null and searched again on the next call.
 */
public class ViewCacheUtils {
	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View parentView, int id) {
		SparseArray<View> cache = (SparseArray<View>) parentView.getTag();
		if (cache == null) {
			cache = new SparseArray<View>();
			parentView.setTag(cache);
		}
		View viewRet = cache.get(id);
		if (viewRet == null) {
			viewRet = parentView.findViewById(id);
			cache.put(id, viewRet);
		}
		return (T) viewRet;
	}
}
