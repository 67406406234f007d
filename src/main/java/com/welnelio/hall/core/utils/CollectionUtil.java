/*
 * Null-tolerant emptiness check, plus an order-insensitive comparison of two lists built on it.
 */
package com.welnelio.hall.core.utils;

import java.util.Collection;
import java.util.List;

/**
 * 功能：检测集合是否存在数据
 *
 */
public class CollectionUtil {
	/**
	 * 功能：判断集合里是否存在数据
	 * @param collection
	 * @return
	 */
   public static boolean isNotEmpty(Collection<?> collection){
       return collection != null && collection.size() != 0;
   }

	/**
	 * 功能：判断两个集合的元素是否相同
	 * @param oneList
	 * @param twoList
	 * @return
	 */
   public static boolean hasSameElements(List<?> oneList,List<?> twoList){
	   // Compares membership only, so [a, a, b] and [b, a] match, while two empty or null lists
	   // give false.
	   return isNotEmpty(oneList) && isNotEmpty(twoList) 
			   && oneList.containsAll(twoList) && twoList.containsAll(oneList);
   }

}
