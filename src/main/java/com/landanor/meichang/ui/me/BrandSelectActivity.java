/*
 * A screen that hosts a MeFragment with KEY_CHOOSE_MODE set to true in its container. Two static
 * helpers launch it for a result from either an Activity or a support Fragment, so the result goes
 * back to whichever one asked.
 */
package com.landanor.meichang.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.landanor.meichang.R;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.main.MeFragment;

public class BrandSelectActivity extends BaseActivity {

    public static void startForResult(Activity act, int requestCode) {
        Intent intent = new Intent(act, BrandSelectActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment routes the result to that fragment's onActivityResult rather
     * than only to its activity.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), BrandSelectActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_select);
        MeFragment meFragment = new MeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_CHOOSE_MODE", true);
        meFragment.setArguments(bundle);
        // Replace under the "brands" tag means that after recreation the new fragment replaces any
        // one the manager restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.brand_select_container, meFragment, "brands").commit();
    }


}
