/*
 * Shows a survey's details as a list whose first row is a header built from a DataSurveyBean and
 * whose remaining rows are replies. Callers push the survey through setModel and pages of replies
 * through addAll, each of which calls notifyDataSetChanged; getItemViewType, getItemCount and
 * toReplyIndex together keep row 0 for the header and shift every other position down by one into
 * the reply list. Reply rows show a delete control only for the viewer's own comments and forward
 * its click, with the comment id, to the registered OnSurveyDetailsClickListener.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.meichang.R;
import com.landanor.meichang.app.AuthManager;
import com.landanor.meichang.pojo.main.DataSurveyBean;
import com.landanor.meichang.pojo.main.ReplyBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.utils.TimeUtils;
import com.landanor.meichang.utils.glide.ImageLoader;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

public class SurveyDetailsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReplyBean> replies = new ArrayList<>();
    /**
     * Starts as an empty bean so the header can bind and addAll can store a comment count before
     * setModel supplies the real survey.
     */
    private DataSurveyBean model = new DataSurveyBean();

    private OnSurveyDetailsClickListener clickListener;

    public SurveyDetailsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the existing replies, so reloading from scratch needs clear first; the count goes
     * on the current model, and a later setModel replaces it with the new bean's own count.
     */
    public void addAll(List<ReplyBean> replies, int commentCount) {
        this.replies.addAll(replies);
        model.setCommentCount(commentCount);
        notifyDataSetChanged();
    }

    public void clear() {
        replies.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 1); every other position is a reply row (type 0).
        switch (position) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * 将position转换为在replies中的index
     */
    private int toReplyIndex(int position) {
        return position - 1;
    }

    /**
     * One row for the header plus one per reply, e.g. 4 replies give 5 rows; with no replies the
     * header still shows.
     */
    @Override
    public int getItemCount() {
        if (replies == null) {
            return 1;
        } else {
            return replies.size() + 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types match getItemViewType: 0 inflates a reply row, 1 the survey header.
        switch (viewType) {
            case 0:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_chat_reply, viewGroup, false);
                return new ViewHolder(view1);
            case 1:
                View view2 = LayoutInflater.from(context).inflate(R.layout.layout_survey_details, viewGroup, false);
                return new HeaderViewHolder(view2);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.bind(model);

        } else if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Position 3, for example, maps to replies.get(2) because the header occupies position
            // 0.
            int replyIndex = toReplyIndex(i);
            ReplyBean reply = replies.get(replyIndex);
            holder.bind(reply);
        }
    }


    public void setOnSurveyDetailsClickListener(OnSurveyDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the header's data, including the comment count set by any earlier addAll.
     */
    public void setModel(DataSurveyBean model) {
        this.model = model;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_iv)
        ImageView mHeadIv;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.time_tv)
        TextView mTimeTv;
        @BindView(R.id.delete_tv)
        TextView mDeleteTv;
        @BindView(R.id.reply_tv)
        TextView mReplyTv;
        @BindView(R.id.iv_head_tag)
        ImageView mIvHeadTag;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ReplyBean reply) {
            // Picks the avatar corner badge from the poster's user type; a type not listed here
            // loads no badge.
            switch (reply.getUserType()){
                case "MC":
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.img_corner_mc, mIvHeadTag);
                    break;
                case "SUPPLIER":
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.img_corner_supplier, mIvHeadTag);
                    break;
                case "BRAND":
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.img_corner_vip, mIvHeadTag);
                    break;
                case "VISITOR":
                    ImageLoader.getInstance().displayCircleImage(context, R.drawable.img_corner_tourist, mIvHeadTag);
                    break;
                default:
                    break;

            }
            // The avatar URL is the image prefix from ApiStore followed by the reply's avatar
            // path.
            ImageLoader.getInstance().displayCircleImage(context, ApiStore.API_IMAGE_DISPLAY_URL + reply.getUserAvatar(), mHeadIv);
            mNameTv.setText(reply.getUserName());
            mTimeTv.setText(TimeUtils.getFormattedTime(reply.getCreateTime()));
            mReplyTv.setText(reply.getCommentContent());

            // The delete control appears only on the viewer's own replies: a logged-in viewer is
            // matched by user id, a guest by the unique code from AuthManager; otherwise it is
            // hidden, which also resets rows reused from an earlier binding.
            if(AuthManager.isLogin(context)){
                if (reply.getUserId() == AuthManager.getUserId(context)) {
                    mDeleteTv.setVisibility(View.VISIBLE);
                    mDeleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, so one set after binding still
                            // receives the click; the adapter itself does not remove the row.
                            if (clickListener != null) {
                                clickListener.onDeleteCommentClick(reply.getDataResearchCommentId());
                            }
                        }
                    });
                } else {
                    mDeleteTv.setVisibility(View.GONE);
                }

            }else {
                String tourist = AuthManager.getUniqueCode(context);
                if(tourist.equals(reply.getUniqueCode())){
                    mDeleteTv.setVisibility(View.VISIBLE);
                    mDeleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onDeleteCommentClick(reply.getDataResearchCommentId());
                            }
                        }
                    });
                }else {
                    mDeleteTv.setVisibility(View.GONE);
                }
            }

        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.tv_creator)
        TextView mTvCreator;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_reply_num)
        TextView mTvReplyNum;
        @BindView(R.id.rl_no_reply)
        RelativeLayout mRlNoReply;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(DataSurveyBean model) {
            mTvTitle.setText(model.getTitle());

            //让内容中的链接可以监听到
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            //设置占位图
            Drawable placeDrawable = context.getResources().getDrawable(R.drawable.big_default);
            // Renders the survey's HTML body into the content view, showing the placeholder
            // drawable until images load; the movement method set just above makes its links
            // respond to taps.
            RichText.fromHtml(model.getContent())
                    .placeHolder(placeDrawable)
                    .into(mTvContent);

            mTvDate.setText(TimeUtils.getFormattedTime(model.getCreateTime()));
            mTvCreator.setText(model.getSource());
            // A count of 3, for example, yields 评论（3）.
            String replyStr = "评论（" + model.getCommentCount() + "）";
            mTvReplyNum.setText(replyStr);

            // The empty-replies panel shows only when the count is exactly 0.
            mRlNoReply.setVisibility(model.getCommentCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Receives the DataResearchCommentId of the reply whose delete control was tapped.
     */
    public interface OnSurveyDetailsClickListener {
        void onDeleteCommentClick(int commentId);
    }
}
