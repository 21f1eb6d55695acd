/*
 * Shows the message center as two swipeable tabs, each a NewsCenterFragment whose "type" argument
 * is 1 or 2, with an unread badge on each tab. onCreate fetches both unread counts from the
 * server, stores them with SharedPreferencesUtils and then draws the badges from that store. The
 * badges only ever show stored values, so any code that writes the store and posts an UnreadEvent
 * refreshes them. An UnreadAuditEvent or UnreadCommentEvent starts a server batch update for one
 * kind, and on success only that stored count is set to 0. The screen listens on RxBus from the
 * end of onCreate until onDestroy.
 */
package com.landanor.meichang.ui.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.main.UnreadCountBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.rxbus.event.UnreadAuditEvent;
import com.landanor.meichang.rxbus.event.UnreadCommentEvent;
import com.landanor.meichang.rxbus.event.UnreadEvent;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.homepage.adapter.FragmentAdapter;
import com.landanor.meichang.ui.homepage.fragment.NewsCenterFragment;
import com.landanor.meichang.utils.SharedPreferencesUtils;
import com.landanor.meichang.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息中心: a tab of audit messages (type 1) and a tab of interaction messages (type 2), one
 * NewsCenterFragment each. Each tab shows its unread count, stored with SharedPreferencesUtils.
 */
public class NewsCenterActivity extends BaseActivity {
    /**
     * Badge of tab 0; it is set in onCreate before the screen registers on RxBus or starts a
     * request, so showUnreadCount never meets it null.
     */
    private BadgeView auditNum;
    private BadgeView interactionNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_center);
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        // Type 1 is added first, so pager position 0 is the audit list and position 1 the
        // interaction list, matching the tab indexes used for the badges below.
        for (int type = 1; type <= 2; type++) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            NewsCenterFragment fragment = new NewsCenterFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        ViewPager pager = findViewById(R.id.vp_news);
        TabLayout tabs = findViewById(R.id.tl_news);
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // The two listeners keep the pager and the tabs in step both ways: a swipe selects the tab
        // and a tab tap moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));

        // Both tabs must already carry a custom view holding tv_unread_num; a null tab or custom
        // view throws here.
        auditNum = tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_unread_num);
        interactionNum = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_unread_num);
        // Registered only after both badges are set, so an event cannot reach showUnreadCount
        // before they exist.
        RxBus.get().register(this);
        loadUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already cancelled the pending requests; unregistering stops bus
        // events from reaching the finished screen.
        RxBus.get().unregister(this);
    }

    /**
     * Reads the counts from the store rather than from a response, so it reflects whichever code
     * wrote them last.
     */
    private void showUnreadCount() {
        auditNum.setBadgeCount(SharedPreferencesUtils.getUnreadAuditNum(this));
        interactionNum.setBadgeCount(SharedPreferencesUtils.getUnreadInteractionNum(this));
    }

    /**
     * 获取未读消息数量
     */
    private void loadUnreadCount() {
        // On failure nothing is stored or drawn, so the badges stay as they were until an
        // UnreadEvent or a later success.
        addSubscription(AppClient.getInstance().getApiStore().findUnreadCountDetail()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<UnreadCountBean>() {
                    @Override
                    public void onSuccess(UnreadCountBean unreadCount) {
                        // For example, an answer of 3 audit and 0 interaction messages stores 3
                        // and 0 and shows them.
                        SharedPreferencesUtils.setUnreadAuditNum(mActivity, unreadCount.getAuditNum());
                        SharedPreferencesUtils.setUnreadInteractionNum(mActivity, unreadCount.getInteractionNum());
                        showUnreadCount();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    /**
     * Marks the user's audit (audit true) or interaction messages read on the server, then sets
     * that stored count to 0 and shows it.
     */
    private void markRead(Observable<HttpResponse<Object>> batchUpdate, final boolean audit) {
        // Added to the screen's subscriptions, so leaving the screen cancels a request still
        // running.
        addSubscription(batchUpdate
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Only the chosen count is zeroed: with 3 audit and 5 interaction unread,
                        // marking audit leaves 0 and 5.
                        if (audit) {
                            SharedPreferencesUtils.setUnreadAuditNum(mActivity, 0);
                        } else {
                            SharedPreferencesUtils.setUnreadInteractionNum(mActivity, 0);
                        }
                        showUnreadCount();
                    }

                    // On failure the stored count is kept, so the badge still shows the unread
                    // number.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    @Subscribe
    public void setUnreadEvent(UnreadEvent unreadEvent) {
        // The event's content is not used; it only asks for a redraw from the store.
        showUnreadCount();
    }

    @Subscribe
    public void setUnreadAuditEvent(UnreadAuditEvent unreadAuditEvent) {
        markRead(AppClient.getInstance().getApiStore().batchUpdateAudit(), true);
    }

    @Subscribe
    public void setUnreadCommentEvent(UnreadCommentEvent unreadCommentEvent) {
        // A comment event marks the interaction list read, so it passes false.
        markRead(AppClient.getInstance().getApiStore().batchUpdateInterAction(), false);
    }
}
