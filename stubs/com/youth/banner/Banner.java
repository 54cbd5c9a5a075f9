/* Stand-in for the Banner library (com.youth.banner, not served): a ViewFlipper of ImageViews that the loader fills. */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class Banner extends ViewFlipper {

    private List<?> images;
    private int delayTime = 2000;
    private ImageLoader imageLoader;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Makes one ImageView an image, has the loader fill each, and turns to the next every delay. */
    public Banner start() {
        removeAllViews();
        for (Object image : images) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image is a direct child here, so getChildCount equals the number of images; the
            // library's Banner holds its pages in a ViewPager instead.
            addView(imageView);
            imageLoader.displayImage(getContext(), image, imageView);
        }
        setFlipInterval(delayTime);
        startFlipping();
        return this;
    }
}
