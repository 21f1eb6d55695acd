/*
 * Collects an ad-monitoring record (time, location, project, publish type, media number, size,
 * sides, remarks and photos) and posts it as a multipart request; when the post fails it may offer
 * to keep the entry as a local draft. Opened with the "isDraft" extra, it loads a stored draft
 * into views and fields and disables the inputs, so the stored values are what gets resubmitted.
 * Photos are held in three lists kept in step: imagePaths oldest first, and sortedImagePaths and
 * gridImages newest first. Location comes from LocationManager or a map screen, and the "高速媒体"
 * publish type controls photo selection, which map opens, and whether a failed draft resubmit can
 * update the stored draft's location.
 */
package com.landanor.meichang.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.main.DraftDbBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.pojo.me.ProjectBean;
import com.landanor.meichang.pojo.me.PublishType;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.login.LoginHintDialogActivity;
import com.landanor.meichang.ui.me.BrandSelectActivity;
import com.landanor.meichang.ui.more.ModifyLocationMapActivity;
import com.jalvotor.im.utils.Convert;
import com.landanor.meichang.utils.DraftDbUtils;
import com.landanor.meichang.utils.LocationManager;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.view.AddPhotoPopupWindow;
import com.landanor.meichang.view.BottomPublishTypeDialog;
import com.landanor.meichang.view.DeliveryTypePopupWindow;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.MaxLengthTextWatcher;
import com.landanor.meichang.view.SwitchButton;
import com.landanor.meichang.view.TwoDecimalTextWatcher;
import com.landanor.meichang.view.dialog.NormalDialog;
import com.landanor.meichang.view.imagepreview.GridImgBean;
import com.landanor.meichang.view.imagepreview.LocalImagesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

