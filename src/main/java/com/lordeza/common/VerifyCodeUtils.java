/*
 * Draws a four-character image code onto a new 200x60 bitmap, covers it with random red lines, and
 * reports the drawn text to an optional listener. The class reuses one Paint and one Random across
 * calls and keeps only the latest bitmap. Each call to getVerifyCode recycles the previous bitmap
 * before drawing a new one.
 */
package com.lordeza.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class VerifyCodeUtils {
    public static final int WIDTH = 200;
    public static final int HEIGHT = 60;
    public static final int CODE_LENGTH = 4;
    public static final int TEXT_SIZE = 50;
    private Bitmap bitmap;
    private Paint paint;
    private Random random;

    /**
     * Each character of the code is picked uniformly at random from this pool.
     */
    private String strs = "qwertyuiopasdfghjklzxcvbnmQWERTYUOPASDFGHJKLZXCVBNM" +
            "1234567890";

    public VerifyCodeUtils() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        random = new Random();
    }

    public Bitmap getVerifyCode() {

        // The previous bitmap is recycled here, so a caller must stop drawing it once this method
        // is called again.
        if (null != bitmap && !bitmap.isRecycled()) {

            bitmap.recycle();

        }

        bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (null != paint) {

            paint.setAntiAlias(true);
            paint.setColor(Color.BLUE);
            // STROKE style also applies to drawText, so the characters are drawn as 3 px outlines.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);

        }
        StringBuilder stringBuilder = new StringBuilder();

        paint.setTextSize(TEXT_SIZE);

        paint.getFontMetrics();

        for (int i = 0; i < CODE_LENGTH; i++) {


            String verifyCode = randomVerifyCode();
            paint.setColor(Color.WHITE);
            // each character sits TEXT_SIZE apart on a fixed baseline
            canvas.drawText(verifyCode, (i - 1) * TEXT_SIZE + 25 + 30, 52, paint);

            paint.setColor(Color.RED);

            // random noise lines across the whole image
            for (int j = 0; j < 5; j++) {

                canvas.drawLine(random.nextFloat() * WIDTH,

                        random.nextFloat() * HEIGHT,

                        random.nextFloat() * WIDTH,

                        random.nextFloat() * HEIGHT, paint);

            }

            stringBuilder.append(verifyCode);

        }

        // The listener gets the full code before the bitmap is returned, so it can store the code
        // that the image shows.
        if (null != onVerifyCodeChangeLinstener) {

            onVerifyCodeChangeLinstener.code(stringBuilder.toString());

        }

        return bitmap;

    }

    private String randomVerifyCode() {

        return String.valueOf(strs.charAt(random.nextInt(strs.length())));

    }

    public interface OnVerifyCodeChangeLinstener {

        void code(String code);

    }

    private OnVerifyCodeChangeLinstener onVerifyCodeChangeLinstener;

    public void setOnVerifyCodeChangeLinstener(OnVerifyCodeChangeLinstener onVerifyCodeChangeLinstener) {

        this.onVerifyCodeChangeLinstener = onVerifyCodeChangeLinstener;

    }

}
