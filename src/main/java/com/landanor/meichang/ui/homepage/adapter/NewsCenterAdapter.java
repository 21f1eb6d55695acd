/*
 * Fills rows of the news-center list from NewsCenterBean items, for one of two message kinds fixed
 * when the adapter is constructed. onCreateViewHolder inflates a row and binds its views, and
 * onBindViewHolder hands the row's item to ViewHolder.bindData. bindData picks a title from the
 * message kind, the signed-in user's type and the item's fields, then sets the time, the first
 * image and the remarks. For kinds 1 and 2 it also installs a click listener that opens a details
 * screen and posts an unread event on RxBus. The constructor's context is used for inflating,
 * image loading, user-type lookup and starting activities.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.main.NewsCenterBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.rxbus.RxBus;
import com.landanor.meichang.rxbus.event.UnreadAuditEvent;
import com.landanor.meichang.rxbus.event.UnreadCommentEvent;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.homepage.AdDetailsActivity;
import com.landanor.meichang.ui.homepage.MediaDetailsActivity;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.glide.ImageLoader;

public class NewsCenterAdapter extends TwinklingListAdapter<NewsCenterBean,NewsCenterAdapter.ViewHolder> {
    /**
     * Any value other than 1 or 2 makes bindData skip the title and click-listener step; time,
     * image and remarks are still filled.
     */
    private int messageType;
    //消息类型，1为广告反馈，2为回复列表
    private Context context;

    public NewsCenterAdapter(Context context, int messageType) {
        this.context = context;
        this.messageType = messageType;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Delegates the whole row fill to bindData with the item at this position.
        holder.bindData(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached (false), because
        // RecyclerView attaches rows itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_news_center, parent, false);
        return new ViewHolder(inflate);
    }


    /**
     * Non-static inner class, so bindData can read the adapter's messageType and context directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_msg_img)
        ImageView mIvMsgImg;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields through NewsCenterAdapter$ViewHolder_ViewBinding;
            // this must happen before bindData touches them.
            ButterKnife.bind(this,itemView);
        }

        public void bindData(NewsCenterBean bean) {
            String title;
            switch (messageType) {
                // Ad-feedback case: the title starts empty. A user type other than BRAND, SUPPLIER
                // or MC therefore shows an empty title, as does a SUPPLIER item whose audit status
                // is neither PASSAUDIT nor FAILAUDIT.
                case 1:
                    title = "";
                    // A switch on a String throws NullPointerException for null, so the user type
                    // must be non-null here; the same holds for getAuditStatus, getInteractionType
                    // and getUserType below.
                    switch (AuthManager.getUserType(context)) {
                        case "BRAND":
                            title = "示例公司上传了新的广告监测，点击查看";
                            break;
                        case "SUPPLIER":
                            switch (bean.getAuditStatus()) {
                                case "PASSAUDIT":
                                    title = "您上传的项目已通过审核，点击查看";
                                    break;
                                case "FAILAUDIT":
                                    title = "您上传的项目未通过审核，点击查看";
                                    break;
                            }
                            break;
                        case "MC":
                            // Example: a user name of "A" gives "A上传了新的项目，点击查看", while a null or
                            // empty name gives the text alone.
                            title = TextUtils.isEmpty(bean.getUserName())?"上传了新的项目，点击查看":bean.getUserName()+"上传了新的项目，点击查看";
                            break;
                    }
                    mTvTitle.setText(title);
                    // The listener is replaced on every bind, so a recycled row opens the object
                    // of the item it now shows, captured from bean.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(context, AdDetailsActivity.class)
                                    .putExtra("adMonitorId", bean.getObjectId()));
                            // UnreadAuditEvent is posted on each tap, after the details screen has
                            // been started.
                            RxBus.get().post(new UnreadAuditEvent());
                        }
                    });
                    break;
                case 2:
                    // Reply case: the title starts as the generic reply text and is replaced only
                    // when a branch below finds a known sender. A BRAND user, an unknown
                    // interaction type or an empty sender name keeps the generic text.
                    title = "回复了您，点击查看";
                    switch (bean.getInteractionType()) {
                        case "ADMONITOR":
                            // For ADMONITOR the sender's type from the bean decides, not the
                            // signed-in user: an MC sender gets a fixed name and a SUPPLIER sender
                            // its own name.
                            switch (bean.getUserType()) {
                                case "MC":
                                    title = "示例公司回复了您，点击查看";
                                    break;
                                case "SUPPLIER":
                                    if (!TextUtils.isEmpty(bean.getSendUserName())) {
                                        title = bean.getSendUserName()+"回复了您，点击查看";
                                    }
                                    break;
                            }
                            break;
                        case "MEDIAINFO":
                            // For MEDIAINFO the signed-in user's type decides first; only a
                            // SUPPLIER user then looks at the sender's type.
                            switch (AuthManager.getUserType(context)) {
                                case "MC":
                                    if (!TextUtils.isEmpty(bean.getSendUserName())) {
                                        title = bean.getSendUserName()+"回复了您，点击查看";
                                    }
                                    break;
                                case "SUPPLIER":
                                    switch (bean.getUserType()) {
                                        case "SUPPLIER":
                                            if (!TextUtils.isEmpty(bean.getSendUserName())) {
                                                title = bean.getSendUserName()+"回复了您，点击查看";
                                            }
                                            break;
                                        case "MC":
                                            title = "示例公司回复了您，点击查看";
                                            break;
                                    }
                                    break;
                                case "BRAND":
                                    break;
                            }
                            break;
                    }
                    mTvTitle.setText(title);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The interaction type chooses the screen and the extra key. ADMONITOR
                            // opens AdDetailsActivity with adMonitorId, and MEDIAINFO opens
                            // MediaDetailsActivity with mediaInfoId. Any other type makes the tap
                            // do nothing.
                            switch (bean.getInteractionType()){
                                case "ADMONITOR":
                                    context.startActivity(new Intent(context, AdDetailsActivity.class)
                                            .putExtra("adMonitorId",bean.getObjectId()));
                                    RxBus.get().post(new UnreadCommentEvent());
                                    break;
                                case "MEDIAINFO":
                                    context.startActivity(new Intent(context, MediaDetailsActivity.class)
                                            .putExtra("mediaInfoId",bean.getObjectId()));
                                    RxBus.get().post(new UnreadCommentEvent());
                                    break;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Set outside the switch, so every message type shows its formatted creation time.
            mTvTime.setText(TimeUtils.getFormattedTime(bean.getCreateTime()));

            // Only the first image is shown, using its original rather than thumbnail URL appended
            // to API_IMAGE_DISPLAY_URL. The view is hidden for a null or empty list so a recycled
            // row shows no old picture.
            if (bean.getImages() != null && !bean.getImages().isEmpty()) {
                mIvMsgImg.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(context, ApiStore.API_IMAGE_DISPLAY_URL+bean.getImages().get(0).getOriginalUrl(), mIvMsgImg);
            }else {
                mIvMsgImg.setVisibility(View.GONE);
            }

            // Hidden for null or empty remarks; otherwise shown and set, so visibility always
            // matches the current item.
            if (TextUtils.isEmpty(bean.getRemarks())) {
                mTvContent.setVisibility(View.GONE);
            }else {
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(bean.getRemarks());
            }
        }
    }


}