public class AddAdMonitorActivity extends BaseActivity {
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.et_remark_address)
    EditText mEtRemarkAddress;
    @BindView(R.id.rl_project_name)
    RelativeLayout mRlProjectName;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.rl_type_delivery)
    RelativeLayout mRlTypeDelivery;
    @BindView(R.id.et_media_number)
    EditText mEtMediaNumber;
    @BindView(R.id.tv_type_delivery)
    TextView mTvTypeDelivery;
    @BindView(R.id.et_length)
    EditText mEtLength;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.rl_side)
    RelativeLayout mRlSide;
    @BindView(R.id.et_remarks)
    EditText mEtRemarks;
    @BindView(R.id.rl_remarks)
    RelativeLayout mRlRemarks;
    @BindView(R.id.tv_side)
    TextView mTvSide;
    @BindView(R.id.pic_gv)
    ItemGridView mPicGv;

    private View clickedView;//grid item that opens the photo popup
    private AddPhotoPopupWindow photoPopup;
    private DeliveryTypePopupWindow deliveryPopup;
    private OptionsPickerView<Integer> sidePicker;


    /**
     * True when the screen opened on a stored draft; read once in onCreate and used throughout to
     * lock inputs, leave out the add tile and decide which values submitAd sends.
     */
    private boolean isDraft;
    /**
     * Draft passed under the "attendance" extra; read only when isDraft is true.
     */
    private DraftDbBean draft;
    private LocalImagesAdapter imageAdapter;
    /**
     * Photo paths in the order they were added, oldest first; this list is uploaded, saved into
     * drafts and counted against maxImageCount.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Cells shown by imageAdapter, newest first; in a new entry a trailing GridImgBean with an
     * empty path and a true flag acts as the add tile, so the size is one more than the photo
     * count.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * imagePaths reversed, so index i points at the same photo as grid cell i; used for previews
     * and for removal by grid position. Example: imagePaths [a, b, c] gives [c, b, a].
     */
    private ArrayList<String> sortedImagePaths = new ArrayList<>();
    /**
     * The most photos one entry may hold, for LocalImagesAdapter and the grid click handler alike.
     */
    private final int maxImageCount = 9;
    /**
     * Millis of the record; together with the user id it is also the key used to delete or update
     * the draft row.
     */
    private long monitorTime;
    private long projectId;
    private String projectName;
    private long supplierId;
    private String supplierName;
    private long brandId;
    private String brandName;
    private EnumPublishType publishType;
    private String mediaNumber;
    private String remarks;
    private String location;
    private String remarkLocation;
    private double longitude;
    private double latitude;
    private String provinceRegionId;
    private String provinceRegionName;
    private String cityRegionId;
    private String cityRegionName;
    private String areaRegionId;
    private String areaRegionName;
    private String adCode;
    private String length;
    private String height;
    private String side;
    /**
     * Types allowed for the chosen project, filled by the 1001 result and handed to
     * BottomPublishTypeDialog.
     */
    private List<PublishType> publishTypes = new ArrayList<>();
    /**
     * Type text captured before each change, so afterTextChanged can tell when the type moves away
     * from "高速媒体".
     */
    private String previousType;
    /**
     * Set when a map pick arrives while locationPending is true; a failed draft resubmit then
     * offers to update the stored draft's location instead of only reporting the error.
     */
    private boolean locationChanged;
    /**
     * True only for a draft whose type is "高速媒体", the one case in which a draft's location may be
     * edited.
     */
    private boolean locationPending;
    @BindView(R.id.sb_water_marker)
    SwitchButton sbWaterMarker;

    /**
     * Order matters: fillFromDraft sets the type text before initLocation attaches the type
     * watcher, so loading a draft does not trigger the watcher that clears photos. initPhotoPopup
     * must also run before initLocation, which calls photoPopup.setCanSelect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ad_monitor);

        mTitleTv.setText(R.string.str_add);
        isDraft = getIntent().getBooleanExtra("isDraft", false);
        draft = (DraftDbBean) getIntent().getSerializableExtra("attendance");

        fillFromDraft();
        initPhotoPopup();
        initDeliveryPopup();
        initSidePicker();
        initLocation();
    }

    /**
     * Disables every editable field and row so a draft is resubmitted exactly as stored, then
     * copies the draft into both the views and the fields that submitAd and saveDraft read; the
     * watermark switch is restored as well.
     */
    private void fillFromDraft() {
        if (!isDraft) return;
        mEtRemarkAddress.setEnabled(false);
        mEtMediaNumber.setEnabled(false);
        mEtRemarks.setEnabled(false);
        mRlProjectName.setEnabled(false);
        mRlTypeDelivery.setEnabled(false);
        mRlRemarks.setEnabled(false);
        mEtLength.setEnabled(false);
        mEtHeight.setEnabled(false);
        mRlSide.setEnabled(false);

        mTvDate.setText(TimeUtils.timeFormatData(draft.getMonitorTime(), TimeUtils.FORMAT_YMD_HM_ZH));
        mTvLocation.setText(draft.getLocation());
        mEtRemarkAddress.setText(draft.getRemarkLocation());
        mTvProjectName.setText(draft.getProjectName());
        mEtMediaNumber.setText(draft.getMediaNumber());
        mTvTypeDelivery.setText(draft.getPublishTypeName());
        mEtLength.setText(draft.getLength());
        mEtHeight.setText(draft.getHeight());
        mTvSide.setText(draft.getSide());
        mEtRemarks.setText(draft.getContent());

        monitorTime = draft.getMonitorTime();
        projectId = draft.getProjectId();
        projectName = draft.getProjectName();
        supplierId = draft.getSupplierId();
        supplierName = draft.getSupplierName();
        brandId = draft.getBranId();
        brandName = draft.getBrandName();
        mediaNumber = draft.getMediaNumber();
        remarks = draft.getContent();
        location = draft.getLocation();
        remarkLocation = draft.getRemarkLocation();
        length = draft.getLength();
        height = draft.getHeight();
        side = draft.getSide();
        longitude = draft.getLongitude();
        latitude = draft.getLatitude();
        provinceRegionId = draft.getProvinceRegionId();
        provinceRegionName = draft.getProvinceRegionName();
        cityRegionId = draft.getCityRegionId();
        cityRegionName = draft.getCityRegionName();
        areaRegionId = draft.getAreaRegionId();
        areaRegionName = draft.getAreaRegionName();

        // Only the type's id and name are stored, so the enum value is looked up again by id.
        publishType = EnumPublishType.findPublishTypeById(draft.getPublishTypeId());

        sbWaterMarker.setOpened(draft.isWaterMarker());
    }

    private void initDeliveryPopup() {
        deliveryPopup = new DeliveryTypePopupWindow(this);
        deliveryPopup.setOnItemSelectedListener(new DeliveryTypePopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemClick(final EnumPublishType type) {
                changePublishType(type);
            }
        });
    }

    /**
     * Applies a chosen type, asking first only when leaving "高速媒体" while photos exist, because the
     * type watcher then clears every photo. Example: text "高速媒体", a new type with another name and
     * one photo: the dialog shows and cancel keeps the old type; with no photos the switch happens
     * at once.
     */
    private void changePublishType(final EnumPublishType type) {
        String typeName = mTvTypeDelivery.getText().toString().trim();
        if (typeName.equals("高速媒体")
                && !typeName.equals(type.getPublishTypeName())
                && !sortedImagePaths.isEmpty() && !imagePaths.isEmpty()) {
            NormalDialog normalDialog = new NormalDialog(mActivity);
            normalDialog.setCanceledOnTouchOutside(false);
            normalDialog.setTitle(getString(R.string.dialog_hint_title));
            normalDialog.setContentMsg(getString(R.string.str_confirm_change_publish));
            normalDialog.setClickListener(new NormalDialog.DialogClickListener() {
                @Override
                public void cancelListener() {

                }

                @Override
                public void enterListener() {
                    publishType = type;
                    mTvTypeDelivery.setText(type.getPublishTypeName());
                }
            });
            normalDialog.show();
            return;
        }
        publishType = type;
        mTvTypeDelivery.setText(type.getPublishTypeName());
    }

    /**
     * Connects photo capture and selection to the three image lists, builds the grid adapter
     * (read-only for a draft), and sends grid taps either to the permission request or to the
     * image browser.
     */
    private void initPhotoPopup() {
        photoPopup = new AddPhotoPopupWindow(AddAdMonitorActivity.this,
                false, false, false);
        photoPopup.cameraType = 1;
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onTakePhotoListener(String path) {
                // Each add callback appends to imagePaths, rebuilds sortedImagePaths as its
                // reverse and inserts at the front of the grid, which keeps index i of
                // sortedImagePaths and gridImages on the same photo.
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.add(path);
                if (sortedImagePaths != null) {
                    sortedImagePaths.clear();
                }
                // Walks from the last index down, so [a, b] becomes [b, a].
                for (int i = imagePaths.size(); i > 0; i--) {
                    sortedImagePaths.add(imagePaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String path) {

            }

            @Override
            public void onSelectPhotoListener(String path) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.add(path);
                if (sortedImagePaths != null) {
                    sortedImagePaths.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    sortedImagePaths.add(imagePaths.get(i - 1));
                }
                gridImages.add(0, new GridImgBean(path, false));
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> paths) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.addAll(paths);
                if (sortedImagePaths != null) {
                    sortedImagePaths.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    sortedImagePaths.add(imagePaths.get(i - 1));
                }
                // Inserting each path at index 0 reverses the batch: [p, q] ends up as q, p at the
                // front of the grid, which matches the reversed sortedImagePaths.
                for (int i = 0; i < paths.size(); i++) {
                    gridImages.add(0, new GridImgBean(paths.get(i), false));
                }
                if (imageAdapter != null) {
                    imageAdapter.setData(gridImages);
                }
            }

            @Override
            public void onCancelListener() {
            }
        });
        // A draft shows only its stored photos, with no add tile; a new entry starts with the add
        // tile alone.
        if (isDraft) {
            loadDraftImages();
        }
        if (!isDraft) {
            gridImages.add(new GridImgBean("", true));
        }
        // maxImageCount is passed here so the adapter and the tap handler use the same cap.
        imageAdapter = new LocalImagesAdapter(this, gridImages, maxImageCount);
        if (isDraft) {
            imageAdapter.setEditStatus(false);
        }
        mPicGv.setAdapter(imageAdapter);

        imageAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            // Removes by grid position from all three lists; because imagePaths runs oldest first,
            // its index is size - 1 - position. Example: imagePaths [a, b, c] and position 0
            // remove c from each list. Returns false without changing anything when the grid holds
            // one cell or fewer.
            @Override
            public Boolean onDeletePic(int position) {
                boolean isSuccess = false;
                if (gridImages.size() <= 1 || gridImages == null
                        || gridImages.get(position) == null) {
                    return isSuccess;
                }
                gridImages.remove(position);
                sortedImagePaths.remove(position);
                imagePaths.remove(imagePaths.size() - 1 - position);
                imageAdapter.notifyDataSetChanged();
                isSuccess = true;
                ToastUtils.showShort(AddAdMonitorActivity.this, "删除成功!");
                return isSuccess;
            }
        });

        mPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // In a new entry, a tap on the adapter's last cell while fewer than maxImageCount
            // photos exist asks for camera and storage permissions under code 1002, keeping the
            // tapped view as the popup anchor for startCamera. Any other tap previews
            // sortedImagePaths from the tapped index.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (!isDraft && position == imageAdapter.getCount() - 1 && imagePaths.size() < maxImageCount) {
                    clickedView = arg1;
                    Utils.hideSoftInput(mActivity);
                    PermissionGen.with(mActivity)
                            .addRequestCode(1002)
                            .permissions(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Utils.imageBrowser(AddAdMonitorActivity.this, position, sortedImagePaths);
                }
            }
        });
    }

    /**
     * Offers side counts from 1 to 10; the listener maps the chosen index back to its value, so
     * index 0 shows "1".
     */
    private void initSidePicker() {
        final ArrayList<Integer> options = new ArrayList<>();
        for (int i = 1; i < 11; i++) {
            options.add(i);
        }
        sidePicker = new OptionsPickerView<>(this);
        sidePicker.setPicker(options);
        sidePicker.setCyclic(false);
        sidePicker.setCancelable(true);
        sidePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mTvSide.setText(String.valueOf(options.get(options1)));
            }
        });
    }

    /**
     * For a new entry, stamps the current time, fills the location from LocationManager's cached
     * value, then registers a listener and starts a fix that overwrites it. For a draft, locating
     * starts only when the type is "高速媒体". Both paths then attach the type watcher and the input
     * limits.
     */
    private void initLocation() {
        if (!isDraft) {
            mTvDate.setText(TimeUtils.getCurrentHMDate());
            monitorTime = System.currentTimeMillis();

            // Cached values appear at once; the listener below replaces them when a fix arrives.
            if (LocationManager.getInstance(this).getLocation() != null){
                LocationManager.Location location = LocationManager.getInstance(this).getLocation();
                this.location = location.getLocation();
                longitude = location.getLng();
                latitude = location.getLat();
                adCode = location.getAdCode();
                mTvLocation.setText(this.location);
                provinceRegionId = location.getProvinceRegionId();
                cityRegionId = location.getCityRegionId();
                areaRegionId = location.getAreaRegionId();
                provinceRegionName = location.getProvinceRegionName();
                cityRegionName = location.getCityRegionName();
                areaRegionName = location.getAreaRegionName();
            }
            LocationManager.getInstance(mActivity).setListener(new LocationManager.LocationListener() {

                @Override
                public void onSuccessLocationListener(AMapLocation location) {
                    // Appends the POI name only when the address does not already contain it, e.g.
                    // address "A Rd" and POI "B Park" give "A RdB Park". Region ids are then cut
                    // as prefixes of adCode: "123456" gives province "12", city "1234" and area
                    // "123456".
                    AddAdMonitorActivity.this.location = location.getAddress().contains(location.getPoiName())?
                            location.getAddress() : location.getAddress() + location.getPoiName();
                    AddAdMonitorActivity.this.longitude = location.getLongitude();
                    AddAdMonitorActivity.this.latitude = location.getLatitude();
                    AddAdMonitorActivity.this.adCode = location.getAdCode();
                    mTvLocation.setText(AddAdMonitorActivity.this.location);
                    AddAdMonitorActivity.this.provinceRegionId = AddAdMonitorActivity.this.adCode.substring(0, 2);
                    AddAdMonitorActivity.this.cityRegionId = AddAdMonitorActivity.this.adCode.substring(0, 4);
                    AddAdMonitorActivity.this.areaRegionId = AddAdMonitorActivity.this.adCode;
                    AddAdMonitorActivity.this.provinceRegionName = location.getProvince();
                    AddAdMonitorActivity.this.cityRegionName = location.getCity();
                    AddAdMonitorActivity.this.areaRegionName = location.getDistrict();
                }
            });
            LocationManager.getInstance(mActivity).start(false);
        } else {
            // A "高速媒体" draft may get a new location from the map, so locationPending tells the
            // 1005 result to set locationChanged.
            if (mTvTypeDelivery.getText().equals("高速媒体")) {
                photoPopup.setCanSelect(true);
                LocationManager.getInstance(mActivity).start(false);
                locationPending = true;
            }
        }

        // Choosing "高速媒体" turns on photo selection in the popup; leaving it clears every photo,
        // resets the grid to the add tile, turns selection off and restarts locating. Setting the
        // text to "" in the 1001 result also passes through here.
        mTvTypeDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                previousType = s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().equals("高速媒体")) {
                    photoPopup.setCanSelect(true);
                    return;
                }
                if (previousType.equals("高速媒体")) {
                    sortedImagePaths.clear();
                    imagePaths.clear();
                    // Rebuilt only when more than one cell exists; a new entry with no photos
                    // already holds just the add tile.
                    if (gridImages.size() > 1) {
                        gridImages.clear();
                        gridImages.add(new GridImgBean("", true));
                    }
                    imageAdapter.notifyDataSetChanged();
                    photoPopup.setCanSelect(false);
                    LocationManager.getInstance(mActivity).start(false);
                }
            }
        });
        mEtRemarks.addTextChangedListener(new MaxLengthTextWatcher(mActivity, 500, mEtRemarks));
        mEtLength.addTextChangedListener(new TwoDecimalTextWatcher(mActivity));
        mEtHeight.addTextChangedListener(new TwoDecimalTextWatcher(mActivity));
    }

    /**
     * Acts only on RESULT_OK: photo capture and selection results go back to photoPopup, 1001
     * carries the chosen project and 1005 carries a location picked on the map.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case AddPhotoPopupWindow.REQUEST_TAKE_PHOTO:
                        if (data != null && data.getData() != null) {
                            Uri uri = data.getData();
                            String localPath = uri.getPath();
                            photoPopup.getTakePictureFromNative(null, localPath, -1);
                        } else {
                            photoPopup.getTakePicture(null);
                        }
                        break;
                    case AddPhotoPopupWindow.REQUEST_SELECT_PHOTO:
                        ArrayList<String> selectPicList = data.getStringArrayListExtra("select_result");
                        photoPopup.getChoosePictures(selectPicList);
                        break;

                    // Result of BrandSelectActivity: takes the brand, the project and the
                    // project's first supplier, stores the allowed types, and clears the type text
                    // so a type has to be chosen again for this project.
                    case 1001:
                        ProjectBean project = data.getParcelableExtra("project");
                        brandId=project.getBrandId();
                        brandName=project.getBrandName();
                        projectId = project.getProjectId();
                        projectName = project.getProjectName();
                        supplierId = project.getProjectSupplierList().get(0).getSupplierId();
                        supplierName = project.getProjectSupplierList().get(0).getSupplierName();
                        publishTypes = project.getPublishTypeList();
                        mTvProjectName.setText(projectName);
                        mTvTypeDelivery.setText("");
                        break;
                    // Result of ModifyLocationMapActivity, which opens only for "高速媒体"; region ids
                    // are cut from adCode the same way as in the location listener, and in a
                    // pending draft the location is marked as edited.
                    case 1005:
                        if (data != null) {
                            location = data.getStringExtra("address");
                            longitude = data.getDoubleExtra("longitude", 0);
                            latitude = data.getDoubleExtra("latitude", 0);
                            adCode = data.getStringExtra("adCode");
                            mTvLocation.setText(location);
                            provinceRegionId = adCode.substring(0, 2);
                            cityRegionId = adCode.substring(0, 4);
                            areaRegionId = adCode;
                            provinceRegionName = data.getStringExtra("provinceRegionName");
                            cityRegionName = data.getStringExtra("cityRegionName");
                            areaRegionName = data.getStringExtra("areaRegionName");
                            if (locationPending)
                                locationChanged = true;
                        }
                        // LocationManager stops even when data is null; the listener registered in
                        // initLocation writes these same fields.
                        LocationManager.getInstance(mActivity).stop();
                        break;
                }
                break;
        }
    }

    /**
     * Parses the JSON path list written by saveDraft and keeps only files still on disk.
     * imagePaths stays oldest first and each grid insert goes to the front. Example: stored [a, b]
     * gives imagePaths [a, b], grid [b, a] and sortedImagePaths [b, a].
     */
    private void loadDraftImages() {
        String uploadImages = draft.getUploadImages();
        if (TextUtils.isEmpty(uploadImages)) return;
        List<String> uploadImageList = Convert.fromJson(uploadImages,
                new TypeToken<List<String>>() {
                }.getType());
        if (uploadImageList == null || uploadImageList.size() <= 0) return;
        for (String filePath : uploadImageList) {
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
                imagePaths.add(filePath);
                sortedImagePaths.add(filePath);
                GridImgBean gridImgBean = new GridImgBean(filePath, false, "");
                gridImages.add(0, gridImgBean);
            }
        }
        // Newest-first like the grid, so a tapped cell previews its own photo.
        Collections.reverse(sortedImagePaths);
    }

    /**
     * Stops LocationManager, which initLocation may have started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance(mActivity).stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.hideSoftInput(mActivity);
    }

    /**
     * Called after a failed submit. A draft with no edited location is already stored, so this
     * only reports: the exception as a toast, or the login hint when the body's error code is
     * 10000. In every other case it offers to save: with an edited location it updates longitude,
     * latitude and location of the draft row found by user id and the draft's monitor time (a
     * count above 0 counts as saved); otherwise saveDraft writes a new row.
     */
    private void showExitDialog(final Exception e, final String bodyString) {
        if (isDraft && !locationChanged) {
            if (e != null) {
                ToastUtils.showOnError(e, mActivity);
                return;
            }
            if (!TextUtils.isEmpty(bodyString)) {
                HttpResponse<String> httpResponse = Convert.fromJson(bodyString, HttpResponse.class);
                if (httpResponse != null && httpResponse.getErrorCode() == 10000) {
                    LoginHintDialogActivity.ShowLoginDialog(mActivity);
                }
            }
            return;
        }
        NormalDialog dialog = new NormalDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(getString(R.string.dialog_hint_title));
        dialog.setContentMsg(getString(R.string.str_draft_dialog));
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                if (locationChanged) {
                    if (DraftDbUtils.updateDraft(String.valueOf(longitude),
                            String.valueOf(latitude),
                            location,
                            String.valueOf(AuthManager.getUserId(AddAdMonitorActivity.this.mActivity)),
                            String.valueOf(draft.getMonitorTime())) > 0) {
                        ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save));
                    } else {
                        ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save_fail));
                    }
                } else {
                    saveDraft();
                }
            }
        });
        dialog.show();
    }

    /**
     * Runs when permission request 1002 succeeds; the popup may add only the remaining slots, e.g.
     * 3 photos leave 9 - 3 = 6.
     */
    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        photoPopup.showPopupWindow(clickedView, maxImageCount - imagePaths.size());
    }

    /**
     * Runs when request 1002 is denied and shows the permission explanation dialog.
     */
    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    /**
     * The location row opens the editable map with result code 1005 for "高速媒体" and a view-only map
     * otherwise. The type row needs a project first, because its options come from the project's
     * publishTypes. Submit goes through validateAndSubmit.
     */
    @OnClick({R.id.back_rl, R.id.tv_submit, R.id.rl_project_name, R.id.rl_type_delivery,
            R.id.rl_side, R.id.rl_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.rl_location:
                Utils.hideSoftInput(mActivity);
                if (mTvTypeDelivery.getText().toString().equals("高速媒体")) {
                    ModifyLocationMapActivity.toModifyMapActivity(this, longitude, latitude, location, 1005);
                } else {
                    MediaMapActivity.start(this, longitude, latitude, location, true);
                }
                break;
            case R.id.rl_project_name:
                BrandSelectActivity.startForResult(mActivity, 1001);
                break;
            case R.id.rl_type_delivery:
                Utils.hideSoftInput(mActivity);
                if (TextUtils.isEmpty(mTvProjectName.getText().toString().trim())) {
                    ToastUtils.showShort(mActivity, "请选择项目名称");
                    return;
                }
                Bundle data = new Bundle();
                data.putParcelableArrayList("publishTypeList", (ArrayList<? extends Parcelable>) publishTypes);
                final BottomPublishTypeDialog publishDialog = new BottomPublishTypeDialog();
                publishDialog.setArguments(data);
                publishDialog.show(getSupportFragmentManager(), "dialog");
                publishDialog.setOnTypeSelectListener(new BottomPublishTypeDialog.OnTypeSelectListener() {
                    @Override
                    public void onTypeSelected(PublishType publishType) {
                        // The dialog returns a PublishType, which is mapped to EnumPublishType by
                        // id so changePublishType can confirm and store it.
                        EnumPublishType type = EnumPublishType.findPublishTypeById(publishType.getPublishTypeId());
                        changePublishType(type);
                        publishDialog.dismiss();
                    }
                });
                break;
            case R.id.rl_side:
                Utils.hideSoftInput(mActivity);
                sidePicker.show();
                break;
            case R.id.tv_submit:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Checks fields in a fixed order and shows only the first warning: project, type, media
     * number, length, height, sides, at least one photo, a location, then nonzero length and
     * height. Example: length "0.00" passes the empty check, but Float.valueOf gives 0, so the
     * zero-length warning appears.
     */
    private void validateAndSubmit() {
        String warning = "";
        if (TextUtils.isEmpty(mTvProjectName.getText().toString().trim())) {
            warning = "请选择项目名称";
        } else if (TextUtils.isEmpty(mTvTypeDelivery.getText().toString().trim())) {
            warning = "请选择投放类型";
        } else if (TextUtils.isEmpty(mEtMediaNumber.getText().toString().trim())) {
            warning = "请填写媒体编号";
        } else if (TextUtils.isEmpty(mEtLength.getText().toString().trim())) {
            warning = "请选择长度";
        } else if (TextUtils.isEmpty(mEtHeight.getText().toString().trim())) {
            warning = "请选择高度";
        } else if (TextUtils.isEmpty(mTvSide.getText().toString().trim())) {
            warning = "请选择面数";
        } else if (imagePaths == null || imagePaths.isEmpty()) {
            warning = "请上传图片";
        } else if (TextUtils.isEmpty(location)) {
            warning = "获取定位失败";
        } else if (Float.valueOf(mEtLength.getText().toString().trim()) == 0) {
            warning = "长不能为0";
        } else if (Float.valueOf(mEtHeight.getText().toString().trim()) == 0) {
            warning = "高不能为0";
        }
        if (!TextUtils.isEmpty(warning)) {
            ToastUtils.showShort(mActivity, warning);
            return;
        }
        submitAd();
    }

    /**
     * For a new entry, copies the view text into the fields first; a draft sends the values loaded
     * by fillFromDraft, since its inputs are disabled. saveDraft later reads these same fields, so
     * the copy has to happen before any failure path.
     */
    private void submitAd() {
        showProgressDialog();
        if (!isDraft) {
            mediaNumber = mEtMediaNumber.getText().toString().trim();
            length = mEtLength.getText().toString().trim();
            height = mEtHeight.getText().toString().trim();
            side = mTvSide.getText().toString().trim();
            remarks = mEtRemarks.getText().toString().trim();
            remarkLocation = mEtRemarkAddress.getText().toString().trim();
        }
        PostRequest request = OkGo.post(ApiStore.API_CREATE_AD_MONITOR).tag(this)
                .params("monitorTime", monitorTime)
                .params("projectId", projectId)
                .params("projectName", projectName)
                .params("supplierId", supplierId)
                .params("supplierName", supplierName)
                .params("brandId",brandId)
                .params("brandName",brandName)
                .params("publishTypeId", publishType.getPublishTypeId())
                .params("publishTypeName", publishType.getPublishTypeName())
                .params("mediaNumber", mediaNumber)
                .params("remarks", remarks)
                .params("location", location)//投放位置
                .params("remarkLocation", remarkLocation)//投放备注位置
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("provinceRegionId", provinceRegionId)
                .params("provinceRegionName", provinceRegionName)
                .params("cityRegionId", cityRegionId)
                .params("cityRegionName", cityRegionName)
                .params("areaRegionId", areaRegionId)

                .params("length", length)
                .params("height", height)
                .params("sides", side)
                .params("areaRegionName", areaRegionName)
                .params("watermark",sbWaterMarker.isOpened());

        // Attaches only paths whose file still exists, under "imageFiles[]"; when none exist the
        // request is sent without files.
        if (imagePaths.size() > 0) {
            List<File> imagFiles = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                File file = new File(imagePaths.get(i));
                if (file.exists()) {
                    imagFiles.add(file);
                }
            }
            if (!imagFiles.isEmpty()) {
                request.addFileParams("imageFiles[]", imagFiles);
            }
        }
        request.execute(new StringCallback() {
            // A parsed body with a true status counts as success: the draft keyed by user id and
            // monitorTime is deleted, the class's simple name is posted on RxBus for subscribers,
            // and the screen closes. A null parse or a false status goes to showExitDialog with
            // the body.
            @Override
            public void onSuccess(String bodyString, Call call, Response response) {
                dismissProgressDialog();
                HttpResponse<Object> httpResponse = Convert.fromJson(bodyString, new TypeToken<HttpResponse<Object>>() {
                }.getType());
                if (httpResponse != null && httpResponse.isStatus()) {//成功
                    ToastUtils.showShortCommitSuccess(mActivity);
                    DraftDbUtils.deleteDraft(String.valueOf(AuthManager.getUserId(mActivity)), String.valueOf(monitorTime));
                    RxBus.get().post(AddAdMonitorActivity.class.getSimpleName());
                    finish();
                } else {//错误
                    showExitDialog(null, bodyString);
                }
            }

            // Request errors reach showExitDialog with an empty body, so only the exception is
            // reported there.
            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                showExitDialog(e, "");
            }
        });
    }

    /**
     * Reached only from the save dialog after a failed submit, so the fields already hold what
     * submitAd sent. Stores them with draft type 1 and the photo paths as JSON, which
     * loadDraftImages reads back; the screen closes only when save returns true.
     */
    private void saveDraft() {
        DraftDbBean dbBean = new DraftDbBean();
        dbBean.setDraftType(1);
        dbBean.setUserId(AuthManager.getUserId(mActivity));
        dbBean.setMonitorTime(monitorTime);
        dbBean.setProjectId(projectId);
        dbBean.setProjectName(projectName);
        dbBean.setSupplierId(supplierId);
        dbBean.setSupplierName(supplierName);
        dbBean.setLength(length);
        dbBean.setHeight(height);
        dbBean.setSide(side);
        dbBean.setBranId(brandId);
        dbBean.setBrandName(brandName);
        dbBean.setPublishTypeId(publishType.getPublishTypeId());
        dbBean.setPublishTypeName(publishType.getPublishTypeName());
        dbBean.setMediaNumber(mediaNumber);
        dbBean.setContent(remarks);
        dbBean.setLocation(location);
        dbBean.setRemarkLocation(remarkLocation);
        dbBean.setLongitude(longitude);
        dbBean.setLatitude(latitude);
        dbBean.setProvinceRegionId(provinceRegionId);
        dbBean.setProvinceRegionName(provinceRegionName);
        dbBean.setCityRegionId(cityRegionId);
        dbBean.setCityRegionName(cityRegionName);
        dbBean.setAreaRegionId(areaRegionId);
        dbBean.setAreaRegionName(areaRegionName);
        dbBean.setUploadImages(Convert.toJson(imagePaths));
        dbBean.setWaterMarker(sbWaterMarker.isOpened());

        boolean isSuccess = dbBean.save();
        if (isSuccess) {
            ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save));
            finish();
        } else {
            ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save_fail));
        }
    }
}
