/*
 * Shows one media post followed by its replies in a RecyclerView. Row 0 is always the detail
 * header, bound from the model bean, and rows 1 to n map to replies through toReplyIndex, so the
 * count is the number of replies plus one. Callers feed data through setModel and addAll, and each
 * of these triggers a full refresh. addAll also writes the reply count into the current model.
 * Clicks on the location text and on a reply's delete link go to the single listener, and nothing
 * happens while no listener is set.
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

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.main.ImageBean;
import com.landanor.meichang.pojo.main.MediaInfoBean;
import com.landanor.meichang.pojo.main.ReplyBean;
import com.landanor.meichang.pojo.me.EnumPublishType;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.utils.glide.ImageLoader;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.imagepreview.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

public class MediaDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts empty and is only ever appended to or cleared, so the header row still shows before
     * any replies arrive.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    /**
     * Starts as an empty bean, so the header can bind before setModel is called.
     */
    private MediaInfoBean model = new MediaInfoBean();

    /*****************************  view type    **************************************************/
    private static final int TYPE_REPLY = 0;
    /**
     * Only position 0 gets this type. Every other position is a reply row.
     */
    private static final int TYPE_DETAIL_INFO = 1;

    /**
     * Shifts past the header row. For example, adapter position 3 maps to replies index 2.
     */
    private int toReplyIndex(int position) {
        return position - 1;
    }

    /**
     * Appends rather than replaces, so paging loads can add more replies. The reply count is
     * stored in the current model, which means a later setModel overwrites it with whatever count
     * the new bean holds.
     */
    public void addAll(List<ReplyBean> list,int replyNum) {
        this.replies.addAll(list);
        this.model.setCommentNum(replyNum);
        notifyDataSetChanged();
    }

    /**
     * Empties the replies but keeps the model, so the header, with its old reply count, stays on
     * screen.
     */
    public void clear() {
        this.replies.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row for the header and one per reply. With four replies, the count is 5.
        if (replies == null ) {
            return 1;
        }
        return replies.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The header is decided by position alone, whatever the reply data holds.
        if (position == 0) {
            return TYPE_DETAIL_INFO;
        }
        return TYPE_REPLY;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's class, which onCreateViewHolder picked from the view
        // type.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindMediaInfo(model);
        } else if (holder instanceof ViewHolder) {
            // Position 0 never reaches here, so replyIndex is at least 0.
            int replyIndex = toReplyIndex(position);
            ReplyBean bean = replies.get(replyIndex);
            ((ViewHolder) holder).bindReply(bean);
        }
    }

    public MediaDetailsAdapter(Context context) {
        this.context = context;
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the two declared view types can arrive from getItemViewType. Any other value would
        // leave this null.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_REPLY:
                view = LayoutInflater.from(this.context).inflate(R.layout.item_chat_reply, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case TYPE_DETAIL_INFO:
                view = LayoutInflater.from(this.context).inflate(R.layout.layout_media_details, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Header row that shows the post's author, its details, its images and its reply count. Every
     * optional text view is hidden when its value is empty.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_media)                    TextView             mTvMedia;
        @BindView(R.id.iv_author)                   ImageView            mIvAuthor;
        @BindView(R.id.name_tv)                     TextView             mNameTv;
        @BindView(R.id.tv_brand)                    TextView             mTvBrand;
        @BindView(R.id.tv_delivery)                 TextView             mTvDelivery;
        @BindView(R.id.tv_date)                     TextView             mTvDate;
        @BindView(R.id.content_tv)                  TextView             mContentTv;
        @BindView(R.id.image_content)               ItemGridView         mImageContent;
        @BindView(R.id.picture_content_ll)          LinearLayout         mPictureContentLl;
        @BindView(R.id.location_tv)                 TextView             mLocationTv;
        @BindView(R.id.location_remark_tv)          TextView             mLocationRemarkTv;
        @BindView(R.id.rl_no_reply)                 RelativeLayout       mRlNoReply;
        @BindView(R.id.tv_reply_num)                TextView             mTvReplyNum;
        @BindView(R.id.iv_head_photo_tag)           ImageView            mIvHeadPhotoTag;
        @BindView(R.id.view)                        View                 mDividerView;
        @BindView(R.id.tv_length)                   TextView             mTvLength;
        @BindView(R.id.tv_height)                   TextView             mTvHeight;
        @BindView(R.id.tv_side)                     TextView             mTvSide;
        @BindView(R.id.ll_tag)                      LinearLayout         mLlTag;

        HeaderViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class, which throws if any
            // of them is missing from the layout.
            ButterKnife.bind(this, view);
        }


        /**
         * Rebinds every view on each call, setting each visibility both ways, because recycled
         * holders keep the state from their previous binding.
         */
        public void bindMediaInfo(final MediaInfoBean info) {
            //用户头像
            ImageLoader.getInstance().displayImage(context, ApiStore.API_IMAGE_DISPLAY_URL + info.getUserAvatar(), mIvAuthor);

            // TextUtils.isEmpty treats null and "" alike, so either one hides the row.
            if (TextUtils.isEmpty(info.getMediaNumber())) {
                mTvMedia.setVisibility(View.GONE);
            } else {
                mTvMedia.setVisibility(View.VISIBLE);
                String str = "媒体编号：" + info.getMediaNumber();
                mTvMedia.setText(str);
            }

            mNameTv.setText(info.getUserName());

            // Picks a corner badge by user type. Any other value leaves the badge image unchanged.
            switch (info.getUserType()) {
                case "SUPPLIER":
                    this.mIvHeadPhotoTag.setImageResource(R.drawable.img_corner_supplier);
                    break;
                case "MC":
                    this.mIvHeadPhotoTag.setImageResource(R.drawable.img_corner_mc);
                    break;
                case "VISITOR":
                    this.mIvHeadPhotoTag.setImageResource(R.drawable.img_corner_tourist);
                    break;
            }

            // 类型
            this.mTvDelivery.setText(EnumPublishType.findPublishTypeById(info.getPublishTypeId()).getPublishTypeSimpleName());

            // 备注地址
            if (TextUtils.isEmpty(info.getRemarkLocation())) {
                // Hidden when the remark is null or empty, and shown with its text otherwise.
                this.mLocationRemarkTv.setVisibility(View.GONE);
            } else {
                this.mLocationRemarkTv.setVisibility(View.VISIBLE);
                this.mLocationRemarkTv.setText(info.getRemarkLocation());
            }

            if(TextUtils.isEmpty(info.getLength())){
                mTvLength.setVisibility(View.GONE);
            }else {
                mTvLength.setVisibility(View.VISIBLE);
                String str = info.getLength();
                // The raw value is placed into a string resource format, so units and labels come
                // from resources, not from the data.
                String length = String.format(context.getResources().getString(R.string.str_length_format),str) ;
                mTvLength.setText(length);
            }

            if(TextUtils.isEmpty(info.getHeight())){
                mTvHeight.setVisibility(View.GONE);
            }else {
                mTvHeight.setVisibility(View.VISIBLE);
                String str = info.getHeight();
                String height = String.format(context.getResources().getString(R.string.str_height_format),str) ;
                mTvHeight.setText(height);
            }

            if(TextUtils.isEmpty(info.getSides())){
                mTvSide.setVisibility(View.GONE);
            }else {
                mTvSide.setVisibility(View.VISIBLE);
                String str = info.getSides();
                String side = String.format(context.getResources().getString(R.string.str_side_format),str) ;
                mTvSide.setText(side);
            }

            // The tag strip is hidden only when all three values are empty. If even one of them
            // exists, the strip stays visible.
            if(TextUtils.isEmpty(info.getLength()) && TextUtils.isEmpty(info.getHeight()) && TextUtils.isEmpty(info.getSides())){
                mLlTag.setVisibility(View.GONE);
            }else {
                mLlTag.setVisibility(View.VISIBLE);
            }

            // 发布的内容
            if (TextUtils.isEmpty(info.getContent())) {
                this.mContentTv.setVisibility(View.GONE);
            } else {
                this.mContentTv.setVisibility(View.VISIBLE);
                this.mContentTv.setText(info.getContent());
            }

            // 品牌（项目名称）
            if (TextUtils.isEmpty(info.getProjectName())) {
                // The brand text and its divider are shown or hidden together.
                this.mTvBrand.setVisibility(View.GONE);
                this.mDividerView.setVisibility(View.GONE);
            } else {
                this.mTvBrand.setVisibility(View.VISIBLE);
                this.mDividerView.setVisibility(View.VISIBLE);
                this.mTvBrand.setText(info.getProjectName());
            }

            // 点位
            this.mLocationTv.setText(info.getLocation());
            // The listener is checked at click time, so a listener set after binding still gets
            // the click.
            this.mLocationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onLocationClick(info);
                    }
                }
            });

            // 创建时间
            this.mTvDate.setText(TimeUtils.getFormattedTime(info.getCreateTime()));

            // 图片
            if (info.getMediaInfoImages() != null && !info.getMediaInfoImages().isEmpty()) {
                // Two lists are built in the same loop so that their indexes match: thumbnails
                // feed the grid, and full-size URLs feed the browser opened on tap.
                this.mPictureContentLl.setVisibility(View.VISIBLE);
                final List<String> previewUrls = new ArrayList<>();
                final List<String> viewUrls = new ArrayList<>();

                for (ImageBean bean : info.getMediaInfoImages()) {
                    previewUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + bean.getThumbnailUrl());
                    String viewUrl;

                    // With watermarking on, the watermark URL is used unless it is empty, and then
                    // it falls back to the original. With watermarking off, the original is always
                    // used.
                    if (info.isWaterMarker()) {
                        if (!bean.getWatermarkUrl().isEmpty()) {
                            viewUrl = ApiStore.API_IMAGE_DISPLAY_URL + bean.getWatermarkUrl();
                        } else {
                            viewUrl = ApiStore.API_IMAGE_DISPLAY_URL + bean.getOriginalUrl();
                        }
                    } else {
                        viewUrl = ApiStore.API_IMAGE_DISPLAY_URL + bean.getOriginalUrl();
                    }
                    viewUrls.add(viewUrl);
                }

                // The grid adapter takes an array, so the preview list is copied into one of
                // exactly matching size.
                String[] plist = previewUrls.toArray(new String[previewUrls.size()]);
                //设置适配器
                this.mImageContent.setAdapter(new ImagesAdapter(context, plist));
                this.mImageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // i is the tapped grid index. Because the lists share an order, it selects
                        // the same image in viewUrls.
                        Utils.imageBrowser(context, i, viewUrls);
                    }
                });
            } else {
                this.mPictureContentLl.setVisibility(View.GONE);
            }

            // 评论数
            String str = "回复（" + info.getCommentNum() + "）";
            // The count is shown even when it is 0. For example, addAll(list, 0) shows the count 0
            // and also reveals the no-reply panel.
            this.mTvReplyNum.setText(str);
            if (info.getCommentNum() == 0) {
                this.mRlNoReply.setVisibility(View.VISIBLE);
            } else {
                this.mRlNoReply.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reply row that shows the author's avatar, name, time and text, plus a delete link only for
     * the viewer's own replies.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_iv)      ImageView mHeadIv;
        @BindView(R.id.name_tv)      TextView  mNameTv;
        @BindView(R.id.time_tv)      TextView  mTimeTv;
        @BindView(R.id.delete_tv)    TextView  mDeleteTv;
        @BindView(R.id.reply_tv)     TextView  mReplyTv;
        @BindView(R.id.iv_head_tag)  ImageView mIvHeadTag;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindReply(final ReplyBean reply) {

            // Loads the type badge as a circle image. Any other user type leaves the previous
            // badge in place.
            switch (reply.getUserType()) {
                case "SUPPLIER":
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.img_corner_supplier, this.mIvHeadTag);
                    break;
                case "MC":
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.img_corner_mc, this.mIvHeadTag);
                    break;
                case "VISITOR":
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.img_corner_tourist, this.mIvHeadTag);
                    break;
            }

            // Avatar paths from the data are relative and are prefixed with the image display base
            // URL, as the header does.
            ImageLoader.getInstance().displayCircleImage(context, ApiStore.API_IMAGE_DISPLAY_URL + reply.getUserAvatar(), this.mHeadIv);
            this.mNameTv.setText(reply.getUserName());
            this.mTimeTv.setText(TimeUtils.getFormattedTime(reply.getCreateTime()));
            this.mReplyTv.setText(reply.getCommentContent());

            // Ownership is checked two ways: logged-in users match by user id, and everyone else
            // matches by the device's unique code.
            if (AuthManager.isLogin(context)) {
                // Only the matching author sees delete. The listener receives the comment id, not
                // the row position.
                if (reply.getUserId() == AuthManager.getUserId(context)) {
                    this.mDeleteTv.setVisibility(View.VISIBLE);
                    this.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onDeleteCommentClick(reply.getMediaInfoCommentId());
                            }
                        }
                    });
                } else {
                    this.mDeleteTv.setVisibility(View.GONE);
                }
            } else {
                // Calling equals on the local code makes a reply with a null code count as not
                // owned, provided the local code itself is not null.
                if (AuthManager.getUniqueCode(context).equals(reply.getUniqueCode())) {
                    this.mDeleteTv.setVisibility(View.VISIBLE);
                    this.mDeleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (clickListener != null) {
                                clickListener.onDeleteCommentClick(reply.getMediaInfoCommentId());
                            }
                        }
                    });
                } else {
                    this.mDeleteTv.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Replaces the whole header bean, including the reply count that addAll had set, and then
     * refreshes every row.
     */
    public void setModel(MediaInfoBean model) {
        this.model = model;
        notifyDataSetChanged();
    }

    /**
     * Shared by both holder types and read at click time. Null means clicks are ignored.
     */
    private OnMediaDetailsClickListener clickListener;

    public void setOnMediaDetailsClickListener(OnMediaDetailsClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Callbacks for the two actions the rows expose: opening a location and deleting one of the
     * viewer's own comments.
     */
    public interface OnMediaDetailsClickListener {

        /**
         * Receives the same bean that the header was bound with.
         */
        void onLocationClick(MediaInfoBean mediaInfoModel);

        /**
         * Receives the comment's own id, taken from the reply bean.
         */
        void onDeleteCommentClick(int mediaInfoCommentId);

    }


}
