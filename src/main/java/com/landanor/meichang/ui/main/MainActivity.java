/*
 * Runs the app's main screen, where a row of tab views in mTabs picks one of three fragments that
 * share one container, and the second tab sends logged-out users to the login screen instead.
 * onCreate fills fragmentTags first, then either adds all fragments once or, after recreation,
 * restores the saved tab index and shows that fragment by tag. It also wires a download broadcast
 * receiver to a progress dialog, starts a version check, requests runtime permissions through
 * PermissionGen, stores the screen size and starts location, and onDestroy undoes the listener,
 * location and receiver registrations.
 */
package com.landanor.meichang.ui.main;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.app.MyApplication;
import com.landanor.meichang.appupdate.DownLoadBroadcastReceiver;
import com.landanor.meichang.appupdate.UpdateAppUtil;
import com.landanor.meichang.appupdate.UpdateConstants;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.login.LoginActivity;
import com.landanor.meichang.ui.login.LoginHintDialogActivity;
import com.landanor.meichang.utils.LocationManager;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.glide.MyGlideModule;
import com.landanor.meichang.view.DownLoadProgressDialog;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Implements the other-place-login callback to show a login prompt, and the download listener to
 * show update download progress.
 */
public class MainActivity extends BaseActivity implements OnOtherPlaceLoginListener,DownLoadBroadcastReceiver.OnDownLoadListener{

    @BindView(R.id.tabs)
    LinearLayout mTabs;

    /**
     * The fragment now visible; showFragment hides it before showing the next one and skips the
     * transaction when they are the same.
     */
    private Fragment currentFragment;
    /**
     * Index of the selected tab, 0 to 2; saved in onSaveInstanceState and read back in onCreate.
     */
    private int currentIndex;

    /**
     * Fragment tags by tab index, filled in onCreate with the same simple class names that
     * initFragments uses as tags.
     */
    String[] fragmentTags = new String[3];

    /**
     * Created by the first downLoading callback and reused for later progress updates; dismissed
     * on error, success and destroy.
     */
    private DownLoadProgressDialog progressDialog = null;
    private DownLoadBroadcastReceiver downLoadReceiver = null;
    private UpdateAppUtil updateAppUtil = null;

