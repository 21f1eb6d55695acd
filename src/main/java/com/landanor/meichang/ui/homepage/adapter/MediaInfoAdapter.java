/*
 * Shows a list of MediaInfoBean posts in a RecyclerView, with one item_media_info row per post.
 * onCreateViewHolder inflates a row and its ViewHolder binds the row's views. onBindViewHolder
 * takes the bean at a position from the base list adapter and passes it to bindData. bindData
 * fills in the text, the user-type badge, the optional measurement tags, up to three thumbnails
 * and the click handlers. A row click opens the details screen, a location click opens a map, a
 * thumbnail click opens an image browser, and a reply click goes to an optional listener shared by
 * all rows.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.main.ImageBean;
import com.landanor.meichang.pojo.main.MediaInfoBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.homepage.MediaDetailsActivity;
import com.landanor.meichang.ui.homepage.MediaMapActivity;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.utils.glide.ImageLoader;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.imagepreview.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaInfoAdapter extends TwinklingListAdapter<MediaInfoBean, MediaInfoAdapter.ViewHolder> {
    /**
     * Used for resource strings, image loading and the thumbnail grid adapter, and kept for the
     * adapter's whole lifetime.
     */
    private Context context;
    /**
     * May be null, and reply clicks are then ignored. Rows read it at click time, so it can be set
     * before or after rows are bound.
     */
    private OnReplyClickListener replyClickListener;

    public MediaInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaInfoAdapter.ViewHolder holder, int position) {
        // The bean comes from the list kept by the base adapter.
        MediaInfoBean mediaInfoBean = getItem(position);
        holder.bindData(mediaInfoBean);
    }

    @NonNull
    @Override
    public MediaInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View viewHolderView = inflater.inflate(R.layout.item_media_info, parent, false);
        return new ViewHolder(viewHolderView);
    }

    /**
     * An inner class rather than a static one, so it can read the adapter's context and
     * replyClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        ImageView mIvHead;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.tv_project_name)
        TextView mTvProject;
        @BindView(R.id.tv_delivery)
        TextView mTvDelivery;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.content_tv)
        TextView mContentTv;
        @BindView(R.id.image_content)
        ItemGridView mImageContent;
        @BindView(R.id.picture_content_ll)
        LinearLayout mPictureContentLl;
        @BindView(R.id.location_tv)
        TextView mLocationTv;
        @BindView(R.id.tv_reply_num)
        TextView mTvReplyNum;
        @BindView(R.id.reply_ll)
        LinearLayout mReplyLl;
        @BindView(R.id.iv_head_photo_tag)
        ImageView mIvHeadPhotoTag;
        @BindView(R.id.view)
        View mDividerView;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.tv_height)
        TextView mTvHeight;
        @BindView(R.id.tv_side)
        TextView mTvSide;
        @BindView(R.id.ll_tag)
        LinearLayout mLlTag;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every @BindView field, and fails if the inflated layout lacks any of those
            // ids.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so every view that depends on the bean is set in both branches of
         * each check. Otherwise a row would keep the visibility, text or badge of the post it
         * showed before.
         */
        private void bindData(final MediaInfoBean bean) {
            bindPictures(bean);
            // The avatar path from the bean is appended to the image base URL.
            ImageLoader.getInstance().displayImage(context, ApiStore.API_IMAGE_DISPLAY_URL + bean.getUserAvatar(), mIvHead);
            mNameTv.setText(bean.getUserName());
            mTvProject.setText(bean.getProjectName());
            // Maps the numeric publish type id to its enum value and shows that value's short
            // name.
            mTvDelivery.setText(EnumPublishType.findPublishTypeById(bean.getPublishTypeId()).getPublishTypeSimpleName());
            // The project label and its divider are shown or hidden together, so an empty project
            // name leaves no stray divider.
            if (TextUtils.isEmpty(bean.getProjectName())) {
                mTvProject.setVisibility(View.GONE);
                mDividerView.setVisibility(View.GONE);
            } else {
                mTvProject.setVisibility(View.VISIBLE);
                mDividerView.setVisibility(View.VISIBLE);
                mTvProject.setText(bean.getProjectName());
            }
            mTvDate.setText(TimeUtils.getFormattedTime(bean.getCreateTime()));
            // The badge is cleared first, so an empty or unrecognised user type shows no badge
            // instead of a recycled one.
            mIvHeadPhotoTag.setImageDrawable(null);
            if (!TextUtils.isEmpty(bean.getUserType())) {
                // Only the three listed user types get a corner badge, and any other value leaves
                // the badge empty.
                switch (bean.getUserType()) {
                    case "MC":
                        mIvHeadPhotoTag.setImageResource(R.drawable.img_corner_mc);
                        break;
                    case "SUPPLIER":
                        mIvHeadPhotoTag.setImageResource(R.drawable.img_corner_supplier);
                        break;
                    case "VISITOR":
                        mIvHeadPhotoTag.setImageResource(R.drawable.img_corner_tourist);
                        break;
                }
            }
            if (TextUtils.isEmpty(bean.getLength())) {
                mTvLength.setVisibility(View.GONE);
            } else {
                mTvLength.setVisibility(View.VISIBLE);
                String length = bean.getLength();
                // The raw length string is passed into a format string from resources, and the
                // height and sides tags below work the same way.
                length = String.format(context.getResources().getString(R.string.str_length_format), length);
                mTvLength.setText(length);
            }
            if (TextUtils.isEmpty(bean.getHeight())) {
                mTvHeight.setVisibility(View.GONE);
            } else {
                mTvHeight.setVisibility(View.VISIBLE);
                String height = bean.getHeight();
                height = String.format(context.getResources().getString(R.string.str_height_format),
                        height);
                mTvHeight.setText(height);
            }
            if (TextUtils.isEmpty(bean.getSides())) {
                mTvSide.setVisibility(View.GONE);
            } else {
                mTvSide.setVisibility(View.VISIBLE);
                String sides = bean.getSides();
                sides = String.format(context.getResources().getString(R.string.str_side_format), sides);
                mTvSide.setText(sides);
            }
            // The tag container is hidden only when all three values are empty. For example, a
            // length of "3" with empty height and sides keeps the container visible with only the
            // length tag inside it.
            if (TextUtils.isEmpty(bean.getLength()) && TextUtils.isEmpty(bean.getHeight())
                    && TextUtils.isEmpty(bean.getSides())) {
                mLlTag.setVisibility(View.GONE);
            } else {
                mLlTag.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getContent())) {
                mContentTv.setVisibility(View.GONE);
            } else {
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(bean.getContent());
            }
            mLocationTv.setText(bean.getLocation());
            // A count of 0 hides the reply number, and a count of 5 shows the text "5".
            if (bean.getCommentNum() == 0) {
                mTvReplyNum.setVisibility(View.GONE);
            } else {
                mTvReplyNum.setVisibility(View.VISIBLE);
                mTvReplyNum.setText(String.valueOf(bean.getCommentNum()));
            }
            // New listeners are set on every bind and each captures the current bean, so after
            // recycling a click acts on the post now shown.
            mLocationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaMapActivity.start(v.getContext(), bean.getLongitude(), bean.getLatitude(),
                            bean.getLocation());
                }
            });
            mReplyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyClickListener != null) {
                        replyClickListener.onReplyClick(bean);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives only the post id, under the key "mediaInfoId".
                    v.getContext().startActivity(new Intent(v
                            .getContext(), MediaDetailsActivity.class).putExtra("mediaInfoId", bean.getMediaInfoId
                            ()));
                }
            });
        }

        /**
         * Hides the picture area when the image list is null or empty. Otherwise it builds two
         * lists side by side: thumbnail URLs for the grid and full-size URLs for the viewer.
         */
        private void bindPictures(MediaInfoBean bean) {
            if (bean.getMediaInfoImages() == null || bean.getMediaInfoImages().isEmpty()) {
                mPictureContentLl.setVisibility(View.GONE);
            } else {
                mPictureContentLl.setVisibility(View.VISIBLE);
                List<String> imageUrls = new ArrayList<>();
                final ArrayList<String> browseUrls = new ArrayList<>();
                for (ImageBean image : bean.getMediaInfoImages()) {
                    imageUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + image.getThumbnailUrl());
                    // The watermarked URL is used only when the post asks for watermarks and this
                    // image's watermark URL is not empty. For example, with isWaterMarker true and
                    // an empty watermark URL, the original URL is used.
                    if (bean.isWaterMarker() && !image.getWatermarkUrl().isEmpty()) {
                        browseUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + image.getWatermarkUrl());
                    } else {
                        browseUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + image.getOriginalUrl());
                    }
                    // Show at most three thumbnails
                    if (imageUrls.size() >= 3) {
                        // The break comes after both lists have been appended, so they always hold
                        // the same number of entries. For example, five images give three entries
                        // in each list.
                        break;
                    }
                }
                // The grid adapter takes an array, so the thumbnail list is copied into one of
                // exactly its size.
                String[] imageUrlsArray = imageUrls.toArray(new String[imageUrls.size()]);
                mImageContent.setAdapter(new ImagesAdapter(context, imageUrlsArray));
                mImageContent.setOnTouchInvalidPositionListener(new ItemGridView
                        .OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int action) {
                        return false;
                    }
                });
                mImageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A grid position is also an index into browseUrls, because both lists
                        // were filled step by step together.
                        Utils.imageBrowser(context, position, browseUrls);
                    }
                });
            }
        }
    }

    /**
     * Callback for taps on a row's reply area; it receives the bean bound to that row.
     */
    public interface OnReplyClickListener {
        void onReplyClick(MediaInfoBean mediaInfo);
    }

    /**
     * Replaces any earlier listener, and passing null turns reply clicks off.
     */
    public void setOnReplyClickListener(OnReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }
}
