/*
 * Edits an existing media record passed in under the intent key "mediaInfo", pre-filling every
 * input from it and then posting the changed record to the update endpoint. onCreate copies the
 * record's server images and sets up the delivery-type popup, text watchers, photo picker and side
 * picker before calling fillData, which fills both the views and the fields that updateMediaInfo
 * later sends. Images live in parallel lists: imagePaths and gridImages share positions for
 * display, localImagePaths queues newly added device files, and imageBeans keeps the server images
 * not yet deleted. The submit button runs validateAndSubmit, and a successful update posts an
 * RxBus event and closes the screen.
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.main.ImageBean;
import com.landanor.meichang.pojo.main.MediaInfoBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.ui.base.BaseActivity;
import com.jalvotor.im.utils.Convert;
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
import com.landanor.meichang.view.imagepreview.GridImgBean;
import com.landanor.meichang.view.imagepreview.LocalImagesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

public class OperateMediaInfoActivity extends BaseActivity {
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.et_project_name)
    EditText mEtProjectName;
    @BindView(R.id.et_remark_address)
    EditText mEtRemarkAddress;
    @BindView(R.id.picture_content_ll)
    LinearLayout mPictureContentLl;
    @BindView(R.id.tv_type_delivery)
    TextView mTvTypeDelivery;
    @BindView(R.id.et_remarks)
    EditText mEtRemarks;
    @BindView(R.id.pic_gv)
    ItemGridView mPicGv;
    @BindView(R.id.et_length)
    EditText mEtLength;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.tv_side)
    TextView mTvSide;
    @BindView(R.id.et_media_number)
    EditText mEtMediaNumber;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.rl_side)
    RelativeLayout mRlSide;
    @BindView(R.id.rl_remarks)
    RelativeLayout mRlRemarks;
    @BindView(R.id.rl_type_delivery)
    RelativeLayout mRlTypeDelivery;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.sb_water_marker)
    SwitchButton sbWaterMarker;

    /**
     * Grid cell last tapped as the add button; kept so startCamera, which runs later from the
     * permission callback, can anchor the photo popup to it.
     */
    private View clickedView;

    /**
     * Cap on shown images; addImage drops any path once imagePaths holds this many, and the picker
     * is offered only the remaining slots.
     */
    private final int maxImageCount = 9;
    private DeliveryTypePopupWindow deliveryTypePopupWindow;
    private LocalImagesAdapter imagesAdapter;
    /**
     * Form snapshot: fillData seeds these from the record, and updateMediaInfo overwrites them
     * from the inputs just before sending.
     */
    private long monitorTime;
    private String projectName;
    private String length;
    private String height;
    private String sides;
    private String mediaNumber;

    private String content;//媒体内容

    /**
     * Beans are removed in removeImage when their grid image is deleted; the remainder is
     * serialized to JSON as mediaInfoImages on submit.
     */
    private List<ImageBean> imageBeans = new ArrayList<>();//服务器上所有的图片的文件名
    /**
     * Only paths added from the device; they are uploaded as files on submit.
     */
    private List<String> localImagePaths = new ArrayList<>();//本地存储的图片路径
    /**
     * Backs the adapter: same order as imagePaths plus one trailing add-button entry, so index i
     * in both lists is the same image.
     */
    private List<GridImgBean> gridImages = new ArrayList<>();
    /**
     * Every displayed image, newest first, server URLs and local paths mixed; its size drives the
     * full check, the empty check and the free-slot count.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private OptionsPickerView sidePicker;
    private double longitude;
    private double latitude;
    /**
     *投放类型
     */
    private EnumPublishType publishType;
    private AddPhotoPopupWindow addPhotoPopupWindow;


    private MediaInfoBean mediaInfo;
    /**
     * Sent back as mediaInfoId; copied from the record in fillData.
     */
    private long mediaInfoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_media_info);
        mTitleTv.setText(R.string.str_edit);
        // Read without a null check, so the screen must be started with a MediaInfoBean under this
        // key.
        mediaInfo = getIntent().getParcelableExtra("mediaInfo");
        // Copied before fillData because fillData builds the grid from imageBeans.
        if (mediaInfo.getMediaInfoImages() != null) {
            imageBeans.addAll(mediaInfo.getMediaInfoImages());
        }
        // Order matters: initWatchers reads mediaInfo for the watermark switch and registers the
        // delivery-type watcher before fillData sets that text, and initPhotoPicker must create
        // imagesAdapter before fillData calls setData on it.
        initDeliveryPopup();
        initWatchers();
        initPhotoPicker();
        initSidePicker();
        fillData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.hideSoftInput(mActivity);
    }

    @OnClick({R.id.back_rl, R.id.tv_submit, R.id.rl_location, R.id.rl_side, R.id.rl_type_delivery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                onBackPressed();
                break;
            case R.id.rl_location:
                Utils.hideSoftInput(mActivity);
                MediaMapActivity.start(this, longitude, latitude, location, true);
                break;
            case R.id.tv_submit:
                validateAndSubmit();
                break;
            case R.id.rl_side:
                Utils.hideSoftInput(mActivity);
                sidePicker.show();
                break;
            case R.id.rl_type_delivery:
                Utils.hideSoftInput(mActivity);
                deliveryTypePopupWindow.showPopupWindow(mLlRoot);
                break;
        }
    }

    /**
     * Runs when the camera and storage permissions of request 1002 are not all granted; shows the
     * permission dialog instead of the picker.
     */
    @PermissionFail(requestCode = 1002)
    public void failStartCamera() {
        Utils.setPermissionDialog(mActivity, getString(R.string.permission_sdcard_camera_photo));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled pickers are ignored; only RESULT_OK results reach the popup.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case AddPhotoPopupWindow.REQUEST_SELECT_PHOTO://选择图片
                ArrayList<String> pics = intent.getStringArrayListExtra("select_result");
                // Selected paths are handed back to the popup rather than added here.
                addPhotoPopupWindow.getChoosePictures(pics);
                break;
            case AddPhotoPopupWindow.REQUEST_TAKE_PHOTO://拍摄照片
                // The intent data is not used; the popup resolves the taken photo itself.
                addPhotoPopupWindow.getTakePicture(null);
                break;
        }
    }

    /**
     * Builds eleven options: index 0 is 未知 and indexes 1 to 10 hold the numbers 1 to 10, so
     * picking index 3 writes "3" into mTvSide.
     */
    private void initSidePicker() {
        ArrayList<String> options = new ArrayList<>();
        options.add("未知");
        for (int i = 1; i < 11; i++) {
            options.add(String.valueOf(i));
        }
        sidePicker = new OptionsPickerView(this);
        sidePicker.setPicker(options);
        sidePicker.setCyclic(false);
        sidePicker.setCancelable(true);
        sidePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // This label text is what updateMediaInfo later reads back as sides.
                mTvSide.setText(options.get(options1));
            }
        });
    }

    @PermissionSuccess(requestCode = 1002)
    public void startCamera() {
        // Limits the popup to the free slots, e.g. with 4 images shown it allows 9 - 4 = 5 more.
        addPhotoPopupWindow.showPopupWindow(clickedView, maxImageCount - imagePaths.size());
    }

    /**
     * 初始化照片选择器
     */
    private void initPhotoPicker() {
        addPhotoPopupWindow = new AddPhotoPopupWindow(this, false, false, true);
        addPhotoPopupWindow.setPopupWindowClickListener(new AddPhotoPopupWindow.onPopupWindowClickListener() {
            @Override
            public void onSelectPhotoListener(String photo) {
                // Each callback adds through addImage, which silently drops images past the cap,
                // then refreshes the grid.
                addImage(photo);
                imagesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTakePhotoListener(String path) {
                addImage(path);
                imagesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTakeVideoListener(String path) {

            }

            @Override
            public void onSelectPhotosListener(List<String> pics) {
                for (String path : pics) {
                    addImage(path);
                }
                // Notifies once after the whole batch rather than per image.
                imagesAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelListener() {

            }
        });

        // The adapter gets the same gridImages list, so changes to that list show after
        // notifyDataSetChanged.
        imagesAdapter = new LocalImagesAdapter(this, gridImages, maxImageCount);

        imagesAdapter.setOnDeleteListener(new LocalImagesAdapter.onDeletePicListener() {
            @Override
            public Boolean onDeletePic(int position) {
                // With imagePaths empty nothing is removed and false is returned to the adapter.
                if (hasImages()) {
                    removeImage(position);
                    imagesAdapter.notifyDataSetChanged();
                    ToastUtils.showShort(mActivity, "删除成功!");
                    return true;
                } else {
                    return false;
                }
            }
        });

        mPicGv.setAdapter(imagesAdapter);
        mPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add button is the last cell because addImage inserts at index 0 and fillData
                // appends the button entry last.
                if (position == (imagesAdapter.getCount() - 1)) {//点击了<添加图片>按钮
                    clickedView = view;
                    Utils.hideSoftInput(mActivity);
                    PermissionGen.with(mActivity).addRequestCode(1002)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                } else {
                    // Other cells open the browser at the same position, which works because
                    // imagePaths and gridImages share indexes.
                    Utils.imageBrowser(mActivity, position, imagePaths);
                }
            }
        });
    }

    private boolean hasImages() {
        return !imagePaths.isEmpty();
    }

    /**
     * Equality suffices because addImage is the only method that grows imagePaths and it stops at
     * the cap.
     */
    private boolean isImageFull() {
        return imagePaths.size() == maxImageCount;
    }

    /**
     * Checks in order and reports only the first problem: project name, then delivery type text,
     * then at least one image; whitespace-only input counts as empty.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(mEtProjectName.getText().toString().trim())) {
            ToastUtils.showShort(mActivity, "请输入项目名称");
        } else if (TextUtils.isEmpty(mTvTypeDelivery.getText().toString().trim())) {
            ToastUtils.showShort(mActivity, "请选择投放类型");
        } else if (imagePaths.isEmpty()) {
            ToastUtils.showShort(mActivity, "请上传图片");
        } else {
            updateMediaInfo();
        }
    }


    /**
     * Reads every input again at submit time, so edits made after fillData replace the record's
     * original values.
     */
    private void updateMediaInfo() {
        showProgressDialog();
        mediaNumber = mEtMediaNumber.getText().toString().trim();
        length = mEtLength.getText().toString().trim();
        height = mEtHeight.getText().toString().trim();
        content = mEtRemarks.getText().toString().trim();
        sides = mTvSide.getText().toString().trim();
        content = mEtRemarks.getText().toString().trim();
        // remarkLocation and projectName come from the edit boxes, while location, coordinates and
        // region fields keep the values fillData copied from the record.
        remarkLocation = mEtRemarkAddress.getText().toString().trim();
        projectName = mEtProjectName.getText().toString().trim();
        Gson gson = new Gson();

        // Required keys are always sent; publishType comes from the record or from the popup via
        // setPublishType, and mediaInfoImages lists the kept server images as JSON.
        PostRequest request = OkGo.post(ApiStore.API_UPDATE_MEDIA_INFO)
                .tag(this)
                .params("mediaInfoId", mediaInfoId)
                .params("monitorTime", monitorTime)//监测时间
                .params("projectName", projectName)//项目名称
                .params("publishTypeId", publishType.getPublishTypeId())//投放类型ID
                .params("publishTypeName", publishType.getPublishTypeName())//投放类型
                .params("content", content)//媒体内容
                .params("location", location)//媒体位置
                .params("remarkLocation", remarkLocation)//标注位置
                .params("longitude", longitude)//经度
                .params("latitude", latitude)//纬度
                .params("provinceRegionId", provinceRegionId)//省份信息
                .params("provinceRegionName", provinceRegionName)//省
                .params("cityRegionId", cityRegionId)//市
                .params("cityRegionName", cityRegionName)//市
                .params("areaRegionId", areaRegionId)//区
                .params("areaRegionName", areaRegionName)//区
                .params("watermark", sbWaterMarker.isOpened())
                .params("mediaInfoImages", gson.toJson(imageBeans));

        // Optional values are added only when non-empty, so clearing a box omits the key rather
        // than sending an empty string.
        if (!TextUtils.isEmpty(mediaNumber)) {
            request.params("mediaNumber", mediaNumber);//媒体编号
        }

        if (!TextUtils.isEmpty(length)) {
            request.params("length", length);//长度
        }

        if (!TextUtils.isEmpty(height)) {
            request.params("height", height);//高度
        }
        // 未知 is the picker's first option and is not sent as a side count.
        if (!TextUtils.isEmpty(sides) && !"未知".equals(sides)) {
            request.params("sides", sides);//面数
        }

        // Local images go up as multipart files; paths whose file no longer exists are skipped,
        // and no imageFiles[] part is added if none remain.
        if (!localImagePaths.isEmpty()) {//上传本地图片
            List<File> files = new ArrayList<>();
            for (int i = 0; i < localImagePaths.size(); i++) {
                File imageFile = new File(localImagePaths.get(i));
                if (imageFile.exists()) {
                    files.add(imageFile);
                }
            }
            if (!files.isEmpty()) {
                request.addFileParams("imageFiles[]", files);
            }
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                // A null parse result or a false status is treated as failure and the screen stays
                // open.
                HttpResponse httpResponse = Convert.fromJson(s, new TypeToken<HttpResponse<Object>>() {
                }.getType());
                if (httpResponse != null && httpResponse.isStatus()) {
                    ToastUtils.showShortCommitSuccess(mActivity);
                    // Posts the class simple name on RxBus as a signal to subscribers before
                    // closing.
                    RxBus.get().post(OperateMediaInfoActivity.class.getSimpleName());
                    finish();
                } else {
                    ToastUtils.showShort(mActivity, "更新媒体信息失败，请重试");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dismissProgressDialog();
                // The progress dialog is dismissed in every case; an error toast appears only when
                // an exception is present.
                if (e != null) {
                    ToastUtils.showOnError(e, mActivity);
                }
            }
        });
    }

    /**
     * 加载之前的数据
     */
    private void fillData() {
        // Views are filled first, then the same values are mirrored into fields so the request
        // still carries them if the user edits nothing.
        mTvDate.setText(TimeUtils.timeFormatData(mediaInfo.getMonitorTime(), TimeUtils.FORMAT_YMD_HM_ZH));
        mTvLocation.setText(mediaInfo.getLocation());
        mEtRemarkAddress.setText(mediaInfo.getRemarkLocation());
        mEtProjectName.setText(mediaInfo.getProjectName());
        mTvTypeDelivery.setText(mediaInfo.getPublishTypeName());
        mEtRemarks.setText(mediaInfo.getContent());
        mEtLength.setText(mediaInfo.getLength());
        mEtHeight.setText(mediaInfo.getHeight());
        mTvSide.setText(mediaInfo.getSides());
        mEtMediaNumber.setText(mediaInfo.getMediaNumber());


        monitorTime = mediaInfo.getMonitorTime();//监测时间
        projectName = mediaInfo.getProjectName();
        length = mediaInfo.getLength();//长度
        height = mediaInfo.getHeight();//高度
        sides = mediaInfo.getSides();//面数
        mediaNumber = mediaInfo.getMediaNumber();//媒体编号
        content = mediaInfo.getContent();//媒体内容

        location = mediaInfo.getLocation();
        remarkLocation = mediaInfo.getRemarkLocation();
        longitude = mediaInfo.getLongitude();
        latitude = mediaInfo.getLatitude();
        provinceRegionId = mediaInfo.getProvinceRegionId();
        provinceRegionName = mediaInfo.getProvinceRegionName();
        cityRegionId = mediaInfo.getCityRegionId();
        cityRegionName = mediaInfo.getCityRegionName();
        areaRegionId = mediaInfo.getAreaRegionId();
        areaRegionName = mediaInfo.getAreaRegionName();
        mediaInfoId = mediaInfo.getMediaInfoId();
        // Maps the stored type id back to the enum whose id and name updateMediaInfo sends.
        publishType = EnumPublishType.findPublishTypeById(mediaInfo.getPublishTypeId());

        // Each server image shows its watermarked or original URL according to the record's flag;
        // since addImage prepends, beans A, B, C appear as C, B, A.
        for (ImageBean imageBean : imageBeans) {
            String imageUrl = ApiStore.API_IMAGE_DISPLAY_URL + (mediaInfo.isWaterMarker() ? imageBean.getWatermarkUrl() : imageBean.getOriginalUrl());
            addImage(imageUrl);
        }
        // Trailing add-button entry, appended after the images so it stays last.
        GridImgBean gridImgBean = new GridImgBean("", true, "");
        gridImages.add(gridImgBean);//最后一张添加按钮
        imagesAdapter.setData(gridImages);
    }

    /**
     * Prepends to both display lists so their indexes stay aligned; only paths judged local are
     * also queued for upload.
     */
    private void addImage(String path) {
        if (isImageFull()) {
            return;
        }
        imagePaths.add(0, path);
        gridImages.add(0, createGridImg(path));
        if (isLocalPath(path)) {
            localImagePaths.add(path);
        }
    }

    /**
     * A path counts as remote only when it starts with http; all others are treated as device
     * files to upload.
     */
    private boolean isLocalPath(String path) {
        return !path.startsWith("http");
    }

    private GridImgBean createGridImg(String path) {
        GridImgBean gridImgBean = new GridImgBean(path, false, "");
        gridImgBean.setIsFromNet(true);
        gridImgBean.setIsVideo(false);
        return gridImgBean;
    }

    /**
     * Called from the delivery popup; changing the label also fires the watcher set in
     * initWatchers.
     */
    private void setPublishType(EnumPublishType publishType) {
        this.publishType = publishType;
        mTvTypeDelivery.setText(publishType.getPublishTypeName());
    }

    /**
     * Removes the same index from both display lists and drops the path from the upload queue if
     * it was local, then drops the first server bean whose watermark or original URL occurs in
     * that path, leaving it out of mediaInfoImages.
     */
    private void removeImage(int position) {
        gridImages.remove(position);
        String removedPath = imagePaths.remove(position);
        localImagePaths.remove(removedPath);

        ImageBean imageBean = null;
        for (ImageBean bean : imageBeans) {
            if (removedPath.contains(bean.getWatermarkUrl()) || removedPath.contains(bean.getOriginalUrl())) {
                imageBean = bean;
                break;
            }
        }
        imageBeans.remove(imageBean);
    }

    /**
     * Delivery type text just before the latest change, captured in beforeTextChanged.
     */
    private String lastDeliveryType;

    private void initWatchers() {
        mTvTypeDelivery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastDeliveryType = s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only for user type MC: switching from 高速媒体 to any other type restarts location
                // through LocationManager.
                if ("MC".equals(AuthManager.getUserType(mActivity))) {
                    if (!s.toString().trim().equals("高速媒体") && lastDeliveryType.equals("高速媒体")) {//投放类型由高速媒体改为其他类型
                        LocationManager.getInstance(mActivity).start(false);
                    }
                }
            }
        });
        // Remarks are capped at 500 characters; length and height use TwoDecimalTextWatcher.
        mEtRemarks.addTextChangedListener(new MaxLengthTextWatcher(mActivity, 500, mEtRemarks));
        mEtLength.addTextChangedListener(new TwoDecimalTextWatcher(mActivity));
        mEtHeight.addTextChangedListener(new TwoDecimalTextWatcher(mActivity));
        // The switch starts from the record's flag, and its state at submit time is sent as
        // watermark.
        sbWaterMarker.setOpened(mediaInfo.isWaterMarker());
    }

    /**
     * Popup choices go through setPublishType, which updates both the enum field and the label.
     */
    private void initDeliveryPopup() {
        deliveryTypePopupWindow = new DeliveryTypePopupWindow(this);
        deliveryTypePopupWindow.setOnItemSelectedListener(new DeliveryTypePopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemClick(EnumPublishType type) {
                setPublishType(type);
            }
        });
    }

    /**
     * Address and region values copied from the record in fillData and sent as-is in
     * updateMediaInfo.
     */
    private String location;
    private String remarkLocation;
    private String provinceRegionId;
    private String provinceRegionName;
    private String cityRegionId;
    private String cityRegionName;
    private String areaRegionId;
    private String areaRegionName;
}
