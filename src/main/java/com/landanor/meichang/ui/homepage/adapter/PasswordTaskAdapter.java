/*
 * Fills rows of a password-task list from PasswordTaskBean items. onCreateViewHolder inflates a
 * row and binds its views, and onBindViewHolder passes the row's item to ViewHolder.bindData.
 * bindData writes the title, date and content, and shows up to three thumbnails in a grid whose
 * taps open an image browser on the matching full-size image. It also makes the whole row open
 * PasswordDetailsActivity for that task. The constructor's context is used for inflating, the grid
 * adapter, the browser and starting activities.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.main.ImageBean;
import com.landanor.meichang.pojo.main.PasswordTaskBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.homepage.PasswordDetailsActivity;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.imagepreview.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

public class PasswordTaskAdapter extends TwinklingListAdapter<PasswordTaskBean,PasswordTaskAdapter.ViewHolder> {
    private Context context;

    public PasswordTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    @Override
    public PasswordTaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_password_task, parent, false);
        return new ViewHolder(inflate);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.image_content)
        ItemGridView mImageContent;
        @BindView(R.id.picture_content_ll)
        LinearLayout mPictureContentLl;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the five @BindView fields; this must run before bindData uses them.
            ButterKnife.bind(this,itemView);
        }

        private void bindData(PasswordTaskBean bean) {
            // Title and date are only written when present; otherwise they are cleared, so a
            // recycled row does not keep the old value.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mTvTitle.setText(bean.getTitle());
            }else {
                mTvTitle.setText("");
            }
            // A creation time of 0 counts as missing and gives an empty date.
            if (bean.getCreateTime() != 0){
                mTvDate.setText(TimeUtils.getFormattedTime(bean.getCreateTime()));
            }else {
                mTvDate.setText("");
            }
            // Content is hidden for null or empty text so a recycled row does not keep old content
            // visible.
            if (!TextUtils.isEmpty(bean.getContent())) {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(bean.getContent());
            }else {
                mTvContent.setVisibility(View.GONE);
            }
            //几张缩略图
            if (bean.getPasswordTaskImages() != null && !bean.getPasswordTaskImages().isEmpty()) {
                mPictureContentLl.setVisibility(View.VISIBLE);
                // Thumbnails and full-size URLs are built in step, so grid position n maps to
                // entry n of urlList.
                List<String> thumbnails = new ArrayList<>();
                final List<String> urlList = new ArrayList<>();
                for (ImageBean image : bean.getPasswordTaskImages()) {
                    thumbnails.add(ApiStore.API_IMAGE_DISPLAY_URL+image.getThumbnailUrl());
                    urlList.add(ApiStore.API_IMAGE_DISPLAY_URL+image.getOriginalUrl());
                    // Stops after the third image. With five images, the grid gets three
                    // thumbnails and urlList three URLs, and tapping position 2 opens the browser
                    // at the third full-size image.
                    if (thumbnails.size() >= 3) {
                        break;
                    }
                }
                // A new ImagesAdapter is set on every bind, replacing the images of whatever item
                // the row showed before.
                mImageContent.setAdapter(new ImagesAdapter(context, thumbnails.toArray(new String[thumbnails.size()])));
                mImageContent.setOnTouchInvalidPositionListener(new ItemGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int action) {
                        return false;
                    }
                });
                mImageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Utils.imageBrowser(context, position,urlList);
                    }
                });
            }else{
                mPictureContentLl.setVisibility(View.GONE);
            }

            // A row tap opens PasswordDetailsActivity with the task id under passwordTaskId; the
            // listener is replaced on each bind so it follows the current bean.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,PasswordDetailsActivity.class);
                    intent.putExtra("passwordTaskId",bean.getPasswordTaskId());
                    context.startActivity(intent);
                }
            });
        }
    }


}
