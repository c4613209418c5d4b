/*
 * Shows images full screen in a ViewPager. start packs a list of image URLs and a starting index
 * into the intent, and initView reads them back. One ImageView per URL is loaded with Glide. A
 * page-change listener keeps an "n/total" indicator in step with the current page, and tapping an
 * image closes the screen. An absent or empty list finishes the activity at once.
 */
package com.velrevex.evaluation.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrevex.evaluation.R;
import com.velrevex.evaluation.common.MyActivity;
import com.velrevex.evaluation.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动切换，点击图片关闭
 */
public final class ImagePreviewActivity extends MyActivity {

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("picture", urls);
        intent.putExtra("index", index);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private List<String> mImages;
    private TextView mIndicatorView;

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected void initView() {
        mIndicatorView = findViewById(R.id.tv_image_preview_indicator);
        mImages = getIntent().getStringArrayListExtra("picture");
        // Returning here leaves the pager without an adapter, so nothing reads the missing list.
        if (mImages == null || mImages.isEmpty()) {
            finish();
            return;
        }
        ViewPager viewPager = findViewById(R.id.vp_image_preview_pager);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager clamps an out-of-range index to the last valid page, so the indicator below
        // reads getCurrentItem rather than the extra.
        viewPager.setCurrentItem(getInt("index", 0));
        // Staying on page 0 fires no page-selected callback, so the first indicator text is set
        // here.
        showIndicator(viewPager.getCurrentItem());
    }

    @Override
    protected void initData() {
    }

    private void showIndicator(int position) {
        // Position 0 of five images shows "1/5".
        mIndicatorView.setText((position + 1) + "/" + mImages.size());
    }

    private final class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the ImageView that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh view is built for each page the pager asks for, and destroyItem removes it
            // when the pager drops it.
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GlideApp.with(ImagePreviewActivity.this).load(mImages.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
