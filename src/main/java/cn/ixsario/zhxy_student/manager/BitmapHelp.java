/*
 * Shows remote images in ImageViews through xUtils BitmapUtils, using two lazily created loaders:
 * one for product images and one for ad images. Each loader has its own drawable for both loading
 * and failure, and both decode to RGB_565. Both loaders use the same cache directory under
 * SDcardUtil.createFileDir. A private callback passes each loaded bitmap to
 * ImageUtils.fadeInDisplay and then to an optional LoadCompleted listener. The display methods go
 * through the static bitmapHelp field, so getBitmapHelp must run first.
 */
package cn.ixsario.zhxy_student.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.util.ImageUtils;
import cn.ixsario.zhxy_student.util.SDcardUtil;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;

/**
 * 图片获取辅助类
 */
public class BitmapHelp {
    /**
     * These loaders are static and shared by every caller, and each is configured once with the
     * Context of its first use.
     */
    private static BitmapUtils bitmapUtils;
    private static BitmapUtils adBitmapUtils;
    private static BitmapHelp bitmapHelp;

    /**
     * 获取BitmapHelp实例
     *
     * @return BitmapHelp实例
     */
    public static BitmapHelp getBitmapHelp() {
        if (bitmapHelp == null) {
            bitmapHelp = new BitmapHelp();
        }
        return bitmapHelp;
    }

    /**
     * 显示商品图
     *
     * @param appContext    上下文
     * @param imageView 显示图片的控件
     * @param uri       图片uri
     */
    public void displayProductBitmap(final Context appContext, final ImageView imageView,
                                     final String uri) {
        // Calls through the static bitmapHelp rather than this, so it throws if getBitmapHelp was
        // never called.
        BitmapUtils bitmapUtils = bitmapHelp.getProductBitmapUtils(appContext);

        bitmapUtils.display(imageView, uri, new BitmapLoadCallBack(null));

    }

    /**
     * 显示商品图
     *
     * @param appContext    上下文
     * @param imageView 显示图片的控件
     * @param uri       图片uri
     */
    public void displayProductBitmap(final Context appContext, final ImageView imageView,
                                     final String uri, LoadCompleted loadCompleted) {
        BitmapUtils bitmapUtils = bitmapHelp.getProductBitmapUtils(appContext);

        bitmapUtils.display(imageView, uri, new BitmapLoadCallBack(loadCompleted));

    }

    /**
     * 显示广告图
     *
     * @param appContext    上下文
     * @param imageView 显示图片的控件
     * @param uri       图片uri
     */
    public void displayADBitmap(final Context appContext, final ImageView imageView,
                                final String uri) {
        BitmapUtils bitmapUtils = bitmapHelp.getADBitmapUtils(appContext);

        bitmapUtils.display(imageView, uri, new BitmapLoadCallBack(null));

    }

    /**
     * 获取显示商品的BitmapUtils实例
     *
     * @param appContext 上下文
     * @return 显示商品的BitmapUtils实例
     */
    private BitmapUtils getProductBitmapUtils(Context appContext) {
        // Only the first call builds the loader; later calls ignore appContext.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(appContext,
                    SDcardUtil.createFileDir(appContext) + File.separator
                            + "cacheimge");
            // The same drawable serves as both the loading placeholder and the failure image.
            bitmapUtils.configDefaultLoadingImage(R.drawable.load_producting);
            bitmapUtils
                    .configDefaultLoadFailedImage(R.drawable.load_producting);
            // RGB_565 stores two bytes per pixel and has no alpha channel, which halves memory
            // against ARGB_8888.
            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        }
        return bitmapUtils;
    }

    /**
     * 获取显示广告的BitmapUtils实例
     *
     * @param appContext 上下文
     * @return 显示广告的BitmapUtils实例
     */
    private BitmapUtils getADBitmapUtils(Context appContext) {
        if (adBitmapUtils == null) {
            // Uses the same cache directory as the product loader; only the placeholder drawable
            // differs.
            adBitmapUtils = new BitmapUtils(appContext,
                    SDcardUtil.createFileDir(appContext) + File.separator
                            + "cacheimge");
            adBitmapUtils.configDefaultLoadingImage(R.drawable.load_ading);
            adBitmapUtils
                    .configDefaultLoadFailedImage(R.drawable.load_ading);
            adBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        }
        return adBitmapUtils;
    }

    public interface LoadCompleted {
        void completed(Bitmap bitmap);
    }

    private class BitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
        LoadCompleted loadCompleted;

        public BitmapLoadCallBack(LoadCompleted loadCompleted) {
            this.loadCompleted = loadCompleted;
        }

        @Override
        public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            // The default display step runs first, before the fade and the listener.
            super.onLoadCompleted(container, uri, bitmap, config, from);
            ImageUtils.fadeInDisplay(container, bitmap);
            // The listener is optional, and the three-argument display methods pass null.
            if (loadCompleted != null) {
                loadCompleted.completed(bitmap);
            }
        }

        @Override
        public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
            super.onLoadStarted(container, uri, config);
        }
    }
}
