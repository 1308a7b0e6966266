/*
 * Lets the banner show each image by passing its path, whether a resource id or an address,
 * straight to Glide for loading into the view.
 */
package com.yq.retrive.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * The home banner's image loader: each image (a resource id or an address) through Glide.
 */
public class YoutuLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
