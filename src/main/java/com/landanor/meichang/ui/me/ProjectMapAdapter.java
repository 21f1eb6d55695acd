package com.landanor.meichang.ui.me;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.ui.base.TwinklingListAdapter;
import com.landanor.meichang.utils.TimeUtils;

/**
 * The ads listed under the project map: place, distance from the device, project and date. The
 * row of the pin last tapped is highlighted.
 */
public class ProjectMapAdapter extends TwinklingListAdapter<AdMonitorBean, ProjectMapAdapter.ViewHolder> {
    private int selectedPosition = -1;

    /**
     * @return the row of this monitor (by id: a reload replaces the beans the pins hold), or -1
     * when it is not listed
     */
    public int findPosition(AdMonitorBean bean) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getAdMonitorId() == bean.getAdMonitorId()) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_map, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdMonitorBean bean = getItem(position);
        holder.itemView.setBackgroundColor(position == selectedPosition ? 0xfffdecea : 0xffffffff);
        holder.location.setText(bean.getLocation());
        // The distance is in metres; from one kilometre on it is shown in kilometres.
        int distance = bean.getDistance();
        holder.distance.setText(distance < 1000 ? distance + "m" : String.format("%.1fkm", distance / 1000f));
        holder.project.setText(bean.getProjectName());
        holder.date.setText(TimeUtils.getFormatTime(bean.getCreateTime(), TimeUtils.FORMAT_YMD));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView location;
        TextView distance;
        TextView project;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            location = itemView.findViewById(R.id.tv_location);
            distance = itemView.findViewById(R.id.tv_distance);
            project = itemView.findViewById(R.id.tv_project);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
