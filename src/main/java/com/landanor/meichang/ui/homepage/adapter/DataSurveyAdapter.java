/*
 * Shows DataSurveyBean records as rows with a cover image, title and summary, and opens the survey
 * detail screen when a row is tapped. onCreateViewHolder inflates the row, and onBindViewHolder
 * passes the item at each position to bindData, which fills the views and attaches click handlers
 * that capture that item. The comment area is hidden on every bind. Its handler forwards to an
 * optional OnCommentClickListener set through setOnCommentClickListener.
 */
package com.landanor.meichang.ui.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.main.DataSurveyBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.ui.homepage.SurveyDetailsActivity;
import com.landanor.meichang.utils.glide.ImageLoader;

public class DataSurveyAdapter extends TwinklingListAdapter<DataSurveyBean, DataSurveyAdapter.ViewHolder> {
    private Context context;
    private OnCommentClickListener commentClickListener;

    public DataSurveyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, while binding uses the adapter's context field.
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_survey, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(getItem(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.rl_comment)
        RelativeLayout mRlComment;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(final DataSurveyBean dataSurvey) {
            mRlComment.setVisibility(View.GONE);
            // Loads the first image's thumbnail and passes the big_default drawable along with it.
            // The bean needs a non-null image list with at least one entry, because get(0) on an
            // empty list throws IndexOutOfBoundsException.
            ImageLoader.getInstance().displayImage(context, R.drawable.big_default,ApiStore.API_IMAGE_DISPLAY_URL+ dataSurvey.getDataResearchImages().get(0).getThumbnailUrl(), mIvPic);
            mTvTitle.setText(dataSurvey.getTitle());
            mTvContent.setText(dataSurvey.getSummary());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入调研详情
                    Intent intent = new Intent(context, SurveyDetailsActivity.class);
                    // The survey id is passed under the extra key dataResearchId.
                    intent.putExtra("dataResearchId", dataSurvey.getDataResearchId());
                    context.startActivity(intent);
                }
            });
            mRlComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked for null at tap time, so it may be set after
                    // binding.
                    if (commentClickListener != null)
                        commentClickListener.onCommentClick(dataSurvey);
                }
            });
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public interface OnCommentClickListener {
        void onCommentClick(DataSurveyBean bean);
    }
}
