// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator): a row of tab titles with an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter's title views in a row, with its indicator laid over them. In adjust mode the titles
 * share the width equally; otherwise they keep their own widths and the row scrolls sideways,
 * smoothly bringing the selected title into view.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** The row always scrolls smoothly; the callers pass true. */
    public void setSmoothScroll(boolean smoothScroll) {
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The titles are built only once, in onAttachToMagicIndicator, so a later adapter is not
        // shown, unlike CommonNavigator, which rebuilds when its adapter is set or changes.
        this.adapter = adapter;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    @Override
    public void onAttachToMagicIndicator() {
        FrameLayout row = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(title, params);
        }
        row.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        row.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            bounds.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
        }
        indicator.onPositionDataProvide(bounds);
        indicator.onPageScrolled(selected, 0f);
        scrollToSelected();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        getPagerTitleView(position).onLeave(positionOffset);
        IPagerTitleView entering = getPagerTitleView(position + 1);
        if (entering != null) {
            entering.onEnter(positionOffset);
        }
        // The row scrolls only on selection and layout, not during a drag, unlike CommonNavigator,
        // which by default follows the pager's drag.
        indicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            if (i == position) {
                getPagerTitleView(i).onSelected();
            } else {
                getPagerTitleView(i).onDeselected();
            }
        }
        indicator.onPageScrolled(position, 0f);
        scrollToSelected();
    }

    /** Centres the selected title in the visible part of a scrolling row. */
    private void scrollToSelected() {
        if (scrollView == null) {
            return;
        }
        View title = titleContainer.getChildAt(selected);
        scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0);
    }
}
