package com.lordeza.business;

import android.widget.ImageView;

import com.zw.express.tool.image.ImageLoaderUtil;

public class imageLoadBusiness {
    /** Loads the image at url into the view. */
    public void imageLoadByURL(String url, ImageView imageView) {
        ImageLoaderUtil.displayImage(url, imageView);
    }
}
