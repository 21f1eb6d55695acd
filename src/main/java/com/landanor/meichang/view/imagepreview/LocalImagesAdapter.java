package com.landanor.meichang.view.imagepreview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.landanor.meichang.R;
import com.landanor.meichang.utils.glide.ImageLoader;

import java.util.List;

/**
 * Square photo cells for a GridView. A GridImgBean with an empty path is the "add" cell; any other
 * path (local file or URL) is loaded as an image with a delete mark while editable. At most max
 * cells show, so the add cell, kept last by the callers, disappears once max photos are there.
 */
public class LocalImagesAdapter extends BaseAdapter {

    private Activity activity;
    private List<GridImgBean> data;
    private int max;
    private boolean editStatus = true;
    private onDeletePicListener onDeleteListener;

    public LocalImagesAdapter(Activity activity, List<GridImgBean> data, int max) {
        this.activity = activity;
        this.data = data;
        this.max = max;
    }

    public void setData(List<GridImgBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * false hides the delete marks.
     */
    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    public void setOnDeleteListener(onDeletePicListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : Math.min(data.size(), max);
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_local_image, parent, false);
        }
        int size = ((GridView) parent).getColumnWidth();
        convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView imageView = convertView.findViewById(R.id.iv_local_image);
        View deleteView = convertView.findViewById(R.id.tv_delete_image);

        GridImgBean bean = data.get(position);
        if ("".equals(bean.getPath())) {
            Glide.with(activity).clear(imageView);
            imageView.setImageResource(R.drawable.views_add_photo);
            deleteView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().displayImage(activity, bean.getPath(), imageView);
            deleteView.setVisibility(editStatus && bean.isShowDelePic() ? View.VISIBLE : View.GONE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) {
                        onDeleteListener.onDeletePic(position);
                    }
                }
            });
        }
        return convertView;
    }

    public interface onDeletePicListener {
        /**
         * @return whether the photo at position was removed
         */
        Boolean onDeletePic(int position);
    }
}
