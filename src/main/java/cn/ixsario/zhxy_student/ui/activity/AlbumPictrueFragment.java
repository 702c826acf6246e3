/*
 * Shows one zoomable picture inside the big-picture pager and lets the user save it. The path
 * arrives through the arguments bundle, and onCreateView inflates an ImageView and ProgressBar and
 * attaches a PhotoViewAttacher for zoom. onActivityCreated then loads the image with Universal
 * Image Loader, showing the spinner during the load and a toast on failure. A single tap closes
 * the host activity. A long press opens a popup whose save choice downloads the picture on a
 * worker thread and stores it in the gallery.
 */
package cn.ixsario.zhxy_student.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.ixsario.zhxy_student.R;
import cn.ixsario.zhxy_student.manager.BitmapHelp;
import cn.ixsario.zhxy_student.util.ImageUtils;
import cn.ixsario.zhxy_student.util.NetWorkUtil;
import cn.ixsario.zhxy_student.view.PhotoPopupWindow;
import cn.ixsario.zhxy_student.view.photoView.PhotoViewAttacher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Lint flags fragments with non-default constructors because Android recreates fragments through
 * the no-argument constructor; the path is therefore also stored in the arguments bundle.
 */
@SuppressLint("ValidFragment")
public class AlbumPictrueFragment extends Fragment {

    public String TAG = "PictrueFragment";

    private BitmapHelp bitmapHelp;
    private String localFilePath;
    private PhotoViewAttacher mAttacher;
    private PhotoPopupWindow photoPopupWindow;
    private Bitmap bitmap;
    private Boolean isSelf = true;
    private ProgressBar progressBar;
    private ImageView imageView;
    private String picPath;

    /**
     * Used by the framework when it recreates the fragment; picPath is then restored from the
     * arguments in onCreateView.
     */
    public AlbumPictrueFragment() {
    }

    @SuppressLint("ValidFragment")
    public AlbumPictrueFragment(String picPath) {
        this.picPath = picPath;
        // Putting the path in the arguments lets it survive recreation, when this constructor is
        // not called again.
        Bundle args = new Bundle();
        args.putString("picPath", picPath);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments rather than the field so the path is present even after a
        // no-argument recreation.
        picPath = getArguments().getString("picPath");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.album_pic_item, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView, so imageView, progressBar and mAttacher from
        // initView are already set.
        ImageLoader.getInstance().displayImage(picPath, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Maps each loader failure type to a user-facing message; the toast and hiding the
                // spinner follow whatever the type.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        message = "下载错误";
                        break;
                    case DECODING_ERROR:
                        message = "图片无法显示";
                        break;
                    case NETWORK_DENIED:
                        message = "网络有问题，无法下载";
                        break;
                    case OUT_OF_MEMORY:
                        message = "图片太大无法显示";
                        break;
                    case UNKNOWN:
                        message = "未知的错误";
                        break;
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                progressBar.setVisibility(View.GONE);
                // Refreshes the attacher once the loaded bitmap is in the ImageView.
                mAttacher.update();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) { }
        });
    }

    /**
     * 初始化布局
     * @param view
     */
    private void initView(View view) {
        imageView = (ImageView) view.findViewById(R.id.scale_pic_item);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);
        mAttacher = new PhotoViewAttacher(imageView);
        // The long-click handler reads the path back from the tag of the view it receives.
        imageView.setTag(picPath);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap closes the whole hosting activity, not just this page.
                getActivity().finish();
            }
        });
        // 设置长按监听
        mAttacher.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Declared final so the popup's click listener below can capture it.
                final String path = (String) v.getTag();
                // A fresh popup is built on each long press and kept in a field so the inner
                // listener can dismiss it.
                photoPopupWindow = new PhotoPopupWindow(getActivity(), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_saveqzpic_tobendi:
                                // With a null or empty path nothing is saved, but the popup is
                                // still dismissed.
                                if (!TextUtils.isEmpty(path)) {
                                    savePic(path);
                                }
                                photoPopupWindow.dismiss();
                                Log.d(TAG, "Click11");
                                break;

                            case R.id.tv_pic_cancal:
                                photoPopupWindow.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                Log.d(TAG, "LongClick");
                // Anchored to the activity's R.id.rl view and shown at bottom centre.
                photoPopupWindow.showAtLocation((View) getActivity().findViewById(R.id.rl),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    /**
     * 保存图片
     * @param imageUri
     */
    private void savePic(final String imageUri) {
        // Checks connectivity first; without a network the toast is shown at once on the calling
        // thread and no worker is started.
        if (NetWorkUtil.isNetWork(getActivity())) {
            // The download runs off the main thread, where Android forbids network access.
            Thread t = new Thread() {

                @Override
                public void run() {
                    // A null bitmap is reported as a connection problem.
                    Bitmap bitmap = ImageUtils.getbitmap(imageUri);
                    if (bitmap == null) {
                        // A Toast needs a Looper on the thread that shows it, so this worker
                        // prepares one before showing it.
                        Looper.prepare();
                        Toast.makeText(getActivity(), "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    } else {
                        // The boolean result chooses between the success and failure text.
                        boolean saved = ImageUtils.saveImageToGallery(getActivity(), bitmap);
                        Looper.prepare();
                        Toast.makeText(getActivity(), saved ? "保存成功！" : "保存失败", Toast.LENGTH_SHORT).show();
                        Looper.loop();
                    }
                    super.run();
                }

            };
            t.start();
        } else {
            Toast.makeText(getActivity(), "网络连接不可用，请检查网络", Toast.LENGTH_SHORT).show();
        }

    }
}
