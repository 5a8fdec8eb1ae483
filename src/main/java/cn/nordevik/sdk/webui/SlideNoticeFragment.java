/*
 * Shows notice slides in a centred ViewPager with a round close button. createView builds the
 * layout, then loads each NoticeContent from the "slide" argument list. An image already in the
 * "imgcache" folder, named by the MD5 of its URL, is shown at once. Otherwise it is downloaded on
 * the IO pool to a ".tmpl" file, and AdDownloadCallback renames it and posts showSlide back
 * through mainHandler. showSlide decodes each image with a sample size fitted to the pager and
 * adds it as a clickable page.
 */
package cn.nordevik.sdk.webui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordevik.common.bean.NoticeData;
import com.nordevik.common.ui.base.BaseFragment;

import cn.nordevik.sdk.pay.BuoyLogger;
import cn.nordevik.sdk.crash.DownloadTask;
import cn.nordevik.sdk.ui2.CircleCrossShape;
import cn.nordevik.sdk.util.Md5Util;
import com.nordevik.common.utils.misc.TaskExecutor;

import java.io.File;
import java.util.ArrayList;

public class SlideNoticeFragment extends BaseFragment implements View.OnClickListener {


    private ViewPager viewPager;
    private LayoutInflater inflater;
    private GuidePagerAdapter slideAdapter;
    private ImageView closeButton;
    /**
     * Bound to the main looper, so runnables posted from download threads run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public SlideNoticeFragment() {
    }

    public static SlideNoticeFragment newInstance(ArrayList<? extends Parcelable> slide) {
        Bundle args = new Bundle();
        SlideNoticeFragment fragment = new SlideNoticeFragment();
        args.putParcelableArrayList("slide", slide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void preInit() {
        // empty
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View ret = buildLayout();
        // Runs after buildLayout because showSlide, reached directly for cached images, needs
        // viewPager to exist.
        loadSlides();
        return ret;
    }

    private View buildLayout() {
        RelativeLayout rootLayout = new RelativeLayout(getActivity());
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Landscape gets a 600x360 dp box. Portrait swaps it to 360x600.
        int width = dpToPx(600);
        int height = dpToPx(360);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = dpToPx(360);
            height = dpToPx(600);
        }
        RelativeLayout contentLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(width, height);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);
        viewPager = new ViewPager(getActivity());
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(viewPager, pagerParams);
        closeButton = new ImageView(getActivity());
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.setMargins(0, dpToPx(10), dpToPx(10), 0);
        closeButton.setBackground(createBackgroundDrawable());
        closeButton.setOnClickListener(this);
        contentLayout.addView(closeButton, closeParams);
        return rootLayout;
    }


    public StateListDrawable createBackgroundDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        CircleCrossShape normal = new CircleCrossShape(Color.BLACK, Color.WHITE);
        CircleCrossShape pressed = new CircleCrossShape(Color.GRAY, Color.WHITE);
        // The pressed state is added first because StateListDrawable uses the first matching state
        // set, and the empty set matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ShapeDrawable(pressed));
        drawable.addState(new int[]{}, new ShapeDrawable(normal));
        return drawable;
    }

    private void loadSlides() {
        Bundle bundle = getArguments();
        // Without arguments there is nothing to show, so the host activity is closed.
        if (bundle == null) {
            finishHostActivity();
            return;
        }
        ArrayList<NoticeData.NoticeContent> slideList = bundle.getParcelableArrayList("slide");
        if (slideList != null) {
            for (int i = 0; i < slideList.size(); i++) {
                loadSlide(getActivity(), slideList.get(i));
            }
        }
    }

    /**
     * 获取缓存文件
     */
    private File getCacheFile(Context context, String url, String type) {
        // Hashing the URL gives each image a stable cache name. The same URL with type "tmpl"
        // gives the matching temporary file.
        String key = Md5Util.md5(url);
        File cacheDir = new File(context.getCacheDir(), "imgcache");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return new File(cacheDir, key + "." + type);
    }

    private void loadSlide(Activity context, NoticeData.NoticeContent slide) {
        String url = slide.getImgUrl();
        if (!TextUtils.isEmpty(url)) {
            // Takes the text after the last dot as the extension, so ".../a.png" gives "png". With
            // no dot, lastIndexOf returns -1 and the whole URL is used.
            String type = url.substring(url.lastIndexOf(".") + 1, url.length());
            File loadFile = getCacheFile(context, url, type);
            if (loadFile.exists()) {
                showSlide(slide, loadFile.getAbsolutePath());
            } else {
                File tempFile = getCacheFile(context, url, "tmpl");
                // A leftover partial file from an earlier run is deleted so the download starts
                // from empty.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                DownloadTask downloadTask = new DownloadTask(url, tempFile.getAbsolutePath(), new AdDownloadCallback(this, tempFile, loadFile, slide));
                TaskExecutor.getInstance().getIoPool().execute(downloadTask);
            }
        }
    }


    /**
     * Returns early when the fragment has no activity or is being removed, so late downloads add
     * no pages. The adapter is created on the first slide.
     */
    void showSlide(NoticeData.NoticeContent slide, String absolutePath) {
        if (getActivity() == null) {
            return;
        }
        if (isRemoving()) {
            return;
        }
        if (slideAdapter == null) {
            slideAdapter = new GuidePagerAdapter();
            viewPager.setAdapter(slideAdapter);
        }
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = false;
        // This decode fills outWidth and outHeight, which calculateSampleSize reads below.
        BitmapFactory.decodeFile(absolutePath, bmpFactoryOptions);
        // Before the pager is laid out, these are 0, and calculateSampleSize then keeps the full
        // size.
        int targetWidth = viewPager.getWidth();
        int targetHeight = viewPager.getHeight();
        bmpFactoryOptions.inDither = false;
        bmpFactoryOptions.inPreferredConfig = null;
        bmpFactoryOptions.inPurgeable = true;
        bmpFactoryOptions.inInputShareable = true;
        bmpFactoryOptions.inJustDecodeBounds = false;
        bmpFactoryOptions.inSampleSize = calculateSampleSize(bmpFactoryOptions, targetWidth, targetHeight);
        Bitmap bmp = BitmapFactory.decodeFile(absolutePath, bmpFactoryOptions);
        ImageView image = new ImageView(getActivity());
        image.setImageBitmap(bmp);
        image.setOnClickListener(new AdClickListener(this, slide));
        slideAdapter.addPage(image, absolutePath);
    }

    /**
     * Returns 1 when no target size is known or the image already fits. Otherwise it returns the
     * smaller of the rounded width and height ratios. For a 1200x720 image in a 600x360 pager,
     * both ratios are 2, so the result is 2. For a 1000x400 image, the ratios are round(1.67)=2
     * and round(1.11)=1, so the result is 1.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth == 0 || reqHeight == 0) {
            return inSampleSize;
        }
        final int width = options.outWidth;
        final int height = options.outHeight;
        if (width > reqWidth || height > reqHeight) {
            // Calculate ratios of height and width to requested height and width
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupListeners() {
        // Sets the same listener object that buildLayout already set, so there is still only one
        // click handler.
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void bindViews() {

    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            // A log entry is sent for the close before the host activity finishes.
            BuoyLogger.getInstance().sendBuoyLog("1", "1.5", "宣传图关闭");
            finishHostActivity();
        }
    }


    @Override
    public boolean handleBackPress() {
        // Returns true for every back press. What the caller does with that is decided by
        // BaseFragment.
        return true;
    }
}
