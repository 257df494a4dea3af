/*
 * Scales a picture file down to about an ImageView's size before showing it.
 */
package com.bridador.rch.tools;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows a picture file in an ImageView, decoded no larger than the view needs.
 */
public class MyImageUtils {

    public static void imageViewSetPic(ImageView imageView, String path) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : 400;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : 400;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The smaller ratio keeps both sides at least the view's size: 4000x3000 into 400x400
        // gives min(10, 7) = 7; a picture smaller than the view gives 0, raised to 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
