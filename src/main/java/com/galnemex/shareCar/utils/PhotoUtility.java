/*
 * Builds intents for camera capture, gallery picking and image cropping; callers start them for a
 * result themselves.
 */
package com.galnemex.shareCar.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、相册选图、裁剪的 Intent
 */
public class PhotoUtility {

    /** 拍照，照片存到 filePath */
    public static Intent gotoCamera(String filePath) {
        // With EXTRA_OUTPUT set the camera writes the full photo to filePath, so the caller should
        // read the file rather than the returned intent's data.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        return intent;
    }

    /** 相册选图 */
    public static Intent gotoGallery() {
        // Any image type can be chosen through a content picker.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    /** 相册选图（4.4 以上） */
    public static Intent gotoGalleryPick() {
        // Picks directly from the external image media store.
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** 裁剪图片 uri，结果写到 outPath */
    public static Intent cropImage(Uri uri, String outPath, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The aspect ratio and output size both come from width and height, so for example 300 by
        // 300 gives a square 300 px crop.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // The result is not returned in the intent; the cropped image is written to outPath as
        // JPEG instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }

    /** 裁剪文件 srcPath，结果写到 outPath */
    public static Intent cropImageFile(String srcPath, String outPath, int width, int height) {
        // Wraps a local file path as a file URI and crops it like any other image.
        return cropImage(Uri.fromFile(new File(srcPath)), outPath, width, height);
    }
}
