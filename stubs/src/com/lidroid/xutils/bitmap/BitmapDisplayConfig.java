// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: how a picture is shown.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {
    public int loadingImage;
    public int loadFailedImage;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
}
