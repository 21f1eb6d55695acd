/*
 * Lets the user pick images from the device's media store and returns their file paths. onCreate
 * reads the limit (9 when the extra is absent) and loads every image path into images before
 * building the grid. It then wires the back and commit buttons. Taps change the selected list,
 * which holds paths in tap order. The adapter checks that list to show each cell's mark, and every
 * change refreshes the commit text and redraws the grid.
 */
package com.landanor.meichang.view.imagepreview;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.utils.ToastUtils;
import com.landanor.meichang.utils.glide.ImageLoader;

import java.util.ArrayList;

/**
 * Gallery for AddPhotoPopupWindow: the device's pictures, newest first, in a grid. A tap marks or
 * unmarks a picture, up to the extra EXTRA_MAX_COUNT; 完成 returns RESULT_OK with the marked paths
 * as the ArrayList extra EXTRA_RESULT ("select_result"), or RESULT_CANCELED when none is marked.
 */
public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_MAX_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Both lists hold file paths from the DATA column. selected is matched by string equality, so
     * two equal paths in images are marked and unmarked together.
     */
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView commitView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        loadImages();

        commitView = findViewById(R.id.tv_select_commit);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, no result is set, so the caller gets the default
                // RESULT_CANCELED and no data.
                if (!selected.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
                }
                finish();
            }
        });
        findViewById(R.id.tv_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The counter is drawn once here so it reads, for example, 完成(0/9) before any tap.
        updateCommitText();

        final GridView gridView = findViewById(R.id.gv_select_images);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(ImageSelectorActivity.this)
                            .inflate(R.layout.item_select_image, parent, false);
                }
                // Each cell is made square at the grid's column width, so the pictures fill equal
                // square tiles.
                int size = gridView.getColumnWidth();
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                String path = images.get(position);
                ImageLoader.getInstance().displayImage(ImageSelectorActivity.this, path,
                        (ImageView) convertView.findViewById(R.id.iv_select_image));
                // The mark is set on every bind, not only when inflating, because a recycled view
                // keeps the previous cell's visibility.
                convertView.findViewById(R.id.tv_select_mark)
                        .setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // A tap on a marked image always unmarks it, even at the limit. With maxCount 3
                // and three images marked, a fourth new tap only shows the toast and returns
                // before the counter or grid change.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < maxCount) {
                    selected.add(path);
                } else {
                    ToastUtils.showShort(ImageSelectorActivity.this, "最多选择" + maxCount + "张图片");
                    return;
                }
                updateCommitText();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadImages() {
        // Only the file path column is asked for, sorted by date added descending so the newest
        // pictures come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves images empty, which gives an empty grid.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Index 0 is the single projected column, DATA.
            images.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void updateCommitText() {
        commitView.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }
}
