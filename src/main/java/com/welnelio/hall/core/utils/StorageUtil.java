package com.welnelio.hall.core.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 外部存储相关工具类
 */
public class StorageUtil {

    /**
     * Returns the current state of the primary "external" storage device <br/>
     * <li>"mounted" - The external storage is mounted and ready for use 外存已挂载，并可以使用;</li>
     * <li>"unmounted" - The external storage is unmounted by the user using the ‘Disable USB
     * storage’ option from the Settings menu 通过设置界面禁用USB外存;</li>
     * <li>"removed" - The external storage is not present or removed 外存不存或被移除 ;</li>
     * <li>"unmountable" - The external storage cannot be mounted presumably because of a file system error;</li>
     * <li>"bad_removal" - The external storage was ejected without first being correctly unmounted; </li>
     * <li>"checking" - The external storage is present and the media is being scanned; </li>
     * <li>"nofs" - The external storage is present but contains no filesystem (blank media); </li>
     * <li>"shared" - The external storage is present and shared using USB Mass Storage (UMS) and not available on the device.</li>
     */
    public static final String storageState = Environment.getExternalStorageState();

    /**
     * Returns the primary external storage directory. Typically this is the shared "external
     * storage", which is the storage meant to be user-facing. Get content from here, save files
     * here that the user will want to see or use. This is like the /mnt/sdcard on the device. Apps
     * should check for {@link Environment#MEDIA_MOUNTED}
     * @see Environment#getExternalStorageState
     */
    public static final File externalStorageDir = Environment.getExternalStorageDirectory();

    /**
     * These values are read once when the class loads, so later storage changes are not reflected.
     */
    public static final File dataDir = Environment.getDataDirectory();

    public static final String dataDirPath = dataDir.getAbsolutePath();

    /**  external存储是否可被使用（用于读写） */
    public static boolean isExternalStorageMounted() {
        // The state is read on each call, not taken from storageState captured at class load.
        String currentState = Environment.getExternalStorageState();
        return !TextUtils.isEmpty(currentState) && currentState.equals(Environment.MEDIA_MOUNTED);
    }
}
