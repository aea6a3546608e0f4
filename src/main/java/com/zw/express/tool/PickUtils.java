/*
 * Drives a photo pick in steps across activity results. doPickPhotoAction lets the user choose
 * camera or gallery, the host activity then passes the result to doCropPhoto, and getCropPath
 * reports where the crop was written. Files go in the app's external cache, or in the internal
 * cache when that is unavailable. The state between steps lives in static fields, so only one pick
 * flow at a time is tracked.
 */
package com.zw.express.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a photo from the camera (request 168) or the gallery (169) and crops it (170).
 */
public class PickUtils {
    /**
     * The host's onActivityResult matches these request codes to tell which step has returned.
     */
    public static final int REQUEST_CAMERA = 168;
    public static final int REQUEST_GALLERY = 169;
    public static final int REQUEST_CROP = 170;

    private static File mCurrentPhotoFile;
    private static File mCropFile;

    public static File getmCurrentPhotoFile() {
        return mCurrentPhotoFile;
    }

    public static void doPickPhotoAction(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The camera always writes the same photo.jpg, so a new capture
                            // replaces the previous one. getmCurrentPhotoFile hands this file to
                            // the caller for cropping.
                            mCurrentPhotoFile = new File(photoDir(activity), "photo.jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static void doCropPhoto(Activity activity, Uri uri) {
        // The timestamped name gives each crop its own new file.
        mCropFile = new File(photoDir(activity), "crop_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The path of the cropped photo, or null when the crop wrote none. */
    public static String getCropPath(Intent data) {
        // Each crop names a fresh file, so a cancelled crop leaves nothing there and this returns
        // null.
        return mCropFile != null && mCropFile.exists() ? mCropFile.getPath() : null;
    }

    private static File photoDir(Activity activity) {
        File dir = activity.getExternalCacheDir();
        return dir != null ? dir : activity.getCacheDir();
    }
}
