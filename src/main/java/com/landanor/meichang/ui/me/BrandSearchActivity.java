/*
 * A brand search form made of a keyword field and a region picked through an AreaChooser fragment
 * that slides in from the bottom. Starting values come from the launching Intent's extras, and the
 * chooser's callback overwrites the province, city and area ids and names. confirm returns the
 * keyword and each region level whose id is not -1 in a RESULT_OK Intent, using the same extra
 * keys it reads. Throughout, -1 marks a level that is not chosen.
 */
package com.landanor.meichang.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.me.Region;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.Utils;

public class BrandSearchActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.brand_search_tv_area)
    TextView tvArea;
    @BindView(R.id.brand_search_et_brand_keyword)
    EditText etKeyword;
    @BindView(R.id.project_area_chooser_container)
    FrameLayout areaChooserContainer;
    @BindView(R.id.project_area_chooser_container_remain)
    FrameLayout chooserRemain;

    /**
     * Loaded once in onCreate and replayed by showAreaChooser. Its start callback is what makes
     * the chooser visible.
     */
    private Animation slideInAnimation;

    private String brandKeyword;
    private String provinceName;
    private String cityName;
    private String townName;
    /**
     * -1 means the level is unset. confirm then leaves out both the id and the name extra for it.
     */
    private int provinceId = -1, cityId = -1, areaId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_search);
        mTitleTv.setText(R.string.str_search);

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.brand_search_area_chooser_slide_in_bottom);
        // Both views are made visible when the animation starts, so the panel shows while it
        // slides rather than after.
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                areaChooserContainer.setVisibility(View.VISIBLE);
                chooserRemain.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AreaChooser areaChooser = new AreaChooser();
        areaChooser.setListener(new AreaChooser.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(@Nullable Region province, @Nullable Region city, @Nullable Region area) {
                // Names are joined with no separator. For example, province "A", city "B" and no
                // area give "AB".
                String area_txt = "";

                if (province != null) {
                    provinceId = province.getRegionId();
                    provinceName = province.getRegionName();
                    area_txt += provinceName;
                } else {
                    provinceId = -1;
                    provinceName = "";
                }
                if (city != null) {
                    cityId = city.getRegionId();
                    cityName = city.getRegionName();
                    area_txt += cityName;
                } else {
                    cityId = -1;
                    cityName = "";
                }
                if (area != null) {
                    area_txt += area.getRegionName();
                    areaId = area.getRegionId();
                    townName = area.getRegionName();
                } else {
                    areaId = -1;
                    townName = "";
                }

                tvArea.setText(area_txt);
                // The chooser closes after every selection, whatever levels were picked.
                dismissAreaChooser();
            }
        });
        // Replace, not add: after a rotation the restored chooser, which has no listener, goes.
        getSupportFragmentManager().beginTransaction().replace(R.id.project_area_chooser_container, areaChooser, "chooser").commit();

        Intent intent = getIntent();
        brandKeyword = intent.getStringExtra("brandNameLike");
        provinceName = intent.getStringExtra("KEY_PROVINCE_STR");
        provinceId = intent.getIntExtra("provinceRegionId", -1);
        cityName = intent.getStringExtra("KEY_CITY_STR");
        cityId = intent.getIntExtra("cityRegionId", -1);
        townName = intent.getStringExtra("KEY_TOWN_STR");
        areaId = intent.getIntExtra("areaRegionId", -1);

        // Missing extras become "", because concatenating null would show the text "null" in
        // tvArea.
        provinceName = provinceName != null ? provinceName : "";
        cityName = cityName != null ? cityName : "";
        townName = townName != null ? townName : "";

        etKeyword.setText(brandKeyword);
        tvArea.setText(provinceName + cityName + townName);

    }

    @OnClick(R.id.back_rl)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.brand_search_tv_area)
    public void showAreaChooser() {
        Utils.hideSoftInput(this);
        // The animation only starts while the panel is hidden, so a repeated tap does not restart
        // the slide.
        if (areaChooserContainer.getVisibility() == View.GONE) {
            // Rewinds the animation so it plays from its first frame on every showing.
            slideInAnimation.reset();
            areaChooserContainer.startAnimation(slideInAnimation);
        }
    }

    @OnClick(R.id.project_area_chooser_container_remain)
    public void dismissAreaChooser() {
        // Hides at once with no reverse animation. It is bound to taps on the area outside the
        // panel and also called after a selection.
        chooserRemain.setVisibility(View.GONE);
        areaChooserContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.brand_search_tv_reset)
    public void reset() {
        etKeyword.setText("");
        tvArea.setText("");
        brandKeyword = null;
        provinceId = cityId = areaId = -1;
    }

    @OnClick(R.id.brand_search_tv_cofirm)
    public void confirm() {
        // The keyword is always sent, as an empty string if the field is blank.
        brandKeyword = etKeyword.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("brandNameLike", brandKeyword);
        if (provinceId != -1) {
            intent.putExtra("provinceRegionId", provinceId);
            intent.putExtra("KEY_PROVINCE_STR", provinceName);
        }
        if (cityId != -1) {
            intent.putExtra("cityRegionId", cityId);
            intent.putExtra("KEY_CITY_STR", cityName);
        }
        if (areaId != -1) {
            intent.putExtra("areaRegionId", areaId);
            intent.putExtra("KEY_TOWN_STR", townName);
        }

        // The launching screen gets this Intent in onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }
}
