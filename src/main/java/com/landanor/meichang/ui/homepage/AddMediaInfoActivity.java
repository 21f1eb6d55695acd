/*
 * Records a new media point (project name, delivery type, size, sides, notes, photos, time and
 * position) and submits it as one multipart POST, or shows a saved draft read-only so it can be
 * resubmitted. onCreate fills the fields from a draft first, then builds the photo grid, the
 * delivery-type popup, the sides picker and location tracking, because those steps read the draft
 * flag and the filled-in text. Photo callbacks, deletes and grid taps keep three image lists in
 * step. Submission checks the form, copies field values, posts them, and on failure offers to
 * store everything as a local draft row keyed by user id and monitorTime.
 */
package com.landanor.meichang.ui.homepage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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
import com.landanor.meichang.pojo.me.BrandBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.ui.login.LoginHintDialogActivity;
import com.landanor.meichang.ui.more.ModifyLocationMapActivity;
import com.jalvotor.im.utils.Convert;
import com.landanor.meichang.utils.DraftDbUtils;
import com.landanor.meichang.utils.LocationManager;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.view.AddPhotoPopupWindow;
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

//录入新点位
public class AddMediaInfoActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.et_project_name)
    EditText mEtProjectName; //项目名称
    @BindView(R.id.rl_type_delivery)
    RelativeLayout mRlTypeDelivery; //投放类型
    @BindView(R.id.tv_type_delivery)
    TextView mTvTypeDelivery;
    @BindView(R.id.et_media_number)
    EditText mEtMediaNumber; //媒体编号
    @BindView(R.id.et_length)
    EditText mEtLength; //长
    @BindView(R.id.et_height)
    EditText mEtHeight; //高
    @BindView(R.id.rl_side)
    RelativeLayout mRlSide; //面数
    @BindView(R.id.tv_side)
    TextView mTvSide;
    @BindView(R.id.et_remarks)
    EditText mEtRemarks; //备注
    @BindView(R.id.et_remark_address)
    EditText mEtRemarkAddress; //备注地址
    @BindView(R.id.rl_remarks)
    RelativeLayout mRlRemarks;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;

    @BindView(R.id.pic_gv)
    ItemGridView mPicGv; //照片
    @BindView(R.id.tv_date)
    TextView mTvDate; //拍摄时间
    @BindView(R.id.tv_location)
    TextView mTvLocation; //所在位置
    @BindView(R.id.sb_water_marker)
    SwitchButton sbWaterMarker;  //水印开关

    /**
     * Photo source popup; its callbacks add paths to the image lists and it is shown only after
     * the camera and storage permissions are granted.
     */
    private AddPhotoPopupWindow photoPopup;// 拍照弹窗
    private String location; // 所在位置
    private String adCode; // 所在位置 adCode
    /**
     * Image paths in the order they were added, oldest first; this is the list that gets uploaded
     * and saved into a draft.
     */
    private List<String> imagePaths = new ArrayList<>();// 当前活动选中的图片路径
    /**
     * Grid entries, newest first because each new image is inserted at index 0; in new-entry mode
     * an add tile sits at the end, so grid position p matches reversedImagePaths[p].
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * imagePaths in reverse, newest first, so it lines up with the grid and is what the image
     * browser pages through.
     */
    private ArrayList<String> reversedImagePaths = new ArrayList<>();
    private LocalImagesAdapter imagesAdapter;
    /**
     * Upper limit on photos; the popup is asked for at most this many minus the number already
     * chosen.
     */
    private final int maxImageCount = 9; //图片最大数量
    /**
     * Capture time in milliseconds; it also identifies the draft row when a draft is deleted or
     * updated.
     */
    private long monitorTime;//拍摄时间
    private double longitude;// 用户的经度
    private double latitude;// 用户的纬度
    private String projectName;
    private EnumPublishType publishType;
    private DeliveryTypePopupWindow deliveryTypePopup;
    private String mediaNumber;
    private String height;
    private String length;
    private String side;
    private String content;

    private List<BrandBean> brands = new ArrayList<>();
    /**
     * Set when a draft of the "高速媒体" type is opened and a new location fix is started; together
     * with a map pick it marks the draft location as edited.
     */
    private boolean isHighwayMedia; //已经设置高速媒体，即定位
    private boolean isDraft; //是否是草稿
    private DraftDbBean draft; //草稿
    /**
     * Set when the map picker returns a place for a highway-media draft; a failed submit then
     * updates only the draft row's position instead of saving a new draft.
     */
    private boolean locationEdited; //高速媒体是否编辑过地址
    private String remarkLocation;
    private OptionsPickerView sidePicker;
    /**
     * Grid cell that was tapped; it is kept so the photo popup can be anchored to it once the
     * permission callback runs.
     */
    private View cameraView;
    /**
     * Delivery-type text captured just before each change, so the watcher can tell when the type
     * moves away from "高速媒体".
     */
    private String previousDeliveryType; //上一个投放类型
    private String provinceRegionId;
    private String provinceRegionName;
    private String cityRegionId;
    private String cityRegionName;
    private String areaRegionId;
    private String areaRegionName;



    /**
     * Draft loading has to run before the other init steps: initPhotoPopup reads isDraft and the
     * draft's images, and initLocation decides whether to relocate from the delivery-type text
     * that loadDraft sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_media_info);
        mTitleTv.setText(R.string.str_add);
        // The draft object travels in the "attendance" extra and is read only when isDraft is
        // true.
        isDraft = getIntent().getBooleanExtra("isDraft", false);
        draft = (DraftDbBean) getIntent().getSerializableExtra("attendance");

        loadDraft();
        initPhotoPopup();
        initDeliveryPopup();
        initSidePicker();
        initLocation();
    }

    //草稿只读，填充草稿数据
    private void loadDraft() {
        // A draft is opened read-only: every input is disabled, and each field is copied both into
        // the view and into the matching member, so submitMedia can skip reading the views.
        if (isDraft) {
            mEtProjectName.setEnabled(false);
            mRlTypeDelivery.setEnabled(false);
            mEtMediaNumber.setEnabled(false);
            mEtLength.setEnabled(false);
            mEtHeight.setEnabled(false);
            mRlSide.setEnabled(false);
            mEtRemarks.setEnabled(false);
            mEtRemarkAddress.setEnabled(false);
            mRlRemarks.setEnabled(false);

            mTvDate.setText(TimeUtils.timeFormatData(draft.getMonitorTime(), TimeUtils.FORMAT_YMD_HM_ZH));
            mTvLocation.setText(draft.getLocation());
            mEtRemarkAddress.setText(draft.getRemarkLocation());
            mEtProjectName.setText(draft.getProjectName());
            mEtMediaNumber.setText(draft.getMediaNumber());
            mTvTypeDelivery.setText(draft.getPublishTypeName());
            mEtLength.setText(draft.getLength());
            mEtHeight.setText(draft.getHeight());
            mTvSide.setText(draft.getSide());
            mEtRemarks.setText(draft.getContent());

            monitorTime = draft.getMonitorTime();
            projectName = draft.getProjectName();
            mediaNumber = draft.getMediaNumber();
            length = draft.getLength();
            height = draft.getHeight();
            side = draft.getSide();
            content = draft.getContent();
            location = draft.getLocation();
            remarkLocation = draft.getRemarkLocation();
            longitude = draft.getLongitude();
            latitude = draft.getLatitude();
            provinceRegionId = draft.getProvinceRegionId();
            provinceRegionName = draft.getProvinceRegionName();
            cityRegionId = draft.getCityRegionId();
            cityRegionName = draft.getCityRegionName();
            areaRegionId = draft.getAreaRegionId();
            areaRegionName = draft.getAreaRegionName();
            // The publish type is looked up again from the stored id rather than taken from the
            // displayed name, because submit and saveDraft read its id and name from this enum.
            publishType = EnumPublishType.findPublishTypeById(draft.getPublishTypeId());
            sbWaterMarker.setOpened(draft.isWaterMarker());
        }
    }

    /**
     * Stores the chosen type and shows its name; the text change also fires the delivery-type
     * watcher set up in initLocation.
     */
    private void setPublishType(EnumPublishType publishType) {
        this.publishType = publishType;
        mTvTypeDelivery.setText(publishType.getPublishTypeName());
    }

    /**
     * Decides how a failed submit is reported. New entries and drafts whose location was edited
     * get a dialog offering to save locally; unedited drafts get an error toast for exceptions, or
     * the login hint dialog when the response body carries error code 10000.
     */
    private void handleSubmitFailure(Exception e, String responseStr) {
        if (!isDraft || locationEdited) {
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
                    // Only the stored draft row's longitude, latitude and location are updated,
                    // matched by user id and the draft's original monitorTime; a positive row
                    // count means it was found.
                    if (locationEdited) {//草稿修改过地址，只更新草稿的位置
                        int updateRows = DraftDbUtils.updateDraft(longitude + "", latitude + "", location, AuthManager.getUserId(mActivity) + "", draft.getMonitorTime() + "");
                        if (updateRows > 0) {
                            ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save));
                        } else {
                            ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save_fail));
                        }
                    } else {
                        // saveDraft reads the members that submitMedia filled in before posting,
                        // so it relies on a submit having run first.
                        saveDraft();
                    }
                }
            });
            dialog.show();
        } else {
            if (e != null) {
                ToastUtils.showOnError(e, mActivity);
            } else {
                if (!TextUtils.isEmpty(responseStr)) {
                    HttpResponse httpResponse = Convert.fromJson(responseStr, HttpResponse.class);
                    if (httpResponse != null && httpResponse.getErrorCode() == 10000) {
                        LoginHintDialogActivity.ShowLoginDialog(mActivity);
                    }
                }
            }
        }
    }

    /**
     * Restores the draft's image paths from the JSON list stored in uploadImages, dropping any
     * file that no longer exists on disk.
     */
    private void loadUploadImages() {
        String uploadImages = draft.getUploadImages();
        if (!TextUtils.isEmpty(uploadImages)) {
            List<String> strings = Convert.fromJson(uploadImages, new TypeToken<List<String>>() {
            }.getType());
            if (strings != null && strings.size() > 0) {
                for (String item : strings) {
                    if (new File(item).exists()) {
                        imagePaths.add(item);
                        reversedImagePaths.add(item);
                        GridImgBean gridImgBean = new GridImgBean(item, false, "");
                        // Inserting at index 0 reverses the order, so stored paths [a, b, c] give
                        // a grid of c, b, a; no add tile is appended for drafts.
                        gridImages.add(0, gridImgBean);
                    }

                }
                // Newest first like the grid, so a tapped thumbnail opens its own image.
                Collections.reverse(reversedImagePaths);
            }
        }
    }

    /**
     * New entries take the current time and start a location fix whose result fills in the address
     * and region fields; drafts keep their stored time and position and are relocated only when
     * their type is "高速媒体".
     */
    private void initLocation() {
        if (!isDraft) {//录入,设置时间和地址
            mTvDate.setText(TimeUtils.getCurrentHMDate());
            monitorTime = System.currentTimeMillis();
            LocationManager.getInstance(mActivity).setListener(new LocationManager.LocationListener() {
                @Override
                public void onSuccessLocationListener(AMapLocation aMapLocation) {
                    // The POI name is appended only when the address does not already include it;
                    // for example address "12 Main St" with POI "Plaza" gives "12 Main StPlaza".
                    location = aMapLocation.getAddress().contains(aMapLocation.getPoiName()) ? aMapLocation.getAddress() : aMapLocation.getAddress() + aMapLocation.getPoiName();
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                    adCode = aMapLocation.getAdCode();
                    mTvLocation.setText(location);
                    // The region ids are prefixes of adCode: "110105" gives province "11", city
                    // "1101" and area "110105". adCode needs at least four characters for these
                    // substrings.
                    provinceRegionId = adCode.substring(0, 2);
                    cityRegionId = adCode.substring(0, 4);
                    areaRegionId = adCode;
                    provinceRegionName = aMapLocation.getProvince();
                    cityRegionName = aMapLocation.getCity();
                    areaRegionName = aMapLocation.getDistrict();
                }
            });
            LocationManager.getInstance(mActivity).start(false);
        } else {//草稿,高速媒体重新定位
            // This check sees the text loadDraft just set, and the watcher below is added only
            // after it, so filling in a draft does not trigger that watcher.
            if (mTvTypeDelivery.getText().equals("高速媒体")) {
                LocationManager.getInstance(mActivity).start(false);
                isHighwayMedia = true;
            }
        }
        mTvTypeDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captured before every change so afterTextChanged can compare the old type with
                // the new one.
                previousDeliveryType = s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For MC users, moving away from "高速媒体" restarts the location fix, so a position
                // picked by hand for highway media is replaced by a fresh one.
                if ("MC".equals(AuthManager.getUserType(mActivity))) {
                    if (!s.toString().trim().equals("高速媒体") && previousDeliveryType.equals("高速媒体")) {
                        LocationManager.getInstance(mActivity).start(false);
                    }
                }
            }
        });
        //文本内容修改监听
        mEtRemarks.addTextChangedListener(new MaxLengthTextWatcher(mActivity, 500, mEtRemarks));
        // Length and height share one watcher type; the remarks field is limited to 500
        // characters.
        mEtLength.addTextChangedListener(new TwoDecimalTextWatcher(mActivity));
        mEtHeight.addTextChangedListener(new TwoDecimalTextWatcher(mActivity));
    }

    private void initDeliveryPopup() {
        deliveryTypePopup = new DeliveryTypePopupWindow(this);
        deliveryTypePopup.setOnItemSelectedListener(new DeliveryTypePopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemClick(EnumPublishType enumPublishType) {
                setPublishType(enumPublishType);
            }
        });
    }

    //初始化拍照选择弹框
    private void initPhotoPopup() {
        // cameraType is set to 1 right after construction, before any callback can use the popup.
        photoPopup = new AddPhotoPopupWindow(this, false, false, true);
        photoPopup.cameraType = 1;
        photoPopup.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onCancelListener() {
            }

            @Override
            public void onSelectPhotoListener(String imagePath) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.add(imagePath);
                // reversedImagePaths is rebuilt from imagePaths in full each time instead of
                // patched, so both lists always hold the same paths in opposite order.
                if (reversedImagePaths != null) {
                    reversedImagePaths.clear();
                }
                // Walks imagePaths from its end; [a, b, c] becomes [c, b, a].
                for (int i = imagePaths.size(); i > 0; i--) {
                    reversedImagePaths.add(imagePaths.get(i - 1));
                }
                GridImgBean gridImgBean = new GridImgBean(imagePath, false);
                // Newest image goes to the front of the grid, matching reversedImagePaths.
                gridImages.add(0, gridImgBean);
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onSelectPhotosListener(List<String> photos) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.addAll(photos);
                if (reversedImagePaths != null) {
                    reversedImagePaths.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    reversedImagePaths.add(imagePaths.get(i - 1));
                }

                // Each photo is inserted at index 0, so a batch [p1, p2] appears as p2, p1 in the
                // grid, the same as the rebuilt reversed list.
                for (int i = 0; i < photos.size(); i++) {
                    GridImgBean gridImgBean = new GridImgBean(photos.get(i), false);
                    gridImages.add(0, gridImgBean);
                }
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakePhotoListener(String imagePath) {
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                }
                imagePaths.add(imagePath);
                if (reversedImagePaths != null) {
                    reversedImagePaths.clear();
                }
                for (int i = imagePaths.size(); i > 0; i--) {
                    reversedImagePaths.add(imagePaths.get(i - 1));
                }
                GridImgBean gridImgBean = new GridImgBean(imagePath, false);
                gridImages.add(0, gridImgBean);
                if (imagesAdapter != null) {
                    imagesAdapter.setData(gridImages);
                }
            }

            @Override
            public void onTakeVideoListener(String videoPath) {
            }
        });
        // Drafts get their stored images and no add tile; new entries start with only the add
        // tile, and later photos are inserted in front of it.
        if (isDraft) {
            loadUploadImages();
        }
        if (!isDraft) {
            gridImages.add(new GridImgBean("", true));
        }
        // The adapter is given the same gridImages list, which is why later callbacks can call
        // setData or notifyDataSetChanged with that list.
        imagesAdapter = new LocalImagesAdapter(this, gridImages, maxImageCount);
        if (isDraft) {
            // Editing is disabled for drafts, so their images can be viewed but not changed.
            imagesAdapter.setEditStatus(false);
        }
        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // Requires more than one grid entry, so in new-entry mode deleting never leaves
                // the grid without its add tile.
                if (gridImages.size() > 1 && gridImages != null && gridImages.get(position) != null) {
                    gridImages.remove(position);
                    reversedImagePaths.remove(position);
                    // Grid position p maps to index size - 1 - p in the oldest-first list: with
                    // [a, b, c] and grid c, b, a, deleting position 0 removes index 2, which is c.
                    imagePaths.remove(imagePaths.size() - 1 - position);
                    imagesAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(AddMediaInfoActivity.this, "删除成功!");
                    return true;
                }
                return false;
            }
        });
        mPicGv.setAdapter(imagesAdapter);
        mPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Draft taps, taps on any cell but the last, and taps once nine photos are chosen all
            // open the image browser at the tapped position; only the last cell of an editable
            // grid under the limit asks for camera permissions. With three photos the count is 4,
            // so position 3 asks.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //草稿图片禁止添加
                if (isDraft || position != imagesAdapter.getCount() - 1 || imagePaths.size() >= maxImageCount) {
                    Utils.imageBrowser(AddMediaInfoActivity.this, position, reversedImagePaths);
                } else {
                    // The tapped view is remembered because the popup is shown later from
                    // startCamera, after PermissionGen reports success for request code 1002.
                    cameraView = view;
                    Utils.hideSoftInput(mActivity);
                    PermissionGen.with(mActivity).addRequestCode(1002).permissions(
                            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                }
            }
        });
    }

    //检查提交
    private void validateAndSubmit() {
        // Checks run in order and stop at the first failure: project name, delivery type, at least
        // one image, then a location from a fix or the map picker.
        if (TextUtils.isEmpty(mEtProjectName.getText().toString().trim())) {
            ToastUtils.showShort(mActivity, "请输入项目名称");
            return;
        }
        if (TextUtils.isEmpty(mTvTypeDelivery.getText().toString().trim())) {
            ToastUtils.showShort(mActivity, "请选择投放类型");
            return;
        }

        if (imagePaths == null || imagePaths.isEmpty()) {
            ToastUtils.showShort(mActivity, "请上传图片");
            return;
        }

        if (TextUtils.isEmpty(location)) {
            ToastUtils.showShort(mActivity, "获取定位失败");
            return;
        }
        submitMedia();
    }

    //提交
    private void submitMedia() {
        // The progress dialog shown here is dismissed in both onSuccess and onError.
        showProgressDialog();
        // New entries read the current text of each input here; drafts already got these members
        // from loadDraft, and their inputs are disabled.
        if (!isDraft) {//草稿的时候，数据已经提前获取完毕
            mediaNumber = mEtMediaNumber.getText().toString().trim(); //媒体编号
            length = mEtLength.getText().toString().trim(); //长
            height = mEtHeight.getText().toString().trim(); //高
            content = mEtRemarks.getText().toString().trim();//备注
            side = mTvSide.getText().toString().trim(); //面数
            remarkLocation = mEtRemarkAddress.getText().toString().trim();//备注地址
            projectName = mEtProjectName.getText().toString().trim();//项目名称
        }
        // The request is tagged with this activity, and the publish type is read from the enum set
        // by the popup or by loadDraft.
        PostRequest request = OkGo.post(ApiStore.API_CREATE_MEDIA_INFO)
                .tag(this)
                .params("monitorTime", monitorTime)
                .params("projectName", projectName)
                .params("publishTypeId", publishType.getPublishTypeId())
                .params("publishTypeName", publishType.getPublishTypeName())
                .params("mediaNumber", mediaNumber)
                .params("content", content)
                .params("location", location)
                .params("remarkLocation", remarkLocation)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("provinceRegionId", provinceRegionId)
                .params("provinceRegionName", provinceRegionName)
                .params("cityRegionId", cityRegionId)
                .params("cityRegionName", cityRegionName)
                .params("areaRegionId", areaRegionId)
                .params("areaRegionName", areaRegionName)
                .params("watermark", sbWaterMarker.isOpened());
        // Length, height and sides are sent only when they have text.
        if (!TextUtils.isEmpty(mediaNumber)) {
            request.params("mediaNumber", mediaNumber);
        }
        if (!TextUtils.isEmpty(length)) {
            request.params("length", length);
        }
        if (!TextUtils.isEmpty(height)) {
            request.params("height", height);
        }
        // The "未知" option in the sides picker means no value, so the "sides" parameter is left out
        // for it.
        if (!TextUtils.isEmpty(side) && !"未知".equals(side)) {
            request.params("sides", side);
        }
        // Only paths whose files still exist are attached, all under the one "imageFiles[]" key;
        // the part is added only when at least one file is found.
        List<File> files = new ArrayList<>();
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                File file = new File(imagePaths.get(i));
                if (file.exists()) {
                    files.add(file);
                }
            }
            if (!files.isEmpty()) {
                request.addFileParams("imageFiles[]", files);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                // The body is parsed into a generic response; a null parse result or a false
                // status both count as failure.
                HttpResponse httpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<Object>>() {
                }.getType());
                if (httpResponse != null && httpResponse.isStatus()) {
                    ToastUtils.showShortCommitSuccess(mActivity);
                    //删除该草稿
                    DraftDbUtils.deleteDraft(String.valueOf(AuthManager.getUserId(mActivity)), String.valueOf(monitorTime));
                    // Posts the class simple name on the RxBus so subscribers can react to the new
                    // record; the draft with the same user id and monitorTime is deleted just
                    // before, so a resubmitted draft leaves the draft list.
                    RxBus.get().post(AddMediaInfoActivity.class.getSimpleName());
                    finish();
                } else {
                    // The local-draft options appear only for logged-in users; others get a plain
                    // failure toast.
                    if (AuthManager.isLogin(mActivity)) {
                        handleSubmitFailure(null, body);
                    } else {
                        ToastUtils.showShort(mActivity, "提交失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                // Network or parse errors follow the same rule: logged-in users go through
                // handleSubmitFailure with an empty body.
                if (AuthManager.isLogin(mActivity)) {
                    handleSubmitFailure(e, "");
                } else {
                    ToastUtils.showOnError(e, mActivity);
                }
            }
        });
    }

    /**
     * Writes every submitted member into a new draft row; on success the screen closes, on failure
     * it stays open so the user can try again.
     */
    private void saveDraft() {
        //保持本地到草稿
        DraftDbBean draftDbBean = new DraftDbBean();
        // Draft type 2 is the value this screen uses for its drafts.
        draftDbBean.setDraftType(2);
        draftDbBean.setUserId(AuthManager.getUserId(mActivity));
        // monitorTime is stored so that a later successful submit, or a location edit, can find
        // this row again.
        draftDbBean.setMonitorTime(monitorTime);
        draftDbBean.setProjectName(projectName);
        draftDbBean.setPublishTypeId(publishType.getPublishTypeId());
        draftDbBean.setPublishTypeName(publishType.getPublishTypeName());
        draftDbBean.setMediaNumber(mediaNumber);
        draftDbBean.setLength(length);
        draftDbBean.setHeight(height);
        draftDbBean.setSide(side);
        draftDbBean.setContent(content);
        draftDbBean.setLocation(location);
        draftDbBean.setRemarkLocation(remarkLocation);
        draftDbBean.setLongitude(longitude);
        draftDbBean.setLatitude(latitude);
        draftDbBean.setProvinceRegionId(provinceRegionId);
        draftDbBean.setProvinceRegionName(provinceRegionName);
        draftDbBean.setCityRegionId(cityRegionId);
        draftDbBean.setCityRegionName(cityRegionName);
        draftDbBean.setAreaRegionId(areaRegionId);
        draftDbBean.setAreaRegionName(areaRegionName);
        // Image paths are stored as a JSON list, in oldest-first order, which loadUploadImages
        // reads back.
        draftDbBean.setUploadImages(Convert.toJson(imagePaths));
        draftDbBean.setWaterMarker(sbWaterMarker.isOpened());
        boolean isSuccess = draftDbBean.save();
        if (isSuccess) {
            ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save));
            finish();
        } else {
            ToastUtils.showShort(mActivity, getResources().getString(R.string.str_draft_save_fail));
        }
    }

    /**
     * Builds a single-column picker with "未知" followed by 1 to 10, eleven options in all.
     */
    private void initSidePicker() {
        final ArrayList<String> sideOptions = new ArrayList<>();
        sideOptions.add("未知");
        for (int i = 1; i < 11; i++) {
            sideOptions.add(String.valueOf(i));
        }
        sidePicker = new OptionsPickerView(this);
        sidePicker.setPicker(sideOptions);
        sidePicker.setCyclic(false);
        sidePicker.setCancelable(true);
        sidePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the list directly: index 0 shows "未知", index 3 shows "3".
                mTvSide.setText(sideOptions.get(options1));
            }
        });
    }

    /**
     * Runs when any of the camera or storage permissions for request 1002 is refused, and explains
     * why they are needed.
     */
    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored, so a cancelled camera, gallery or map leaves
        // every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AddPhotoPopupWindow.REQUEST_TAKE_PHOTO:
                    // With a data URI, the picture is taken from that path with 800 as the size
                    // argument. Otherwise (no URI, or no intent at all) photoPopup resolves the
                    // picture itself.
                    if (intent != null && intent.getData() != null) {
                        photoPopup.getTakePictureFromNative(null, intent.getData().getPath(), 800);
                    } else {
                        photoPopup.getTakePicture(null);
                    }
                    break;
                case AddPhotoPopupWindow.REQUEST_SELECT_PHOTO: {
                    // The gallery returns its chosen paths in the "select_result" list, which is
                    // passed to the popup.
                    ArrayList<String> result = intent.getStringArrayListExtra("select_result");
                    photoPopup.getChoosePictures(result);
                }
                break;
                // 1005 is the request code passed to ModifyLocationMapActivity from onViewClicked;
                // its extras replace the address, coordinates and region fields.
                case 1005: {
                    if (intent != null) {
                        location = intent.getStringExtra("address");
                        longitude = intent.getDoubleExtra("longitude", 0);
                        latitude = intent.getDoubleExtra("latitude", 0);
                        adCode = intent.getStringExtra("adCode");
                        mTvLocation.setText(location);

                        // The region ids are again prefixes of adCode (2, 4 and all characters),
                        // as in the location listener; a missing or short adCode would make these
                        // substrings throw.
                        provinceRegionId = adCode.substring(0, 2);
                        cityRegionId = adCode.substring(0, 4);
                        areaRegionId = adCode;
                        provinceRegionName=intent.getStringExtra("provinceRegionName");
                        cityRegionName= intent.getStringExtra("cityRegionName");
                        areaRegionName=intent.getStringExtra("areaRegionName") ;

                        // The flag is set only for highway-media drafts, so the failure dialog
                        // later updates just that draft's position.
                        if (isHighwayMedia) {
                            locationEdited = true;
                        }
                    }
                    // Location updates are stopped after a map result, so a later fix does not
                    // overwrite the place just chosen by hand.
                    LocationManager.getInstance(mActivity).stop();
                }
                break;
            }
        }
    }

    /**
     * Dispatches the toolbar and form clicks; the keyboard is hidden before any popup or picker
     * opens.
     */
    @OnClick({R.id.back_rl, R.id.rl_side, R.id.rl_type_delivery, R.id.rl_location, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.rl_location: {
                Utils.hideSoftInput(mActivity);
                // Suppliers and visitors can always pick a new location on the map; MC users can
                // pick one only for "高速媒体" and otherwise get a read-only map. Other user types get
                // no response.
                if ("SUPPLIER".equals(AuthManager.getUserType(mActivity)) || "VISITOR".equals(AuthManager.getUserType(mActivity))) {//供应商或者游客允许更改位置
                    ModifyLocationMapActivity.toModifyMapActivity(this, longitude, latitude, location, 1005);
                } else if ("MC".equals(AuthManager.getUserType(mActivity))) {//MC 高速媒体可修改位置，其他类型只查看地图
                    if (mTvTypeDelivery.getText().toString().equals("高速媒体")) {
                        ModifyLocationMapActivity.toModifyMapActivity(this, longitude, latitude, location, 1005);
                    } else {
                        MediaMapActivity.start(this, longitude, latitude, location, true);
                    }
                }
            }
            break;
            case R.id.tv_submit:
                validateAndSubmit();
                break;
            case R.id.rl_type_delivery:
                Utils.hideSoftInput(mActivity);
                deliveryTypePopup.showPopupWindow(mLlRoot);
                break;
            case R.id.rl_side:
                Utils.hideSoftInput(mActivity);
                sidePicker.show();
                break;

        }
    }

    /**
     * Location updates are stopped when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationManager.getInstance(mActivity).stop();
    }

    /**
     * Called once the permissions for request 1002 are granted; the popup is asked for at most the
     * remaining slots, for example 9 - 3 = 6 after three photos.
     */
    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        photoPopup.showPopupWindow(cameraView, maxImageCount - imagePaths.size());
    }
    /**
     * The soft keyboard is hidden whenever the screen goes to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.hideSoftInput(mActivity);
    }
}
