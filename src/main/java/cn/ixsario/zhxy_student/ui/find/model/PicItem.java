/*
 * Holds one picture in whichever form is at hand: an int pic value, a file path, a decoded Bitmap,
 * an open InputStream or a URL. Each constructor sets a different subset of these fields and
 * leaves the other object fields null. The getters and setters read and replace each field, and
 * toString prints all five.
 */
package cn.ixsario.zhxy_student.ui.find.model;

import android.graphics.Bitmap;

import java.io.InputStream;

//图片路径的实体类
public class PicItem {
    /**
     * Defaults to 0; every constructor without an int parameter also sets it to 0 explicitly.
     */
    private int pic;
    private String picPath;
    private Bitmap bitmap;
    /**
     * Stored as given; the class never opens, reads or closes the stream.
     */
    private InputStream inputStream;

    private String picUrl;

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public PicItem(int pic) {
        this.pic = pic;
    }

    /**
     * Path-only picture, so the bitmap, stream and URL stay null.
     */
    public PicItem(String picPath) {
        this.pic = 0;
        this.picPath = picPath;
    }

    public PicItem(int pic, String picPath) {
        this.pic = pic;
        this.picPath = picPath;
    }

    public PicItem() {
        this.pic = 0;
    }

    /**
     * super() only runs Object's constructor, so it adds nothing beyond the field assignments.
     */
    public PicItem(Bitmap bitmap, String picPath) {
        super();
        this.bitmap = bitmap;
        this.picPath = picPath;
        this.pic = 0;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public PicItem(String picPath, Bitmap bitmap, InputStream inputStream) {
        super();
        this.picPath = picPath;
        this.bitmap = bitmap;
        this.inputStream = inputStream;
        this.pic = 0;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * This is the only constructor that sets picUrl; in every other case it comes from setPicUrl.
     */
    public PicItem(int pic, String picPath, String picUrl) {
        this.pic = pic;
        this.picPath = picPath;
        this.picUrl = picUrl;
    }

    public PicItem(int pic, String picPath, InputStream inputStream) {
        super();
        this.pic = pic;
        this.picPath = picPath;
        this.inputStream = inputStream;
    }

    @Override
    public String toString() {
        // The Bitmap and InputStream are printed through their own toString, so those parts show
        // object descriptions rather than image or stream content.
        return "PicItem [pic=" + pic + ", picPath=" + picPath + ", bitmap=" + bitmap + ", inputStream=" + inputStream
                + ", picUrl=" + picUrl + "]";
    }

}
