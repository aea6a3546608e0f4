package com.zw.express.tool.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lordeza.common.ZWConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads file:// and http:// images off the main thread into image views. A view shows the image
 * it was last asked for, even when an earlier load finishes later.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(final String url, final ImageView view) {
        // An empty or null URL returns before tagging, so the view keeps its current image and
        // tag.
        if (url == null || url.length() == 0) {
            return;
        }
        view.setTag(url);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(String url) {
        if (url.startsWith("file://")) {
            return BitmapFactory.decodeFile(url.substring("file://".length()));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ZWConfig.mapUrl(url)).openConnection();
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode. That null, like any
                // exception below, leaves the view unchanged.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
