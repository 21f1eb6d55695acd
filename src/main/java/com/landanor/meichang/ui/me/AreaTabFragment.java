/*
 * A fragment that shows a single-choice list of regions in a RecyclerView it builds in code. The
 * host fills it through setRegions and learns of taps through OnRegionSelectListener. The
 * "hasArgumentRegions" argument decides whether no row (-1) or the first row (0) starts checked,
 * both in onCreate and after reset. The adapter is created with the fragment, so regions passed in
 * before the view exists are kept and shown once the list attaches.
 */
package com.landanor.meichang.ui.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.landanor.meichang.R;
import com.landanor.meichang.pojo.me.Region;

import java.util.ArrayList;
import java.util.List;

public class AreaTabFragment extends Fragment {

    /**
     * Created at construction rather than in onCreateView, so setRegions works before the view is
     * built and the same data survives view recreation.
     */
    private RegionAdapter regionAdapter = new RegionAdapter();
    /**
     * When true no row is preselected. When false the first row starts checked.
     */
    private boolean hasArgumentRegions = false;
    private OnRegionSelectListener listener;

    void setRegions(List<Region> regions) {
        regionAdapter.replaceRegions(regions);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for a fragment created without arguments. The flag then defaults to
        // false, so the first row is preselected.
        hasArgumentRegions = (getArguments() != null) && getArguments().getBoolean("hasArgumentRegions", false);
        // -1 matches no adapter position, so no row renders as checked.
        regionAdapter.setSelectedPosition(hasArgumentRegions ? -1 : 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        recyclerView.setAdapter(regionAdapter);
        return recyclerView;
    }

    /**
     * Empties the list and restores the initial selection for the current flag, then redraws.
     */
    public void reset() {
        if (regionAdapter != null) {
            regionAdapter.clearRegions();
            regionAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnRegionSelectListener listener) {
        this.listener = listener;
    }

    private class RegionAdapter extends RecyclerView.Adapter {
        /**
         * Adapter position of the checked row. -1 means none.
         */
        private int selectedPosition = 0;

        private List<Region> regions = new ArrayList<>();

        void clearRegions() {
            regions.clear();
            selectedPosition = hasArgumentRegions ? -1 : 0;
        }

        void setSelectedPosition(int position) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * do not reach the adapter.
         */
        void replaceRegions(List<Region> regions) {
            this.regions.clear();
            this.regions.addAll(regions);
            this.notifyDataSetChanged();
        }

        Region getRegion(int position) {
            return regions.get(position);
        }


        @Override
        public int getItemCount() {
            return regions.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // The row's region is captured here so the click listener reports the region this row
            // was bound to.
            final Region region = getRegion(position);
            ((CheckedTextView) holder.itemView).setChecked(position == selectedPosition);
            ((CheckedTextView) holder.itemView).setText(region.getRegionName());
            // A new listener is set on every bind, replacing the one from the holder's previous
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CheckedTextView) holder.itemView).setChecked(true);
                    // Read at click time rather than using the bound position, which may be stale.
                    // notifyDataSetChanged then rebinds every row, so the previously checked row
                    // unchecks.
                    selectedPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onRegionSelected(region);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout's root must be a CheckedTextView, because onBindViewHolder casts itemView
            // to it.
            CheckedTextView checkedTextView = (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.area_chooser_item, parent, false);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(checkedTextView) {
            };
        }
    }

    /**
     * Called on each row tap with that row's region, including a tap on the row that is already
     * checked.
     */
    interface OnRegionSelectListener {
        void onRegionSelected(Region region);
    }
}
