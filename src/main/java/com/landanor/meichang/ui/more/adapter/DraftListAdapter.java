/*
 * Backs a ListView of saved drafts. addAll swaps in the caller's list; getView inflates item_draft
 * or reuses a row, fills it from that position's bean and sets a submit button that hands the bean
 * to the listener.
 */
package com.landanor.meichang.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.main.DraftDbBean;
import com.landanor.meichang.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved drafts: type, time, project and place, with a submit button that is handed to the
 * listener.
 */
public class DraftListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so the list shows no rows before addAll. addAll must not be given null, or
     * getCount throws.
     */
    private List<DraftDbBean> data = new ArrayList<>();
    private OnAdapterItemClickListener onAdapterItemClickListener;

    public DraftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given list in place of the current one. The list itself is kept, so the caller
     * clearing it empties the screen on the next notify.
     */
    public void addAll(List<DraftDbBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DraftDbBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow row order and change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every text below is set again, so nothing from its old
        // draft remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_draft, parent, false);
        }
        // Final so the submit listener captures this row's draft. Only TYPE_MEDIA_INFO shows 媒体信息;
        // any other type shows 广告监测.
        final DraftDbBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_draft_type))
                .setText(bean.getDraftType() == DraftDbBean.TYPE_MEDIA_INFO ? "媒体信息" : "广告监测");
        ((TextView) convertView.findViewById(R.id.tv_draft_time))
                .setText(TimeUtils.getFormatTime(bean.getMonitorTime(), TimeUtils.FORMAT_YMD_HM_ZH));
        ((TextView) convertView.findViewById(R.id.tv_draft_project)).setText(bean.getProjectName());
        ((TextView) convertView.findViewById(R.id.tv_draft_location)).setText(bean.getLocation());
        // A new listener replaces the one a reused row had, so a tap submits the draft now shown,
        // not the row's old one.
        convertView.findViewById(R.id.tv_draft_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the rows are drawn still gets
                // the taps.
                if (onAdapterItemClickListener != null) {
                    onAdapterItemClickListener.onDraftSubmit(bean);
                }
            }
        });
        return convertView;
    }

    public interface OnAdapterItemClickListener {
        void onDraftSubmit(DraftDbBean data);
    }
}
