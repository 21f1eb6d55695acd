/*
 * Feeds a RecyclerView home page whose first row is a header with an auto-turning image carousel
 * and five entry tiles, and whose other rows show one data survey each. Callers fill the two lists
 * through setBanner and addAll, or empty the surveys with clear, and each of these notifies a full
 * data change. Binding the header rebuilds the carousel pages from the banner list and keeps the
 * holder, so bannerTurning can later start or stop it. Clicks on banner pages, tiles and rows go
 * to the single OnHomepageClickListener and are dropped while none is set.
 */
package com.landanor.meichang.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.landanor.meichang.R;
import com.landanor.meichang.pojo.main.BannerBean;
import com.landanor.meichang.pojo.main.DataSurveyBean;
import com.landanor.meichang.retrofit.ApiStore;
import com.landanor.meichang.utils.Utils;
import com.landanor.meichang.utils.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Position 0 is always the header (banner plus five entry tiles). Each later position is one data
 * survey row.
 */
public class HomePageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Set on each header bind; while it is null, bannerTurning returns without doing anything.
     */
    private HeaderViewHolder headerHolder;
    private OnHomepageClickListener homepageClickListener;
    private List<DataSurveyBean> dataSurveys = new ArrayList<>();
    private List<BannerBean> banners = new ArrayList<>();

    public HomePageAdapter(Context context) {
        this.context = context;
    }

    /**
     * 将列表位置转换为数据的列表位置.
     *
     * @param rlPosition 列表位置
     * @return 数据的列表位置
     */
    private int toDataPosition(int rlPosition) {
        // The header takes list position 0, so list position 3 maps to data index 2.
        return rlPosition - 1;
    }

    /**
     * Appends rather than replaces, so later batches follow earlier ones; the full notify also
     * rebinds the header.
     */
    public void addAll(List<DataSurveyBean> dataSurveys) {
        this.dataSurveys.addAll(dataSurveys);
        notifyDataSetChanged();
    }

    /**
     * banner滚动的开关.
     *
     * @param turning true-打开，false-关闭
     */
    public void bannerTurning(boolean turning) {
        if (headerHolder == null) {
            return;
        }

        if (turning) {
            if (!headerHolder.mCbBanner.isTurning()) {
                // Starting only when idle keeps repeated calls from restarting the 3000 ms page
                // timer.
                headerHolder.mCbBanner.startTurning(3000);
            }
        } else {
            headerHolder.mCbBanner.stopTurning();
        }
    }

    public void clear() {
        dataSurveys.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so with no surveys the count is 1 and the header still
        // shows.
        return dataSurveys == null ? 1 : dataSurveys.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and 0 a survey row; onCreateViewHolder switches on the same
        // numbers.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            headerHolder = (HeaderViewHolder) holder;
            // Same 750:360 ratio as BannerHolder, e.g. 720 * 360 / 750 = 345 px tall on a 720 px
            // wide screen.
            int bannerHeight = Utils.getScreenWidth(context) * 360 / 750;
            ViewGroup.LayoutParams bannerLPs = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
            List<String> images = new ArrayList<>();
            for (BannerBean item : banners) {
                // Page i's URL comes from banners.get(i), so a carousel index picks the matching
                // bean in the click handler below.
                images.add(ApiStore.API_IMAGE_DISPLAY_URL + item.getOriginalUrl());
            }
            headerHolder.mCbBanner.setLayoutParams(bannerLPs);
            headerHolder.mCbBanner
                    .setPages(new CBViewHolderCreator<BannerHolder>() {
                        @Override
                        public BannerHolder createHolder() {
                            return new BannerHolder();
                        }
                    }, images)
                    .setPageIndicator(new int[]{R.drawable.dot, R.drawable.dot_selected})
                    .setPageIndicatorAlign(
                            ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL
                    )
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if (homepageClickListener != null) {
                                homepageClickListener.onBannerItemClick(banners.get(position));
                            }
                        }
                    });
            if (!headerHolder.mCbBanner.isTurning()) {
                headerHolder.mCbBanner.startTurning(3000);
            }
            // All five tiles share this adapter's onClick, which tells them apart by view id.
            headerHolder.mRlAdMonitor.setOnClickListener(this);
            headerHolder.mRlMediaInfo.setOnClickListener(this);
            headerHolder.mRlDataSurvey.setOnClickListener(this);
            headerHolder.mRlPasswordTask.setOnClickListener(this);
            headerHolder.itemView.findViewById(R.id.rl_news_center).setOnClickListener(this);
        } else if (holder instanceof ViewHolder) {
            final int itemPosition = toDataPosition(position);
            final DataSurveyBean data = dataSurveys.get(itemPosition);
            ViewHolder realHolder = (ViewHolder) holder;
            // Reads index 0 of getDataResearchImages, so every survey needs at least one image;
            // big_default is the placeholder.
            ImageLoader.getInstance().displayImage(context, R.drawable.big_default,
                    ApiStore.API_IMAGE_DISPLAY_URL + data.getDataResearchImages().get(0).getThumbnailUrl(), realHolder.mIvPic);
            realHolder.mTvTitle.setText(data.getTitle());
            realHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homepageClickListener != null) {
                        // Looks the survey up again at click time, using the data index fixed when
                        // the row was bound.
                        homepageClickListener.onDataSurveyItemClick(dataSurveys.get(itemPosition));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every tile click is ignored.
        if (homepageClickListener != null) {
            switch (view.getId()) {
                case R.id.rl_ad_monitor:
                    homepageClickListener.onAdMonitorClick();
                    break;
                case R.id.rl_media_info:
                    homepageClickListener.onMediaInfoClick();
                    break;
                case R.id.rl_data_survey:
                    homepageClickListener.onDataSurveyClick();
                    break;
                case R.id.rl_password_task:
                    homepageClickListener.onPasswordTaskClick();
                    break;
                case R.id.rl_news_center:
                    homepageClickListener.onNewsCenterClick();
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_data_survey_simple, parent, false);
                return new ViewHolder(view);

            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.layout_home_header, parent, false);
                return new HeaderViewHolder(view);

            default:
                // getItemViewType only returns 0 or 1, so this branch is never reached.
                return null;
        }
    }

    public void setBanner(List<BannerBean> banners) {
        // Copies the entries into the adapter's own list, so a caller changing its list later does
        // not alter the carousel.
        this.banners.clear();
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    public void setOnHomepageClickListener(OnHomepageClickListener listener) {
        this.homepageClickListener = listener;
    }

    /**
     * Receives every click the adapter forwards: one method per header tile, one for a banner page
     * and one for a survey row.
     */
    public interface OnHomepageClickListener {
        // banner点击
        void onBannerItemClick(BannerBean banner);
        // 媒介资讯点击
        void onMediaInfoClick();
        // 广告投放监测点击
        void onAdMonitorClick();
        // 数据调研点击
        void onDataSurveyClick();
        // 口令任务点击
        void onPasswordTaskClick();
        // 消息中心点击
        void onNewsCenterClick();
        // 数据调研条目点击
        void onDataSurveyItemClick(DataSurveyBean data);
    }

    /**
     * Holds the header's carousel and four tiles; the fifth tile, news center, is looked up with
     * findViewById on each bind instead.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_banner)
        ConvenientBanner mCbBanner;
        @BindView(R.id.rl_ad_monitor)
        RelativeLayout mRlAdMonitor;
        @BindView(R.id.rl_media_info)
        RelativeLayout mRlMediaInfo;
        @BindView(R.id.rl_data_survey)
        RelativeLayout mRlDataSurvey;
        @BindView(R.id.rl_password_task)
        RelativeLayout mRlPasswordTask;

        HeaderViewHolder(View view) {
            super(view);

            // Fills the @BindView fields from the inflated header; they are null until this runs.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One survey row: a picture and a title, filled in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
