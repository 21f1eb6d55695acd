package com.landanor.meichang.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landanor.meichang.R;
import com.landanor.meichang.view.imagepreview.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel offering 拍照, 从相册选择 (only while selecting is allowed) and 取消. The camera is
 * started on the host activity for request 0, writing to a file of this popup; the gallery
 * (ImageSelectorActivity) for request 1, returning the chosen paths as the ArrayList extra
 * "select_result". The host hands those results back through getTakePicture,
 * getTakePictureFromNative, getChoosePicture or getChoosePictures, which report them to the
 * listener.
 */
public class AddPhotoPopupWindow extends PopupWindow implements View.OnClickListener {

    public static final int REQUEST_TAKE_PHOTO = 0;
    public static final int REQUEST_SELECT_PHOTO = 1;
    private static final int COMPRESS_SIZE = 1280;

    /**
     * Set to 1 by the screens whose camera result may come back as a data URI, which they hand to
     * getTakePictureFromNative. The popup starts the same camera whatever its value.
     */
    public int cameraType;

    private Activity activity;
    private boolean isSinglePic;
    private int remainingCount;
    private String cameraPath;
    private View selectView;
    private onPopupWindowClickListener popupWindowClickListener;

    /**
     * @param isSinglePic  the gallery picks one picture only (see setIsSinglePic)
     * @param canTakeVideo no screen offers video (all pass false); the panel has no video item
     * @param canSelect    the panel offers the gallery (see setCanSelect)
     */
    public AddPhotoPopupWindow(Activity activity, boolean isSinglePic, boolean canTakeVideo, boolean canSelect) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_add_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        this.isSinglePic = isSinglePic;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        View view = getContentView();
        selectView = view.findViewById(R.id.tv_select_photo);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        selectView.setOnClickListener(this);
        view.findViewById(R.id.tv_photo_cancel).setOnClickListener(this);
        view.findViewById(R.id.v_photo_outside).setOnClickListener(this);
        setCanSelect(canSelect);
    }

    public void setPopupWindowClickListener(onPopupWindowClickListener listener) {
        this.popupWindowClickListener = listener;
    }

    public void setCanSelect(boolean canSelect) {
        selectView.setVisibility(canSelect ? View.VISIBLE : View.GONE);
    }

    public void setIsSinglePic(boolean isSinglePic) {
        this.isSinglePic = isSinglePic;
    }

    /**
     * @param remainingCount how many pictures the gallery may still add
     */
    public void showPopupWindow(View anchor, int remainingCount) {
        this.remainingCount = remainingCount;
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_take_photo:
                takePhoto();
                break;
            case R.id.tv_select_photo:
                Intent intent = new Intent(activity, ImageSelectorActivity.class);
                intent.putExtra(ImageSelectorActivity.EXTRA_MAX_COUNT, isSinglePic ? 1 : remainingCount);
                activity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
                break;
            default:
                if (popupWindowClickListener != null) {
                    popupWindowClickListener.onCancelListener();
                }
                break;
        }
    }

    private void takePhoto() {
        File dir = new File(activity.getFilesDir(), "photo");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(activity, "com.landanor.meichang.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * For a request 0 result: the picture the camera wrote.
     *
     * @param listener told onTakePhotoListener; null for the one set with setPopupWindowClickListener
     * @return its path
     */
    public String getTakePicture(onPopupWindowClickListener listener) {
        listener = listener != null ? listener : popupWindowClickListener;
        if (listener != null) {
            listener.onTakePhotoListener(cameraPath);
        }
        return cameraPath;
    }

    /**
     * For a request 0 result that came back as a data URI path.
     *
     * @param listener told onTakePhotoListener; null for the one set with setPopupWindowClickListener
     * @param size     the longest side to scale the picture down to, or -1 to keep it as it is
     * @return the path of the picture reported
     */
    public String getTakePictureFromNative(onPopupWindowClickListener listener, String path, int size) {
        if (size > 0) {
            path = compress(path, size);
        }
        listener = listener != null ? listener : popupWindowClickListener;
        if (listener != null) {
            listener.onTakePhotoListener(path);
        }
        return path;
    }

    /**
     * For a request 1 result when one picture was chosen.
     *
     * @param listener told onSelectPhotoListener; null for the one set with setPopupWindowClickListener
     * @return the chosen picture's path
     */
    public String getChoosePicture(onPopupWindowClickListener listener, Intent data) {
        String path = data.getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT).get(0);
        listener = listener != null ? listener : popupWindowClickListener;
        if (listener != null) {
            listener.onSelectPhotoListener(path);
        }
        return path;
    }

    /**
     * For a request 1 result: reports the chosen paths.
     */
    public void getChoosePictures(ArrayList<String> paths) {
        if (popupWindowClickListener != null) {
            popupWindowClickListener.onSelectPhotosListener(paths);
        }
    }

    /**
     * Writes a copy scaled down to at most 1280 pixels on its longest side (JPEG, quality 80).
     *
     * @return the copy's path, or path itself when it cannot be decoded or written
     */
    public String compress(String path) {
        return compress(path, COMPRESS_SIZE);
    }

    private String compress(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(activity.getFilesDir(), "photo");
        dir.mkdirs();
        File file = new File(dir, "CMP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    public interface onPopupWindowClickListener {
        void onSelectPhotoListener(String path);

        void onTakePhotoListener(String path);

        void onTakeVideoListener(String path);

        void onSelectPhotosListener(List<String> paths);

        void onCancelListener();
    }
}
