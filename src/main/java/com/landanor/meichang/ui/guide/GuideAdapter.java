/*
 * Pages a fixed list of views supplied by the caller and turns the last page into the exit:
 * tapping it records in shared preferences that the app has been opened, starts MainActivity and
 * finishes the hosting activity.
 */
package com.landanor.meichang.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.landanor.meichang.ui.main.MainActivity;
import com.landanor.meichang.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 引导页适配器
 */
public class GuideAdapter extends PagerAdapter {

    private List<View> pages;
    private Activity activity;

    GuideAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return pages != null ? pages.size() : 0;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page view itself is added and returned, which is why isViewFromObject can compare by
        // identity.
        container.addView(pages.get(position), 0);
        // Only the last index gets a listener; with three pages that is position 2 (3 - 1).
        if (position == pages.size() - 1) {// 最后一页，点击后进入主界面
            pages.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before navigating so the next launch's first-run check
                    // skips the guide.
                    markAppNotFirstIn();
                    enterMainActivity();
                }
            });
        }
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private void markAppNotFirstIn() {
        SharedPreferencesUtils.setIsAppFirstIn(activity, false);
    }

    private void enterMainActivity() {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }
}
