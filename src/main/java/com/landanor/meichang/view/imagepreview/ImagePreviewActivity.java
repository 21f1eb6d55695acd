/*
 * Pages through a list of image urls in full screen, with one ImageDetailFragment per page and a
 * text indicator built from the viewpager_indicator string using the page number and count. The
 * intent supplies the list, the start index and a fallback drawable. The adapter creates fragments
 * on demand, a page listener updates the indicator, and the current page is saved and restored
 * when the activity is re-created.
 */
package com.landanor.meichang.view.imagepreview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.landanor.meichang.R;
import com.landanor.meichang.ui.base.BaseActivity;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_DEFAULT_IMAGE_URLS = "EXTRA_DEFAULT_IMAGE_URLS";
    @BindView(R.id.pager)
    HackyViewPager mPager;
    @BindView(R.id.indicator)
    TextView indicator;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        // Starts on the first page when the caller gives no index.
        position = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);

        final ArrayList<String> imgList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        int defaultImage = getIntent().getIntExtra(EXTRA_DEFAULT_IMAGE_URLS, 0);

        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imgList, defaultImage);
        mPager.setAdapter(mAdapter);

        // The text starts at page 1; the listener below updates it on every page selection.
        String text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        // With a single image the indicator is hidden but keeps its space, because INVISIBLE is
        // used rather than GONE.
        if (mPager.getAdapter().getCount() == 1) {
            indicator.setVisibility(View.INVISIBLE);
        }
        indicator.setText(text);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so page index 2 is shown as 3.
                String text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }
        });
        // A saved position overrides the intent's index, so after re-creation the pager returns to
        // the page that was being viewed.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("STATE_POSITION");
        }
        mPager.setCurrentItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby fragments and saves the state of the rest, so
     * getItem can be called again for the same position; each call builds a new fragment from that
     * position's url.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> imageUrls;
        public int defaultImage;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imageUrls, int defaultImage) {
            super(fm);
            this.imageUrls = imageUrls;
            this.defaultImage = defaultImage;
        }

        @Override
        public int getCount() {
            // A missing list extra gives an empty pager instead of failing here.
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = imageUrls.get(position);
            return ImageDetailFragment.newInstance(url, defaultImage);
        }

    }
}