    /**
     * Adds all three fragments in one transaction and hides all but the home one, so later tab
     * switches only toggle visibility. It runs only on a fresh start, because after recreation the
     * fragment manager restores the fragments itself.
     */
    private void initFragments() {
        HomeFragment homeFragment = new HomeFragment();
        MeFragment meFragment = new MeFragment();
        MoreFragment moreFragment = new MoreFragment();
        currentFragment = homeFragment;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, homeFragment, HomeFragment.class.getSimpleName())
                .add(R.id.container, meFragment, MeFragment.class.getSimpleName())
                .add(R.id.container, moreFragment, MoreFragment.class.getSimpleName())
                .show(homeFragment)
                .hide(meFragment)
                .hide(moreFragment)
                .commit();
        currentIndex = 0;
        // Highlights tab 0 to match the shown fragment; the tab click listeners are attached later
        // in onCreate.
        updateTabs(0);
    }

    /**
     * Finds the target fragment by tag and does nothing if it is already current. On recreation
     * currentFragment starts null, so the first call skips the hide step and only shows the
     * target. The index must be 0 to 2, or fragmentTags throws.
     */
    private void showFragment(int index) {
        String tag = fragmentTags[index];
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != currentFragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment);
            ft.commit();
            currentFragment = fragment;
            currentIndex = index;
        }
    }

    /**
     * Sets the selected state on the view and every descendant, so nested children such as icons
     * and labels follow the tab state.
     */
    private void setViewSelectedRecursive(View view, boolean isSelect) {
        view.setSelected(isSelect);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = vg.getChildAt(i);
                setViewSelectedRecursive(childAt, isSelect);
            }
        }
    }

    /**
     * Casts every child of mTabs to TextView, so a child of any other type throws
     * ClassCastException here. All tabs share one listener that works out the index from the
     * child's position.
     */
    private void setupTabClicks() {
        int childCount = mTabs.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mTabs.getChildAt(i);
            TextView tab = (TextView) child;
            tab.setOnClickListener(tabClickListener);
        }
    }

    /**
     * Position 1 needs a login: when logged out it only opens LoginActivity and leaves the current
     * tab and fragment as they are. Any other case updates the highlight first, then switches the
     * fragment.
     */
    private void onTabSelected(int position) {
        if (!AuthManager.isLogin(this) && position==1) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            updateTabs(position);
            showFragment(position);
        }
    }

    /**
     * Starts the location singleton; onResume makes the same call and onDestroy stops it.
     */
    private void startLocation(){
        LocationManager manager = LocationManager.getInstance(mActivity);
        manager.start(false);
    }

    /**
     * Selects only the child at position and clears all the others. On Lollipop and later the
     * status bar color follows the tab: position 1 gets a fixed color literal, any other position
     * gets the redfc5444 resource color.
     */
    private void updateTabs(int position) {
        int childCount = mTabs.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i==position){
                setViewSelectedRecursive(mTabs.getChildAt(i), true);
                continue;
            }

            setViewSelectedRecursive(mTabs.getChildAt(i), false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = position == 1 ? 0xFF757575 : getResources().getColor(R.color.redfc5444);
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Both end states of a download, this one and downLoadOK, only close the progress dialog if
     * one was shown.
     */
    @Override
    public void downLoadError() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void downLoadOK() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * aims becomes the dialog's maximum only when the dialog is first created. Later calls update
     * only the current value and the percent and speed text.
     */
    @Override
    public void downLoading(long aims, long current, String percent, String speed) {
        if (progressDialog == null) {
            progressDialog = new DownLoadProgressDialog(mActivity);
            progressDialog.setMaxValue(aims);
            progressDialog.show();
        }
        progressDialog.setCurrentValue(current);
        progressDialog.setSizeAndSpeed(percent,speed);
    }

    /**
     * Called by PermissionGen when request code 100 is granted; creates the Glide cache directory
     * if the path is missing or is not a directory.
     */
    @PermissionSuccess(requestCode = 100)
    public void initAppData(){
        File cacheFiles = new File(MyGlideModule.GLIDE_CACHE_DIRS);
        if (!cacheFiles.exists()||!cacheFiles.isDirectory()){
            cacheFiles.mkdirs();
        }
    }

    /** 上次按下返回键的时间 */
    private long lastBackPressTime = 0L;

    /**
     * Exits on a double press. A press more than 1000 ms after the last recorded one only shows a
     * toast and records the time, and a press within 1000 ms does the normal back action. For
     * example, presses at 5000 and 5800 exit, but presses at 5000 and 6200 just show the toast
     * again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 1000L) {
            ToastUtils.showShort(this,"再按一次退出程序");
            lastBackPressTime = currentTime;
        }else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The tags must be set before initFragments or showFragment runs, because both depend on
        // them.
        fragmentTags[0] = HomeFragment.class.getSimpleName();
        fragmentTags[1] = MeFragment.class.getSimpleName();
        fragmentTags[2] = MoreFragment.class.getSimpleName();
        // A null bundle means a fresh start. Otherwise the fragments already exist and only the
        // tab state has to be restored.
        if (savedInstanceState == null) {
            initFragments();
        } else {
            // The key matches onSaveInstanceState; if it is absent, getInt returns 0, the home
            // tab.
            currentIndex = savedInstanceState.getInt("current_fragment_key");
            updateTabs(currentIndex);
            showFragment(currentIndex);
        }

        setupTabClicks();
        QXIMClient.registerOnOtherPlaceLoginListener(this);

        downLoadReceiver = new DownLoadBroadcastReceiver();
        downLoadReceiver.setOnDownLoadListener(this);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(downLoadReceiver, downLoadReceiver.getIntentFilter());
        // Skips the version check while UpdateConstants.versionDownloadingFlag is set.
        if (!UpdateConstants.versionDownloadingFlag) {
            if (updateAppUtil == null) {
                updateAppUtil = new UpdateAppUtil();
            }
            updateAppUtil.checkVersion(mActivity, this.getPackageName(), UpdateConstants.IS_TEST_VERSION);
        }

        // Request code 100 sends a grant to initAppData and a denial to requestPermission; results
        // reach PermissionGen through onRequestPermissionsResult.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ).request();

        // Stores the default display size in pixels in static fields of MyApplication, for other
        // code to read.
        Display disp = getWindowManager().getDefaultDisplay();
        Point p = new Point();
        disp.getSize(p);
        MyApplication.screenWidth = p.x;
        MyApplication.screenHeight = p.y;
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QXIMClient.unregisterOnOtherPlaceLoginListener(this);
        LocationManager.getInstance(this).stop();
        //注销下载新版本广播
        unregisterReceiver(downLoadReceiver);
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoginError(String message) {

    }

    /**
     * Called through the listener registered in onCreate when the account is logged in elsewhere;
     * opens the login hint screen.
     */
    @Override
    public void onOtherPlaceLogin() {
        LoginHintDialogActivity.ShowLoginDialog(mActivity);
    }

    /**
     * Forwards permission results to PermissionGen, which passes them to the annotated methods by
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocationManager manager = LocationManager.getInstance(this);
        manager.start(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that onCreate reads on recreation.
        outState.putInt("current_fragment_key",currentIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * The tab index is the clicked view's position among mTabs' children, so the tab order in the
     * layout must match the order of fragmentTags.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = mTabs.indexOfChild(v);
            MainActivity.this.onTabSelected(index);
        }
    };

    /**
     * Called by PermissionGen on a denial for request code 100. Shows a dialog that can't be
     * cancelled, and both of its buttons finish the activity; the positive one first launches the
     * system settings' application manager.
     */
    @PermissionFail(requestCode=100)
    public void requestPermission(){
        AlertDialog.Builder bd = new AlertDialog.Builder(this);
        bd.setTitle(getResources().getString(R.string.permission_request_title));
        bd.setMessage(R.string.permission_sdcard_camera_location);
        bd.setCancelable(false);
        bd.setPositiveButton("去设置",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent("/");
                ComponentName cm = new ComponentName("com.android.settings","com.android.settings.ManageApplications");
                i.setComponent(cm);
                i.setAction(Intent.ACTION_VIEW);
                startActivityForResult(i,0);
                finish();
            }
        });
        bd.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        bd.show();
    }
}
