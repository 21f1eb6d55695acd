/*
 * Shows a help page in a WebView, chosen by the integer "type" extra and, for three of the types,
 * also by the user type from AuthManager. onCreate sets the layout and title and then calls
 * loadGuidePage. That method may first lay a gesture hint over the screen, then configures the
 * WebView and loads one page under BASE_URL. Page start and finish events show and hide the
 * BaseActivity progress dialog, which onBackPressed also dismisses. onDestroy detaches the WebView
 * from its parent, destroys it and clears the field.
 */
package com.landanor.meichang.ui.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.SharedPreferencesUtils;

public class UserGuideActivity extends BaseActivity {

    /**
     * Read once from the system property "meichang.webUrl" when the class loads, with the literal
     * as fallback; every page loaded here is this prefix plus a path under "/dist/".
     */
    public static final String BASE_URL = System.getProperty("meichang.webUrl", "http://203.0.113.10:3030");
    /**
     * Values of the "type" extra that UserHelpActivity sends; a missing extra reads as 0, which
     * like any value outside 1 to 5 loads no page.
     */
    public static final int AD_MONITOR = 1;
    public static final int MEDIA_INFO = 2;
    public static final int DATA_SURVEY = 3;
    public static final int PASSWORD_TASK = 4;
    public static final int USER_HELP = 5;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * For AD_MONITOR, MEDIA_INFO and USER_HELP the page also depends on the user type: type 1 with
     * "SUPPLIER" loads BASE_URL + "/dist/gg-p.html", while a user type matching no case loads
     * nothing and leaves the WebView blank. DATA_SURVEY and PASSWORD_TASK never read the user
     * type.
     */
    private void loadGuidePage() {
        // The hint is only cleared by tapping it, so it comes back on every visit until the user
        // taps it once.
        if (SharedPreferencesUtils.getIsFirstUseGuide(mActivity))
            showFirstUseGuide();
        // Settings and clients are installed before any loadUrl, so the first load already runs
        // with them and its page events reach the progress dialog.
        setupWebView();
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        switch (type) {
            case AD_MONITOR:
                String userType  = AuthManager.getUserType(mActivity);
                switch (userType) {
                    case "MC":
                        mWebView.loadUrl(BASE_URL + "/dist/gg-m.html");
                        break;
                    case "SUPPLIER":
                        mWebView.loadUrl(BASE_URL + "/dist/gg-p.html");
                        break;
                    case "BRAND":
                        mWebView.loadUrl(BASE_URL + "/dist/gg-a.html");
                        break;
                    default:
                        break;
                }
                break;
            case MEDIA_INFO:
                String userType1  = AuthManager.getUserType(mActivity);
                // No "BRAND" case here, so a BRAND user gets no page for MEDIA_INFO;
                // UserHelpActivity hides that row for BRAND.
                switch (userType1) {
                    case "MC":
                        mWebView.loadUrl(BASE_URL + "/dist/mt-m.html");
                        break;
                    case "SUPPLIER":
                        mWebView.loadUrl(BASE_URL + "/dist/mt-p.html");
                        break;
                    default:
                        break;
                }
                break;
            case DATA_SURVEY:
                mWebView.loadUrl(BASE_URL + "/dist/sj.html");
                break;
            case PASSWORD_TASK:
                mWebView.loadUrl(BASE_URL + "/dist/kl.html");
                break;
            case USER_HELP:
                String userType2  = AuthManager.getUserType(mActivity);
                switch (userType2) {
                    case "MC":
                        mWebView.loadUrl(BASE_URL + "/dist/cz-m.html");
                        break;
                    case "SUPPLIER":
                        mWebView.loadUrl(BASE_URL + "/dist/cz-p.html");
                        break;
                    case "BRAND":
                        mWebView.loadUrl(BASE_URL + "/dist/cz-a.html");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void showFirstUseGuide() {
        // The overlay has to be a sibling of ll_root inside a FrameLayout so it can stack on top;
        // if ll_root is absent or its parent is another kind of layout, no hint is shown and the
        // flag stays set.
        View viewById = getWindow().getDecorView().findViewById(R.id.ll_root);
        if (viewById == null) {
            return;
        }
        ViewParent viewParent = viewById.getParent();
        if (!(viewParent instanceof FrameLayout)) {
            return;
        }
        final FrameLayout frameLayout = (FrameLayout) viewParent;
        final LinearLayout guideLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        guideLayout.setLayoutParams(params);
        guideLayout.setOrientation(LinearLayout.VERTICAL);
        // ARGB with alpha 0x88, a half-transparent black that leaves the page dimly visible
        // underneath.
        guideLayout.setBackgroundColor(Color.parseColor("#88000000"));
        guideLayout.setGravity(Gravity.CENTER);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeView(guideLayout);
            }
        });

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLp);
        imageView.setImageResource(R.drawable.gesture);
        guideLayout.addView(imageView);

        // Added last, so it draws above ll_root; being full-screen and clickable, it takes every
        // touch until it is removed.
        frameLayout.addView(guideLayout);
        // A tap removes the overlay and stores false, which the check in loadGuidePage reads on
        // later visits.
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeView(guideLayout);
                SharedPreferencesUtils.setIsFirstUseGuide(mActivity, false);
            }
        });
    }

    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放,自适应屏幕，一般手机上都用这个
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setBuiltInZoomControls(true);//设置出现缩放工具 是否使用WebView内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // Cached copies are used even when stale, so a changed page on the server may keep showing
        // its old version.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存模式
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        settings.setDomStorageEnabled(true);//启用DOM存储
        settings.setDatabaseEnabled(true);//declare the use of android webview database
        settings.setAppCacheEnabled(true);//declare the use of cache
        // Cache lives in a "web" folder under the app's internal files directory.
        String path = getFilesDir().getAbsolutePath() + "/web";
        settings.setAppCachePath(path);

        // 重写加载连接
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Both callbacks are empty, so page titles never replace the str_user_guide title.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        // Every page load, including links followed inside the WebView, opens the progress dialog
        // on start and closes it on finish.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgressDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closed before leaving so a dialog opened by a load that never finished does not stay up.
        dismissProgressDialog();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTitleTv and mWebView are filled by UserGuideActivity_ViewBinding from the decor view,
        // so they can only be used after the layout is set.
        setContentView(R.layout.activity_user_guide);
        mTitleTv.setText(R.string.str_user_guide);
        loadGuidePage();
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after destroy, and unbind also nulls it; the check skips teardown
        // when it is already gone.
        if (null != mWebView) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.back_rl)
    public void onViewClicked() {
        finish();
    }
}
