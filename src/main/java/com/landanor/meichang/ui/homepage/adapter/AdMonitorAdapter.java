/*
 * Fills the rows of a RecyclerView list of AdMonitorBean records and sends row actions outward.
 * onCreateViewHolder inflates the row layout and the ViewHolder binds its views. onBindViewHolder
 * passes the item at each position to bindData, which sets text and visibility from the bean and
 * from the user type read from AuthManager, then attaches fresh click handlers that capture that
 * bean. Pass and reject go through a confirmation dialog before reaching the OnAdoptClickListener,
 * reply taps reach it directly, and row, location and image taps open other screens.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.pojo.main.ImageBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.homepage.AdDetailsActivity;
import com.landanor.meichang.ui.homepage.MediaMapActivity;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.view.ItemGridView;
import com.landanor.meichang.view.dialog.NormalDialog;
import com.landanor.meichang.view.imagepreview.ImagesAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdMonitorAdapter extends TwinklingListAdapter<AdMonitorBean, AdMonitorAdapter.ViewHolder> {
    /**
     * Used for inflation, resources, dialogs and startActivity. startActivity is called without
     * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    private Context context;
    /**
     * Optional receiver of pass, reject and reply actions. It stays null until
     * setOnAdoptClickListener is called, and every caller checks it for null first.
     */
    private OnAdoptClickListener adoptClickListener;

    public AdMonitorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The handlers that bindData attaches capture this item, so a recycled holder acts on its
        // new item.
        viewHolder.bindData(getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad_monitor, viewGroup, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_tv)
        TextView mNameTv;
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
        @BindView(R.id.tv_reply)
        TextView mTvReply;
        @BindView(R.id.tv_no_adopt)
        TextView mTvNoAdopt;
        @BindView(R.id.tv_adopt)
        TextView mTvAdopt;
        @BindView(R.id.ll_examine)
        LinearLayout mLlExamine;
        @BindView(R.id.reply_tv)
        TextView mReplyTv;
        @BindView(R.id.tv_reply_num)
        TextView mTvReplyNum;
        @BindView(R.id.ll_reply)
        LinearLayout mLlReply;
        @BindView(R.id.tv_length)
        TextView mTvLength;
        @BindView(R.id.tv_height)
        TextView mTvHeight;
        @BindView(R.id.tv_side)
        TextView mTvSide;
        @BindView(R.id.ll_tag)
        LinearLayout mLlTag;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Binds one bean into this row. The user type and the audit status must be non-null
         * strings, because a switch on a null String throws NullPointerException.
         */
        private void bindData(AdMonitorBean bean) {
            // BRAND hides both action bars, SUPPLIER shows only the reply bar, and MC decides by
            // audit status. Any other user type leaves both bars with the visibility they already
            // had.
            switch (AuthManager.getUserType(context)) {
                case "BRAND"://品牌商
                    //隐藏回复按钮
                    mLlReply.setVisibility(View.GONE);
                    mLlExamine.setVisibility(View.GONE);
                    break;
                case "SUPPLIER"://供应商
                    //品牌回复
                    mLlExamine.setVisibility(View.GONE);
                    mLlReply.setVisibility(View.VISIBLE);
                    break;
                case "MC":
                    //审核状态:WAITAUDIT待审核 PASSAUDIT审核通过 FAILAUDIT审核未通过
                    switch (bean.getAuditStatus()) {
                        // With WAITAUDIT and isAudit true, the examine bar replaces the reply bar.
                        // With isAudit false there is no break, so control falls into the
                        // PASSAUDIT case and the reply bar is shown instead. Any other status
                        // changes neither bar.
                        case "WAITAUDIT":
                            if (bean.isAudit()) {
                                mLlReply.setVisibility(View.GONE);
                                mLlExamine.setVisibility(View.VISIBLE);
                                break;
                            }
                        case "PASSAUDIT":
                        case "FAILAUDIT":
                            mLlReply.setVisibility(View.VISIBLE);
                            mLlExamine.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
            mNameTv.setText(bean.getProjectName());
            mTvDate.setText(TimeUtils.getFormatTime(bean.getCreateTime(), TimeUtils.FORMAT_YMD));
            if (TextUtils.isEmpty(bean.getRemarks())) {
                mContentTv.setVisibility(View.GONE);
            } else {
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(bean.getRemarks());
            }
            mLocationTv.setText(bean.getLocation());
            // Each size tag is shown only when its value is non-empty, and its text comes from a
            // format string resource. For example, length "3" with empty height and sides shows
            // only the length tag.
            if (TextUtils.isEmpty(bean.getLength())) {
                mTvLength.setVisibility(View.GONE);
            } else {
                mTvLength.setVisibility(View.VISIBLE);
                String length = bean.getLength();
                String str = String.format(context.getResources().getString(R.string.str_length_format), length);
                mTvLength.setText(str);
            }
            if (TextUtils.isEmpty(bean.getHeight())) {
                mTvHeight.setVisibility(View.GONE);
            } else {
                mTvHeight.setVisibility(View.VISIBLE);
                String height = bean.getHeight();
                String str = String.format(context.getResources().getString(R.string.str_height_format), height);
                mTvHeight.setText(str);
            }
            if (TextUtils.isEmpty(bean.getSides())) {
                mTvSide.setVisibility(View.GONE);
            } else {
                mTvSide.setVisibility(View.VISIBLE);
                String sides = bean.getSides();
                String str = String.format(context.getResources().getString(R.string.str_side_format), sides);
                mTvSide.setText(str);
            }
            // The tag container stays visible when at least one of the three values is non-empty,
            // so it is visible in the example above. With all three empty it collapses.
            if (!TextUtils.isEmpty(bean.getLength())
                    || !TextUtils.isEmpty(bean.getHeight())
                    || !TextUtils.isEmpty(bean.getSides())) {
                mLlTag.setVisibility(View.VISIBLE);
            } else {
                mLlTag.setVisibility(View.GONE);
            }
            //回复数
            if (bean.getCommentNum() == 0) {
                mTvReplyNum.setVisibility(View.GONE);
            } else {
                mTvReplyNum.setVisibility(View.VISIBLE);
                mTvReplyNum.setText(String.valueOf(bean.getCommentNum()));
            }

            // For brand users the media number and the status are hidden. For everyone else both
            // are made visible first, so the status switch below can override that.
            if (AuthManager.getUserType(context).equals("BRAND")) {
                //当前用户为品牌商
                mTvBrand.setVisibility(View.GONE);
                mTvStatus.setVisibility(View.GONE);
            } else {
                mTvBrand.setVisibility(View.VISIBLE);
                mTvStatus.setVisibility(View.VISIBLE);
                mTvBrand.setText("媒体编号-" + bean.getMediaNumber());
                //是否采纳:WAITAUDIT待审核 PASSAUDIT审核通过 FAILAUDIT审核未通过
                switch (bean.getAuditStatus()) {
                    case "WAITAUDIT":
                        //待采纳
                        mTvStatus.setText(context.getResources().getString(R.string.str_wait_adopt));
                        mTvStatus.setTextColor(context.getResources().getColor(R.color.redfc5444));
                        break;
                    case "PASSAUDIT":
                        //已采纳
                        mTvStatus.setText(context.getResources().getString(R.string.str_adopt));
                        mTvStatus.setTextColor(context.getResources().getColor(R.color.color488bef));
                        // Accepted items keep the text and color set but are INVISIBLE, which
                        // keeps their layout space, unlike GONE.
                        mTvStatus.setVisibility(View.INVISIBLE);
                        break;
                    case "FAILAUDIT":
                        //未采纳
                        mTvStatus.setText(context.getResources().getString(R.string.str_no_adopted));
                        mTvStatus.setTextColor(context.getResources().getColor(R.color.redfc5444));
                        break;
                }
            }

            // With 5 comments the label reads 回复（5）. Zero or less falls back to the plain reply
            // string.
            if (bean.getCommentNum() > 0) {
                String str = "回复（" + bean.getCommentNum() + "）";
                mTvReply.setText(str);
            } else {
                mTvReply.setText(context.getResources().getString(R.string.str_reply));
            }

            //通过
            mTvAdopt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation dialog cannot be dismissed by a tap outside it. Only the
                    // confirm button forwards this bean to onPassAdoptClick; cancel does nothing.
                    NormalDialog dialog = new NormalDialog(context);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(context.getString(R.string.dialog_hint_title));
                    dialog.setContentMsg(context.getString(R.string.str_agree_examine));

                    dialog.setClickListener(new NormalDialog.DialogClickListener() {
                        @Override
                        public void cancelListener() {

                        }

                        @Override
                        public void enterListener() {
                            if (adoptClickListener != null) {
                                adoptClickListener.onPassAdoptClick(bean);
                            }
                        }
                    });
                    dialog.show();
                }
            });
            //不通过
            mTvNoAdopt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same confirmation flow as pass, but confirming calls onAvoidAdoptClick with
                    // this bean.
                    NormalDialog dialog = new NormalDialog(context);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setTitle(context.getString(R.string.dialog_hint_title));
                    dialog.setContentMsg(context.getString(R.string.str_disagree_examine));
                    dialog.setClickListener(new NormalDialog.DialogClickListener() {
                        @Override
                        public void cancelListener() {

                        }

                        @Override
                        public void enterListener() {
                            if (adoptClickListener != null) {
                                adoptClickListener.onAvoidAdoptClick(bean);
                            }
                        }
                    });
                    dialog.show();
                }
            });

            //如果没有图片就隐藏
            if (bean.getAdmonitorImages() == null || bean.getAdmonitorImages().isEmpty()) {
                mPictureContentLl.setVisibility(View.GONE);
            } else {
                // Builds at most three entries. Each image adds a thumbnail URL and a full URL
                // together, so both lists stay the same length and grid index i maps to imageUrls
                // index i. With five images, only the first three appear and can be browsed.
                mPictureContentLl.setVisibility(View.VISIBLE);
                List<String> thumbnailUrls = new ArrayList<>();
                final List<String> imageUrls = new ArrayList<>();
                for (ImageBean imageBean : bean.getAdmonitorImages()) {
                    thumbnailUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + imageBean.getThumbnailUrl());
                    // The watermarked copy is used only when the bean asks for watermarks and the
                    // image has a non-empty watermark path; otherwise the original path is used.
                    // Every path is prefixed with API_IMAGE_DISPLAY_URL.
                    if (bean.isWaterMarker() && !imageBean.getWatermarkUrl().isEmpty()) {
                        imageUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + imageBean.getWatermarkUrl());
                    } else {
                        imageUrls.add(ApiStore.API_IMAGE_DISPLAY_URL + imageBean.getOriginalUrl());
                    }
                    if (thumbnailUrls.size() >= 3)
                        break;
                }
                String[] thumbnails = thumbnailUrls.toArray(new String[thumbnailUrls.size()]);
                mImageContent.setAdapter(new ImagesAdapter(context, thumbnails));
                mImageContent.setOnTouchInvalidPositionListener(new ItemGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int action) {
                        return false;
                    }
                });
                // Opens the image browser at the tapped index over the full-size URLs, not the
                // thumbnails.
                mImageContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                        Utils.imageBrowser(context, index, imageUrls);
                    }
                });
            }
            // A tap on the row opens the detail screen and passes the bean's id under the extra
            // key adMonitorId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入广告监测详情
                    context.startActivity(new Intent(context, AdDetailsActivity.class)
                            .putExtra("adMonitorId", bean.getAdMonitorId()));
                }
            });
            // Opens the map screen with this bean's longitude, latitude and location text, using
            // the tapped view's context rather than the adapter's.
            mLocationTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaMapActivity.start(view.getContext(), bean.getLongitude(), bean.getLatitude(),bean.getLocation());
                }
            });
            // Both the reply label and the reply bar forward the same bean to onReplyClick, with
            // no confirmation step.
            mTvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adoptClickListener != null)
                        adoptClickListener.onReplyClick(bean);
                }
            });
            mLlReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adoptClickListener != null)
                        adoptClickListener.onReplyClick(bean);
                }
            });
        }
    }

    /**
     * May be called before or after rows are bound, because handlers look up the listener when
     * tapped. Passing null turns the actions off.
     */
    public void setOnAdoptClickListener(OnAdoptClickListener listener) {
        this.adoptClickListener = listener;
    }

    /**
     * Pass and reject calls arrive only after the user confirms the dialog; reply calls arrive on
     * a direct tap.
     */
    public interface OnAdoptClickListener {
        void onAvoidAdoptClick(AdMonitorBean bean);//不通过

        void onPassAdoptClick(AdMonitorBean bean);//通过

        void onReplyClick(AdMonitorBean bean);//点击了回复
    }

}
