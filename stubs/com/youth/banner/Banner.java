// Stand-in for the banner library's Banner: shows its images one at a time through the loader, auto-playing if asked.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final List<Object> mImages = new ArrayList<>();
    private ImageLoaderInterface mLoader;
    private ViewPager.OnPageChangeListener mListener;
    private View mImageView;
    private int mDelayTime = 2000;
    private boolean mAutoPlay = true;
    private int mPosition;

    /**
     * Auto-play keeps running while the banner is touched; the library's Banner stops it on a
     * press and starts it again on release.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show((mPosition + 1) % mImages.size());
            postDelayed(this, mDelayTime);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Accepted; the stand-in draws no indicator. */
    public Banner setBannerStyle(int style) {
        return this;
    }

    /** Accepted; the stand-in draws no titles. */
    public Banner setBannerTitles(List<String> titles) {
        return this;
    }

    /** Accepted; the stand-in draws no indicator. */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        mLoader = loader;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) mImages.addAll(images);
        return this;
    }

    public Banner start() {
        removeCallbacks(mNext);
        removeAllViews();
        if (mLoader == null || mImages.isEmpty()) return this;
        mImageView = mLoader.createImageView(getContext());
        addView(mImageView, new LayoutParams(-1, -1));
        show(0);
        if (mAutoPlay && mImages.size() > 1) postDelayed(mNext, mDelayTime);
        return this;
    }

    private void show(int position) {
        mPosition = position;
        mLoader.displayImage(getContext(), mImages.get(position), mImageView);
        // Only onPageSelected is called; the library's ViewPager-based Banner also sends
        // onPageScrolled and onPageScrollStateChanged.
        if (mListener != null) mListener.onPageSelected(position);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
