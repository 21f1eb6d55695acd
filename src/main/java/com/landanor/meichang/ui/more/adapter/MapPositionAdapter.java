/*
 * Lists LocationBean rows, binding each one's title and details and showing the mark view only on
 * the row whose index equals selectedPosition. A tap passes the row's current adapter position to
 * the listener. The adapter never changes selectedPosition or redraws by itself, so after a tap
 * the caller sets the new index and then notifies the adapter.
 */
package com.landanor.meichang.ui.more.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.more.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The places around the map centre: title and address, with a check mark on the selected row. A
 * tap is handed to the listener, which selects the row itself.
 */
public class MapPositionAdapter extends RecyclerView.Adapter<MapPositionAdapter.ViewHolder> {
    private Context context;
    private List<LocationBean> data = new ArrayList<>();
    /**
     * Starts at 0, so the first row carries the mark until a caller sets another index; an index
     * past the end marks no row.
     */
    private int selectedPosition;
    private OnItemClickListener onItemClickListener;

    public MapPositionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so rows the caller adds later show after a notify.
     */
    public void setData(List<LocationBean> data) {
        this.data = data;
    }

    /**
     * Only stores the index: rows already bound keep their old mark until the adapter is notified,
     * for example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_map_position, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        LocationBean bean = data.get(position);
        holder.title.setText(bean.getPositionTitle());
        holder.details.setText(bean.getPositionDetails());
        // Both branches are needed because holders are recycled, and a reused row would otherwise
        // keep the mark it had; INVISIBLE keeps the mark's space in the layout.
        holder.selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, not captured at bind time, so it stays
                    // right after rows move; it can be RecyclerView.NO_POSITION (-1) for a row
                    // being removed, and that value is passed on as is.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView details;
        TextView selected;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_position_title);
            details = itemView.findViewById(R.id.tv_position_details);
            selected = itemView.findViewById(R.id.tv_position_selected);
        }
    }
}
