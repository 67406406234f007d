/*
 * Parcelable.Creator for BaseTabActivity.TabInfo: createFromParcel builds one through TabInfo's
 * Parcel constructor, and newArray returns a TabInfo array of the given size with every slot null,
 * the untyped overrides only delegating to the typed helpers.
 */
package com.welnelio.hall.core.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: tab基本信息的创建
 */
class TabInfoCreator implements Parcelable.Creator {

    /**
     * 创建TabInfo类
     */
    public BaseTabActivity.TabInfo createTabInfo(Parcel in) {
        return new BaseTabActivity.TabInfo(in);
    }

    /**
     * 创建TabInfo[]数组
     */
    public BaseTabActivity.TabInfo[] createTabInfoArray(int size) {
        return new BaseTabActivity.TabInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createTabInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createTabInfoArray(size);
    }
}
