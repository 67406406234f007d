/*
 * Launches the camera or the image picker for a result. The caller's onActivityResult tells the
 * two apart by the request codes 3001 and 3002.
 */
package com.welnelio.hall.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照和相册选图，结果回到activity的onActivityResult
 */
public class PhotoUtil {
    /** 拍照的请求码 */
    public static final int REQUEST_CODE_CAMERA = 3001;
    /** 相册选图的请求码 */
    public static final int REQUEST_CODE_ALBUM = 3002;

    /**
     * 打开相机，照片写入output
     *
     * @return 没有可拍照的应用时为false
     */
    public static boolean startCamera(Activity activity, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checking for a handling activity first avoids the ActivityNotFoundException that
        // startActivityForResult would throw, and lets the caller report false.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        // With EXTRA_OUTPUT set, the camera writes the full picture to this file Uri instead of
        // returning it in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        return true;
    }

    /**
     * 打开相册选择图片
     */
    public static void getPicFromContent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }
}
