/*
 * Drives a RecyclerView that shows one advertisement-monitoring record followed by its replies.
 * Position 0 is the header, view type 1, which HeaderViewHolder.bindAdMonitor fills from model.
 * Each later position p is view type 0 and shows replies.get(p - 1) through ViewHolder.bindReply.
 * Callers set the record with setModel, append replies with addAll (which also writes the record's
 * comment count) and empty the list with clear, and each of these triggers a full redraw. Location
 * and delete-comment clicks go to an optional OnAdDetailsClickListener, which is read at click
 * time, so it can be set before or after rows are bound.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.pojo.main.ImageBean;
import com.landanor.meichang.pojo.main.ReplyBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.jalvotor.im.utils.Log;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.utils.glide.ImageLoader;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.imagepreview.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告详情
 */
public class AdDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, reading resources, looking up the logged-in user and loading
     * images.
     */
    private Context context;
    /**
     * Replies in display order. Index i appears at adapter position i + 1.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    /**
     * Starts as a fresh AdMonitorBean rather than null. setModel replaces it wholesale, and addAll
     * writes the comment count into whichever instance is current.
     */
    private AdMonitorBean model = new AdMonitorBean();
    /**
     * May be null. Each click handler checks it before calling.
     */
    private OnAdDetailsClickListener clickListener;

    public AdDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The header takes position 0, so one is subtracted: position 3 maps to replies index 2.
     */
    private int toReplyIndex(int position) {
        return position - 1;
    }

    /**
     * Appends rather than replaces, so call clear first to reload from scratch. commentNum
     * overwrites the model's count, which the header shows as the reply total and uses to toggle
     * the no-reply notice.
     */
    public void addAll(List<ReplyBean> replies, int commentNum) {
        this.replies.addAll(replies);
        model.setCommentNum(commentNum);
        // A full refresh is used because the header's count changes along with the reply rows.
        notifyDataSetChanged();
    }

    /**
     * Only replies are emptied. The header model and its comment count stay as they were.
     */
    public void clear() {
        replies.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One header plus one row per reply: an empty list gives 1, and three replies give 4.
        return replies == null ? 1 : (replies.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // These two values must match the cases in onCreateViewHolder: 1 for the header, 0 for
        // replies.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, which onCreateViewHolder chose from the view type.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindAdMonitor(model);
        } else if (holder instanceof ViewHolder) {
            // Position 1 maps to index 0, the first reply.
            int replyIndex = toReplyIndex(position);
            ReplyBean reply = replies.get(replyIndex);
            ((ViewHolder) holder).bindReply(reply);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                // Inflates against parent without attaching, so the parent's layout params apply
                // while RecyclerView adds the row itself.
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_reply, parent, false);
                holder = new ViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.layout_ad_details, parent, false);
                holder = new HeaderViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Replaces the whole record. A comment count set earlier by addAll is lost unless the new bean
     * carries its own.
     */
    public void setModel(AdMonitorBean adMonitorBean) {
        model = adMonitorBean;
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_media)
        TextView mTvMedia;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.iv_type)
        ImageView mIvType;
        @BindView(R.id.tv_brand)
        TextView mTvBrand;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_status)
        TextView mTvStatus;
        @BindView(R.id.content_tv)
        TextView mContentTv;
        @BindView(R.id.image_content)
        ItemGridView mImageContent;
        @BindView(R.id.picture_content_ll)
        LinearLayout mPictureContentLl;
        @BindView(R.id.location_tv)
        TextView mLocationTv;
        @BindView(R.id.location_remark_tv)
        TextView mLocationRemarkTv;
        @BindView(R.id.rl_no_reply)
        RelativeLayout mRlNoReply;
        @BindView(R.id.ll_reply_layout)
        LinearLayout mLlReplyLayout;
        @BindView(R.id.tv_reply_num)
        TextView mTvReplyNum;
        @BindView(R.id.refuse_reason)
        TextView mTvRefuseReason;
        @BindView(R.id.ll_reason)
        LinearLayout mLlReason;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.tv_height)
        TextView mTvHeight;
        @BindView(R.id.tv_side)
        TextView mTvSide;
        @BindView(R.id.ll_tag)
        LinearLayout mLlTag;

        HeaderViewHolder(View view) {
            super(view);
            // Fills every @BindView field below from view. The Unbinder this returns is not kept.
            ButterKnife.bind(this, view);
        }

        /**
         * Each optional line is shown or hidden explicitly on every call, so a rebind never keeps
         * the visibility left by an earlier record.
         */
        public void bindAdMonitor(AdMonitorBean adMonitor) {
            Log.e(adMonitor.toString());
            // A null or empty media number hides the line. Otherwise it is shown after a fixed
            // label.
            if (TextUtils.isEmpty(adMonitor.getMediaNumber())) {
                mTvMedia.setVisibility(View.GONE);
            } else {
                mTvMedia.setVisibility(View.VISIBLE);
                mTvMedia.setText("媒体编号：" + adMonitor.getMediaNumber());
            }
            mNameTv.setText(adMonitor.getProjectName());

            // The logged-in user type decides the brand, status, reply and reason views. BRAND
            // hides all four. SUPPLIER and MC show the first three and let the audit status decide
            // the reason row. Any other type leaves these views as they were.
            switch (AuthManager.getUserType(context)) {
                case "BRAND":
                    mTvBrand.setVisibility(View.GONE);
                    mTvStatus.setVisibility(View.GONE);
                    mLlReplyLayout.setVisibility(View.GONE);
                    mLlReason.setVisibility(View.GONE);
                    break;
                case "SUPPLIER":
                case "MC":
                    mTvBrand.setVisibility(View.VISIBLE);
                    mTvStatus.setVisibility(View.VISIBLE);
                    mLlReplyLayout.setVisibility(View.VISIBLE);
                    // Only FAILAUDIT shows the reason row with the refusal text. Each of the three
                    // known statuses sets its own label and colour. An unrecognised status leaves
                    // the label, colour and reason row unchanged.
                    switch (adMonitor.getAuditStatus()) {
                        case "WAITAUDIT":
                            mLlReason.setVisibility(View.GONE);
                            mTvStatus.setText(R.string.str_wait_adopt);
                            mTvStatus.setTextColor(context.getResources().getColor(R.color.redfc5444));
                            break;
                        case "FAILAUDIT":
                            mLlReason.setVisibility(View.VISIBLE);
                            mTvStatus.setText(R.string.str_no_adopted);
                            mTvStatus.setTextColor(context.getResources().getColor(R.color.redfc5444));
                            mTvRefuseReason.setText(adMonitor.getAuditReasons());
                            break;
                        case "PASSAUDIT":
                            mLlReason.setVisibility(View.GONE);
                            mTvStatus.setText(R.string.str_adopt);
                            mTvStatus.setTextColor(context.getResources().getColor(R.color.color488bef));
                            break;
                    }
                    break;
            }
            // The type icon is the local resource of the publish type found by the record's
            // publish type id.
            mIvType.setImageResource(EnumPublishType.findPublishTypeById(adMonitor.getPublishTypeId()).getPublishTypeLocalImageResourceId());
            if (TextUtils.isEmpty(adMonitor.getRemarkLocation())) {
                mLocationRemarkTv.setVisibility(View.GONE);
            } else {
                mLocationRemarkTv.setVisibility(View.VISIBLE);
                mLocationRemarkTv.setText(adMonitor.getRemarkLocation());
            }
            if (TextUtils.isEmpty(adMonitor.getRemarks())) {
                mContentTv.setVisibility(View.GONE);
            } else {
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(adMonitor.getRemarks());
            }
            mTvBrand.setText(adMonitor.getUserName());
            mLocationTv.setText(adMonitor.getLocation());
            // A new listener is set on each bind and captures this record, so a click reports the
            // record most recently bound.
            mLocationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLocationClick(adMonitor);
                    }
                }
            });
            mTvDate.setText(TimeUtils.getFormattedTime(adMonitor.getCreateTime()));

            // Length, height and sides are each shown only when non-empty. Each value is formatted
            // through its own string resource as the single argument.
            if (TextUtils.isEmpty(adMonitor.getLength())) {
                mTvLength.setVisibility(View.GONE);
            } else {
                mTvLength.setVisibility(View.VISIBLE);
                String length = adMonitor.getLength();
                String lengthFormat = context.getResources().getString(R.string.str_length_format);
                mTvLength.setText(String.format(lengthFormat, length));
            }
            if (TextUtils.isEmpty(adMonitor.getHeight())) {
                mTvHeight.setVisibility(View.GONE);
            } else {
                mTvHeight.setVisibility(View.VISIBLE);
                String height = adMonitor.getHeight();
                String heightFormat = context.getResources().getString(R.string.str_height_format);
                mTvHeight.setText(String.format(heightFormat, height));
            }

            if (TextUtils.isEmpty(adMonitor.getSides())) {
                mTvSide.setVisibility(View.GONE);
            } else {
                mTvSide.setVisibility(View.VISIBLE);
                String side = adMonitor.getSides();
                String sideFormat = context.getResources().getString(R.string.str_side_format);
                mTvSide.setText(String.format(sideFormat, side));
            }
            // The tag row hides only when all three are empty. With only height set, the row stays
            // visible and shows just the height.
            if (TextUtils.isEmpty(adMonitor.getLength()) && TextUtils.isEmpty(adMonitor.getHeight()) && TextUtils.isEmpty(adMonitor.getSides())) {
                mLlTag.setVisibility(View.GONE);
            } else {
                mLlTag.setVisibility(View.VISIBLE);
            }

            // A null or empty image list hides the whole picture section.
            if (adMonitor.getAdmonitorImages() != null && !adMonitor.getAdmonitorImages().isEmpty()) {
                mPictureContentLl.setVisibility(View.VISIBLE);
                // Both lists are filled in the same loop order, so grid position i opens full
                // image i.
                List<String> thumbnailUrls = new ArrayList<>();
                ArrayList<String> imageUrls = new ArrayList<>();
                for (ImageBean image : adMonitor.getAdmonitorImages()) {
                    // Image paths are stored relative, so the display base URL is prepended to
                    // each one.
                    thumbnailUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + image.getThumbnailUrl());
                    // The full image uses the watermarked path only when the record is flagged for
                    // watermarks and that image has a watermark path. Otherwise it uses the
                    // original. Thumbnails are never swapped.
                    if (adMonitor.isWaterMarker() && !TextUtils.isEmpty(image.getWatermarkUrl())) {
                        imageUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + image.getWatermarkUrl());
                    } else {
                        imageUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + image.getOriginalUrl());
                    }
                }
                // ImagesAdapter takes an array, so the thumbnail list is copied into one of
                // matching size.
                String[] array = new String[thumbnailUrls.size()];
                array = thumbnailUrls.toArray(array);

                mImageContent.setAdapter(new ImagesAdapter(context, array));
                mImageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the image browser at the clicked position over the full-size list
                        // built above.
                        Utils.imageBrowser(context, position, imageUrls);
                    }
                });
            } else {
                mPictureContentLl.setVisibility(View.GONE);
            }
            // The reply count and the empty notice are updated only for MC and SUPPLIER. For BRAND
            // the reply section was already hidden above.
            if (AuthManager.getUserType(context).equals("MC") || AuthManager.getUserType(context).equals("SUPPLIER")) {
                // For example, a count of 5 shows as 回复（5）.
                mTvReplyNum.setText("回复（" + adMonitor.getCommentNum() + "）");

                // The no-reply notice shows only when the count is zero.
                if (adMonitor.getCommentNum() == 0) {
                    mRlNoReply.setVisibility(View.VISIBLE);
                } else {
                    mRlNoReply.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holder for each reply row after the header.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_iv)
        ImageView mHeadIv;
        @BindView(R.id.iv_head_tag)
        ImageView mIvHeadTag;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.delete_tv)
        TextView mDeleteTv;
        @BindView(R.id.reply_tv)
        TextView mReplyTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Fills a reply row: the badge comes from the user type, the avatar path gets the display
         * base URL, and the time is formatted. The delete action appears only on the current
         * user's own replies.
         */
        public void bindReply(final ReplyBean reply) {
            // Only MC and SUPPLIER replies get a corner badge. Other user types clear the badge a
            // recycled row may still show.
            switch (reply.getUserType()) {
                case "MC":
                    ImageLoader.getInstance()
                            .displayCircleImage(context, R.drawable.img_corner_mc, mIvHeadTag);
                    break;
                case "SUPPLIER":
                    ImageLoader.getInstance()
                            .displayCircleImage(context, R.drawable.img_corner_supplier, mIvHeadTag);
                    break;
                default:
                    Glide.with(context).clear(mIvHeadTag);
            }
            ImageLoader.getInstance()
                    .displayCircleImage(context, ApiStore.API_IMAGE_DISPLAY_URL + reply.getUserAvatar(), mHeadIv);
            mNameTv.setText(reply.getUserName());
            mTimeTv.setText(TimeUtils.getFormattedTime(reply.getCreateTime()));
            mReplyTv.setText(reply.getCommentContent());

            // Delete is offered only when the reply's user id equals the logged-in user's id.
            if (reply.getUserId() == AuthManager.getUserId(context)) {
                mDeleteTv.setVisibility(View.VISIBLE);
                // The listener is reset on each bind, so a recycled row deletes the comment it
                // currently shows. The listener receives the comment id, not the adapter position.
                mDeleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onDeleteCommentClick(reply.getMonitorCommentId());
                        }
                    }
                });
            } else {
                // For other users' replies the button is hidden, so any listener left from a
                // recycled row cannot be reached.
                mDeleteTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks for header and reply actions. onLocationClick gets the bound record, and
     * onDeleteCommentClick gets the id of the comment to remove.
     */
    public interface OnAdDetailsClickListener {
        void onLocationClick(AdMonitorBean adMonitor);

        void onDeleteCommentClick(int monitorCommentId);
    }

    /**
     * Can be called at any time, since handlers read the field when clicked. Passing null turns
     * off both callbacks.
     */
    public void setOnAdDetailsClickListener(OnAdDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
