/*
 * Small Glide helpers: one builds Glide's shared instance early, the other loads a URL into an
 * ImageView cropped to a circle.
 */
package com.belnetia.flutter_yjxw.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    public static void initGlide(Context context) {
        Glide.get(context);
    }

    public static void loadCircularImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
