package com.landanor.meichang.ui.homepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.landanor.meichang.R;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.homepage.adapter.FragmentAdapter;
import com.landanor.meichang.ui.homepage.fragment.NewsCenterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: a tab of audit messages (type 1) and a tab of interaction messages (type 2), one
 * NewsCenterFragment each.
 */
public class NewsCenterActivity extends BaseActivity {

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
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }
}
