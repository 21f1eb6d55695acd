// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout): pull-to-refresh and load-more around one content view.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * A FrameLayout around its one content child (the first child in XML). Pulling the content down
 * past the header's height while it is at its top starts a refresh; pulling it up while it is at
 * its end, or scrolling a RecyclerView to its end, starts loading more. The header and footer are
 * shown while pulled and while the refresh or load runs, until finishRefreshing/finishLoadmore.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final float maxBottomHeight;

    private View content;
    /** The list (or scroll view) inside content whose ends decide when a pull may start. */
    private View scrollTarget;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean floatRefresh;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;
    private float pullOffset;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // These heights are fixed here, whereas the library reads them from its XML attributes and
        // setters.
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 50 * density;
        maxBottomHeight = 100 * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        scrollTarget = findScrollTarget(content);
        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Here a RecyclerView that scrolls to its end always starts loading more, with
                    // no switch. The library does this only after setAutoLoadMore(true) or when
                    // its autoLoadMore attribute is set.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /** The first RecyclerView or ScrollView in view (depth first), or null. */
    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setHeaderView(IHeaderView headerView) {
        this.headerView = headerView;
        View view = headerView.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight, Gravity.TOP));
    }

    public void setBottomView(IBottomView bottomView) {
        this.bottomView = bottomView;
        View view = bottomView.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** Over-scrolling the content past its edges shows the platform's edge effect only when enabled. */
    public void setEnableOverScroll(boolean enableOverScroll) {
        // This switches only the list's platform edge effect. In the library the flag turns its
        // own overscroll bounce on and off, the bounce in which a fling past an end briefly moves
        // the content and shows the header or footer.
        scrollTarget.setOverScrollMode(enableOverScroll ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /** true: the header floats over the content; false: the header pushes the content down. */
    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    private void startRefresh() {
        refreshing = true;
        showHeader(headHeight);
        headerView.startAnim(maxHeadHeight, headHeight);
        listener.onRefresh(this);
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                if (!refreshing) {
                    hideHeader();
                }
            }
        });
    }

    private void startLoadMore() {
        if (!enableLoadmore || refreshing || loading) {
            return;
        }
        loading = true;
        showBottom(bottomHeight);
        bottomView.startAnim(maxBottomHeight, bottomHeight);
        listener.onLoadMore(this);
    }

    public void finishLoadmore() {
        if (!loading) {
            return;
        }
        loading = false;
        bottomView.onFinish();
        // The footer and content snap back at once here, and so does the header in hideHeader; the
        // library animates them back.
        hideBottom();
    }

    private void showHeader(float height) {
        show(headerView.getView(), height);
        if (!floatRefresh) {
            content.setTranslationY(height);
        }
    }

    private void hideHeader() {
        headerView.getView().setVisibility(GONE);
        headerView.reset();
        content.setTranslationY(0);
    }

    private void showBottom(float height) {
        show(bottomView.getView(), height);
        content.setTranslationY(-height);
    }

    private void hideBottom() {
        bottomView.getView().setVisibility(GONE);
        bottomView.reset();
        content.setTranslationY(0);
    }

    private static void show(View view, float height) {
        view.getLayoutParams().height = Math.max(1, (int) height);
        view.setVisibility(VISIBLE);
        view.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing || loading) {
                    break;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !scrollTarget.canScrollVertically(-1)) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && enableLoadmore && !scrollTarget.canScrollVertically(1)) {
                    pullDirection = -1;
                }
                if (pullDirection != 0) {
                    downY = ev.getY();
                    pullOffset = 0;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch: it may still become a pull.
                downY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0 && onInterceptTouchEvent(ev)) {
                    return true;
                }
                if (pullDirection > 0) {
                    pullOffset = Math.max(0, Math.min(maxHeadHeight, (ev.getY() - downY) * DRAG_RATE));
                    showHeader(pullOffset);
                    headerView.onPullingDown(pullOffset / headHeight, maxHeadHeight, headHeight);
                } else if (pullDirection < 0) {
                    pullOffset = Math.max(0, Math.min(maxBottomHeight, (downY - ev.getY()) * DRAG_RATE));
                    showBottom(pullOffset);
                    bottomView.onPullingUp(pullOffset / bottomHeight, maxBottomHeight, bottomHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pullDirection > 0) {
                    if (released && pullOffset >= headHeight) {
                        startRefresh();
                    } else {
                        headerView.onPullReleasing(pullOffset / headHeight, maxHeadHeight, headHeight);
                        hideHeader();
                    }
                } else if (pullDirection < 0) {
                    if (released && pullOffset >= bottomHeight) {
                        startLoadMore();
                    } else {
                        bottomView.onPullReleasing(pullOffset / bottomHeight, maxBottomHeight, bottomHeight);
                        hideBottom();
                    }
                }
                pullDirection = 0;
                return true;
        }
        return false;
    }
}
