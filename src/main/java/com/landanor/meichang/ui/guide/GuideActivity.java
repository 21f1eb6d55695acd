/*
 * Shows a full-screen first-run walkthrough: three images are paged by a ViewPager through
 * GuideAdapter, which also handles leaving the walkthrough from the last page.
 */
package com.landanor.meichang.ui.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.landanor.meichang.R;
import com.landanor.meichang.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.activity_guide);
        setupGuidePages();
    }

    private void setupGuidePages() {
        // Page order in this list is the swipe order; the adapter treats the last entry (guide_3
        // here) as the exit page, so adding a page after it moves the exit tap.
        List<View> pages = new ArrayList<>();

        ImageView image1 = new ImageView(this);
        // FIT_XY stretches each image to fill the page on both axes, ignoring its aspect ratio.
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        image1.setImageResource(R.drawable.guide_1);
        pages.add(image1);

        ImageView image2 = new ImageView(this);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        image2.setImageResource(R.drawable.guide_2);
        pages.add(image2);

        ImageView image3 = new ImageView(this);
        image3.setScaleType(ImageView.ScaleType.FIT_XY);
        image3.setImageResource(R.drawable.guide_3);
        pages.add(image3);

        // Passing this activity lets the adapter finish it when the main screen is opened.
        GuideAdapter guideAdapter = new GuideAdapter(pages, this);
        ViewPager mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(guideAdapter);
    }
}
