/*
 * Wraps Glide image loading into an ImageView with a few fixed presets. Each method starts a new
 * Glide request from the given context, loads either a URL or a resource id, and sets the disk
 * cache mode. The tagged glideLoader also picks a transform from the tag. Glide fills the view
 * asynchronously after the call returns.
 */
package com.nortezo.www.partysystemmasses.utils.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nortezo.www.partysystemmasses.R;

public class GlideImgManager {
    /**
     * 默认加载
     * @param context
     * @param url
     * @param iv
     */
    public static void glideLoader(Context context, String url, ImageView iv) {
        // Shows light grey until the image arrives and turns off disk caching, so the URL is
        // fetched again on each load unless Glide's memory cache already holds it.
        Glide.with(context)
                .load(url)
                .placeholder(new ColorDrawable(Color.parseColor("#eeeeee")))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv);

    }
    public static void LoadImageWithLocation(Context mContext, Integer path, ImageView imageview) {
        // Here path is a resource id, and DiskCacheStrategy.SOURCE caches the original data rather
        // than the resized result.
        Glide.with(mContext)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存样式
                .into(imageview);
    }

    public static void glideLoader(Context context, String url, ImageView iv, int tag) {
        // Tag 0 applies GlideCircleTransform, tag 1 applies GlideRoundTransform with 10, and tag 2
        // applies GlideCircleTransform with 2 and the icon_frame colour. Any other tag starts no
        // load, so the view keeps what it showed before.
        if (0==tag) {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存样式
                    .transform(new GlideCircleTransform(context))//设置显示的样式
                    .into(iv);

        }else if (1==tag){
            Glide.with(context)//传入的上下文
                    .load(url)//加载图片URL
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存样式
                    .transform(new GlideRoundTransform(context,10))//设置显示的样式
                    .into(iv);
        } else if (2==tag){
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)//设置缓存样式
                    .transform(new GlideCircleTransform(context,2,context.getResources().getColor(R.color.icon_frame)))//这里设置显示带边框的
                    .into(iv);

        }
    }
}
