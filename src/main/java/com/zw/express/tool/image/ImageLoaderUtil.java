/*
 * Static shortcut that forwards to the shared ImageLoader instance.
 */
package com.zw.express.tool.image;

import android.widget.ImageView;

public class ImageLoaderUtil {
    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
