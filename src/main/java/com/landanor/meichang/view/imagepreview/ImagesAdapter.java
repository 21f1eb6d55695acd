/*
 * Feeds a grid of square image cells from an array of paths or urls. The constructor sizes every
 * cell from the screen width, and getView loads each image through ImageLoader. setItemHeight and
 * setData change the layout or the data and refresh the grid. The class also offers disk cache
 * helpers: a cache folder chooser and an MD5 key rendered as lowercase hex.
 */
package com.landanor.meichang.view.imagepreview;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landanor.meichang.R;
import com.landanor.meichang.utils.glide.ImageLoader;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImagesAdapter extends BaseAdapter {
    String[] data;
    private Context context;

    public ImagesAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        int width = metric.widthPixels; // 屏幕宽度

        //-55:减去一共多少个单位的间隔, 3: gridview设置的多少列
        width = (int) ((width - metric.density * 55) / 3.0f * 1.0f);
        // One LayoutParams object is shared by every cell, so setItemHeight changes all of them at
        // once.
        layoutParams = new AbsListView.LayoutParams(width, width);
    }

    public ImagesAdapter(Context context, int[] data) {

    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.length;
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {

        if(data==null) {
            return null;
        }else {
            return data[i];
        }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * The last height set through setItemHeight; it starts at 0 even though the shared params
     * start out square.
     */
    private int itemHeight = 0;
    private AbsListView.LayoutParams layoutParams;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        ImageView photoImg;
        // Inflates only when there is no recycled view; in both cases the photo view is looked up
        // again, with no view holder.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_photo, viewGroup, false);
            photoImg = view.findViewById(R.id.photo);
        } else {
            view = convertView;
            photoImg = view.findViewById(R.id.photo);
        }
        photoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoImg.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(context, data[position], photoImg);
        // Returns the ImageView itself rather than the inflated root, so the recycled convertView
        // is that ImageView, and calling findViewById on it with its own id returns itself.
        return photoImg;
    }

    private String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF maps a negative byte to 0..255, and single-digit results get a leading zero;
            // for example, byte -1 becomes ff and byte 10 becomes 0a.
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                sb.append('0');
            }
            sb.append(temp);
        }
        return sb.toString();
    }


    public void setItemHeight(int height) {
        // Skips the relayout when the height has not changed.
        if (height == itemHeight) {
            return;
        }
        itemHeight = height;
        layoutParams.height = height;
        notifyDataSetChanged();
    }


    // 根据传入的uniqueName获取硬盘缓存的路径地址
    public File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Uses the external cache when storage is mounted or built in and its folder is there, and
        // the internal cache otherwise.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    // 使用MD5算法对传入的key进行加密并返回
    public String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            // MD5 produces 16 bytes, so the key is 32 hex characters. If the algorithm is
            // unavailable, the decimal String.hashCode of the key is used instead, and different
            // keys can share that value.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public void setData(String[] data) {
        // Stores the array reference without copying it and refreshes the grid; a null array gives
        // an empty grid.
        this.data = data;
        notifyDataSetChanged();
    }

}
