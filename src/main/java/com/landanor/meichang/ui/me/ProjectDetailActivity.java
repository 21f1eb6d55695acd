/*
 * Shows one project's details. onCreate reads the brand and project from the launching Intent,
 * sets the title, then fetches the project again by id. The result is handled on the main thread
 * and fills three areas: summary rows chosen by the signed-in user type, category chips labelled
 * from the publish-type enum and checked for the project's types, and one tag row per city of the
 * project's regions. The fetched project replaces the Intent copy, and the map button sends
 * whichever copy is current to ProjectMapActivity.
 */
package com.landanor.meichang.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.me.BrandBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.pojo.me.ProjectBean;
import com.landanor.meichang.pojo.me.ProjectRegionBean;
import com.landanor.meichang.pojo.me.PublishType;
import com.landanor.meichang.pojo.me.SupplierBean;
import com.landanor.meichang.retrofit.ApiCallback;
import com.landanor.meichang.retrofit.AppClient;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.item_project_detail_areas_container)
    LinearLayout areasContainer;
    @BindView(R.id.item_project_detail_container)
    LinearLayout container;
    @BindView(R.id.item_project_detail_container_plus)
    LinearLayout containerPlus;
    @BindView(R.id.item_project_detail_categories)
    FlexboxLayout categories;


    private BrandBean brand;
    private ProjectBean project;
    private EnumPublishType[] publishTypes;
    private LayoutInflater inflater;

    /**
     * Groups regions into lists keyed by city name, and each list keeps its input order. For
     * example, A (city X), B (city Y), C (city X) give X→[A, C] and Y→[B]. The result is a
     * HashMap, so the city order that showAreas draws need not follow the input order.
     */
    private Map<String, List<ProjectRegionBean>> groupRegionsByCity(List<ProjectRegionBean> regionBeans) {
        Map<String, List<ProjectRegionBean>> regionGrouped = new HashMap<>();
        for (ProjectRegionBean projectRegionBean : regionBeans) {
            if (!regionGrouped.containsKey(projectRegionBean.getCityRegionName())) {
                regionGrouped.put(projectRegionBean.getCityRegionName(), new ArrayList<>());
            }
            regionGrouped.get(projectRegionBean.getCityRegionName()).add(projectRegionBean);
        }
        return regionGrouped;
    }

    /**
     * Runs the request on an IO thread and delivers the result on the main thread, because every
     * show* method it triggers adds views. The progress dialog opened here is closed only by
     * onFinish.
     */
    private void loadProject(long projectId) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStore().getProject(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    // Storing the fetched project lets the map button use the server copy. A null
                    // result keeps the Intent copy and draws no summary, categories or areas.
                    public void handleProject(ProjectBean project) {
                        if (project == null) {
                            return;
                        }
                        ProjectDetailActivity.this.project = project;
                        showProjectSummary(brand, project);
                        showCategories(ProjectDetailActivity.this.project);
                        showAreas(ProjectDetailActivity.this.project);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.showShort(ProjectDetailActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleProject((ProjectBean) o);
                    }
                }));
    }

    /**
     * Appends labelled rows to container according to the user type. A type other than the three
     * cases adds nothing there. Every type except SUPPLIER also gets the delivery count and area
     * rows in containerPlus.
     */
    private void showProjectSummary(BrandBean bundleBrand, ProjectBean project) {
        switch (AuthManager.getUserType(mActivity)) {
            case "SUPPLIER":
                addContainerKeyValueView("项目名称", project.getProjectName(), container);
                addContainerKeyValueView("合作商", "示例公司", container);
                break;
            case "MC":
                addContainerKeyValueView("项目名称", project.getProjectName(), container);
                addContainerKeyValueView("客户名称", bundleBrand.getBrandName(), container);
                addContainerKeyValueView("合同时间", TimeUtils.getFormatTime(project.getStartTime(), TimeUtils.FORMAT_YMD)
                        + " 至 " + TimeUtils.getFormatTime(project.getEndTime(), TimeUtils.FORMAT_YMD), container);
                // Joins supplier names with a full-width comma. For example, suppliers "A" and "B"
                // become "A，B", and an empty list gives an empty string.
                StringBuffer suppliers = new StringBuffer();
                for (SupplierBean supplierBean : project.getProjectSupplierList()) {
                    suppliers.append(supplierBean.getSupplierName()).append("，");
                }
                // Removes the trailing separator. The length check stops an empty buffer from
                // deleting at index -1.
                if (suppliers.length() > 0) suppliers.deleteCharAt(suppliers.length() - 1);
                addContainerKeyValueView("合作商", suppliers.toString(), container);
                break;
            case "BRAND":
                addContainerKeyValueView("项目名称", project.getProjectName(), container);
                addContainerKeyValueView("合作商", "示例公司", container);
                addContainerKeyValueView("合同时间", TimeUtils.getFormatTime(project.getStartTime(), TimeUtils.FORMAT_YMD)
                        + " 至 " + TimeUtils.getFormatTime(project.getEndTime(), TimeUtils.FORMAT_YMD), container);
                break;
        }
        if (!AuthManager.getUserType(mActivity).equals("SUPPLIER")) {
            addContainerKeyValueView("投放数量", project.getDeliverNum() + "个", containerPlus);
            addContainerKeyValueView("投放面积", project.getDeliverArea() + "㎡", containerPlus);
        }
    }

    /**
     * The layout must have no more children than publishTypes.length - 1, because child i reads
     * publishTypes[i + 1].
     */
    private void showCategories(ProjectBean project) {
        // The first publish type is skipped; child i shows type i + 1
        for (int i = 0; i < categories.getChildCount(); i++) {
            ((CheckedTextView) categories.getChildAt(i)).setText(publishTypes[i + 1].getPublishTypeName());
        }
        // For each of the project's types, searches the enum from index 1 by id. A match at index
        // j checks child j - 1, so a type equal to publishTypes[3] checks child 2. With no match
        // pos stays 0 and nothing is checked. Chips are only ever set to checked here, never
        // cleared.
        for (int i = 0; i < project.getPublishTypeList().size(); i++) {
            PublishType publishType = project.getPublishTypeList().get(i);
            int pos = 0;
            for (int j = 1; j < publishTypes.length; j++) {
                if (publishTypes[j].getPublishTypeId() == publishType.getPublishTypeId()) {
                    pos = j;
                    break;
                }
            }
            if (pos > 0)
                ((CheckedTextView) categories.getChildAt(pos - 1)).setChecked(true);
        }
    }


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView tvMenu;

    /**
     * Turns the right-hand header text into the map link, shown in red and made visible, and sets
     * the title.
     */
    private void showTitle(String title) {
        tvMenu.setTextColor(getResources().getColor(R.color.redfc5444));
        tvMenu.setText("监播地图");
        tvMenu.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
    }

    /**
     * Inflates one area row per city. Within a row, the first tag reads province + city + area and
     * later tags read only the area. For example, a city with areas P and Q gives the tags
     * "ProvinceCityP" and "Q".
     */
    private void showAreas(ProjectBean project) {
        Map<String, List<ProjectRegionBean>> regionGrouped = groupRegionsByCity(project.getProjectRegionList());
        for (Map.Entry<String, List<ProjectRegionBean>> entry : regionGrouped.entrySet()) {
            // Passing the parent with attachToRoot false gives the row layout params from
            // areasContainer without adding it yet. The row is added after its tags are filled.
            ViewGroup areaContainer = (ViewGroup) inflater.inflate(R.layout.item_project_detail_publish_area, areasContainer, false);
            for (int index = 0; index < entry.getValue().size(); index++) {
                ProjectRegionBean projectRegionBean = entry.getValue().get(index);
                TextView textView = (TextView) inflater.inflate(R.layout.item_project_detail_tag, areaContainer, false);
                if (index == 0) {
                    textView.setText(projectRegionBean.getProvinceRegionName() + projectRegionBean.getCityRegionName() + projectRegionBean.getAreaRegionName());
                } else {
                    textView.setText(projectRegionBean.getAreaRegionName());
                }
                areaContainer.addView(textView);
            }
            areasContainer.addView(areaContainer);
        }
    }

    /**
     * Inflates a key/value row against the target container so it gets that container's layout
     * params, then appends it. Rows pile up, so calling this twice with the same key adds two
     * rows.
     */
    public void addContainerKeyValueView(String key, String value, ViewGroup container) {
        View view = inflater.inflate(R.layout.item_project_detial_pair, container, false);
        ((TextView) view.findViewById(R.id.item_project_detail_pair_key)).setText(key);
        ((TextView) view.findViewById(R.id.item_project_detail_pair_value)).setText(value);
        container.addView(view);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the current project and its delivery count as "allCount" to the map screen.
            case R.id.right_tv:
                Intent intent = new Intent(ProjectDetailActivity.this, ProjectMapActivity.class);
                intent.putExtra("project", project);
                intent.putExtra("allCount", project.getDeliverNum());
                startActivity(intent);
                break;
            case R.id.back_rl:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);

        // The Intent must carry a "project" extra, because its name and id are read at once below.
        brand = getIntent().getParcelableExtra("brand");
        project = getIntent().getParcelableExtra("project");
        // inflater and publishTypes are set before loadProject because its callback uses both.
        inflater = LayoutInflater.from(this);
        publishTypes = EnumPublishType.values();

        // The title comes from the Intent copy, so it shows while the fetch is still running.
        showTitle(project.getProjectName());

        loadProject(project.getProjectId());
    }
}
