// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: image loading, handed on to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
    }

    /**
     * Both the context and the disk cache path are ignored here, unlike xUtils, which keeps its
     * disk cache at this path; ImageLoader's own setup decides caching.
     */
    public BitmapUtils(Context context, String diskCachePath) {
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        config.loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        config.loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
        config.bitmapConfig = bitmapConfig;
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, new DefaultBitmapLoadCallBack<T>());
    }

    public <T extends View> void display(final T container, final String uri, final DefaultBitmapLoadCallBack<T> callBack) {
        callBack.onLoadStarted(container, uri, config);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(config.loadingImage).showImageOnFail(config.loadFailedImage)
                .bitmapConfig(config.bitmapConfig).cacheInMemory(true).cacheOnDisk(true).build();
        // A container that is not an ImageView throws ClassCastException here, unlike xUtils,
        // which can show the picture on any View.
        ImageLoader.getInstance().displayImage(uri, (ImageView) container, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callBack.onLoadCompleted(container, uri, loadedImage, config, BitmapLoadFrom.URI);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callBack.onLoadFailed(container, uri, null);
            }
        });
    }
}
