/*
 * Loads a picture, lets the user position it under a square crop frame, and saves the cropped
 * square. onCreate decodes the path extra at a reduced size and hands the bitmap to ClipView; when
 * decoding fails, it shows a toast and finishes instead. ClipView keeps a scale and an offset that
 * map picture pixels to view pixels. save asks ClipView for the crop, writes it into the app's
 * files directory and returns the new file's path.
 */
package com.landanor.meichang.view.imagepreview.cropImage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landanor.meichang.R;
import com.landanor.meichang.ui.base.BaseActivity;
import com.landanor.meichang.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a square out of the picture at the "path" extra. The user drags the picture under a square
 * frame; "确定" saves the part inside the frame as a JPEG and returns RESULT_OK with its file path
 * under "path".
 */
public class ClipPictureActivity extends BaseActivity {
    private ClipView clipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        ((TextView) findViewById(R.id.title_tv)).setText("裁剪头像");
        TextView confirm = findViewById(R.id.right_tv);
        confirm.setText("确定");
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clipView = findViewById(R.id.clip_view);
        // A missing extra also comes back from decode as null, so it ends in the same failure
        // toast.
        Bitmap bitmap = decode(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            ToastUtils.showShort(this, "图片加载失败");
            finish();
            return;
        }
        clipView.setBitmap(bitmap);
    }

    /**
     * Decodes the picture scaled down by powers of two until its longer side is at most 1280
     * pixels; null when there is no readable picture.
     */
    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000 by 3000 picture, the loop tries 1 (4000) and 2 (2000), then stops at 4
        // (1000), decoding about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private void save() {
        File dir = new File(getFilesDir(), "photo");
        // The result of mkdirs is not checked. If the folder is missing, opening the stream throws
        // an IOException and the save-failure toast shows.
        dir.mkdirs();
        File file = new File(dir, "CLIP_" + System.currentTimeMillis() + ".jpg");
        Bitmap clipped = clipView.clip();
        // Try-with-resources closes the stream before the path is returned, so the file is fully
        // written when the caller gets it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastUtils.showShort(this, "保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }

    /**
     * Shows the picture under a centred square frame and lets it be dragged, never so far that the
     * frame leaves the picture. The picture is scaled so that it just covers the frame.
     */
    public static class ClipView extends View {
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF frame = new RectF();
        private Bitmap bitmap;
        /**
         * The picture's scaled top-left corner sits at (offsetX, offsetY) in the view. Drawing,
         * dragging and clip all rely on scale and these offsets.
         */
        private float scale;
        private float offsetX;
        private float offsetY;
        private float lastX;
        private float lastY;

        public ClipView(Context context, AttributeSet attrs) {
            super(context, attrs);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            fit();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // fit needs both a bitmap and a laid-out size, so whichever of setBitmap and
            // onSizeChanged comes last does the real fitting. A size change re-centres the picture
            // and drops any drag.
            fit();
        }

        /**
         * Centres the frame (80% of the shorter side) and the picture.
         */
        private void fit() {
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float side = Math.min(getWidth(), getHeight()) * 0.8f;
            frame.set((getWidth() - side) / 2, (getHeight() - side) / 2,
                    (getWidth() + side) / 2, (getHeight() + side) / 2);
            // In a 1000 by 800 view, the frame side is 640, from (180, 80) to (820, 720). A 1280
            // by 960 picture gets max(0.5, 0.667) = 2/3, showing 853 by 640 with offsets of about
            // 73 and 80.
            scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
            offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
            offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.save();
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
            // The dim bands surround the frame without overlapping. Top and bottom span the full
            // width, and the sides span only the frame's height, so no area is darkened twice.
            canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
            canvas.drawRect(frame, framePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    // Returning true for the down event is what lets the view receive the move
                    // events that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The left edge may range from frame.right minus the scaled width up to
                    // frame.left, so the picture always covers the frame. In the example this is
                    // about -33 to 180, while y stays at 80 because the scaled height equals the
                    // frame.
                    offsetX = clamp(offsetX + event.getX() - lastX, frame.right - bitmap.getWidth() * scale, frame.left);
                    offsetY = clamp(offsetY + event.getY() - lastY, frame.bottom - bitmap.getHeight() * scale, frame.top);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }

        /**
         * @return the part of the picture inside the frame, in the picture's own pixels
         */
        Bitmap clip() {
            // The frame's corner is mapped back to picture pixels: (180 - 73.3) / (2/3) gives 160,
            // y gives 0, and the side is 640 / (2/3) = 960.
            int x = Math.max(0, Math.round((frame.left - offsetX) / scale));
            int y = Math.max(0, Math.round((frame.top - offsetY) / scale));
            int size = Math.round(frame.width() / scale);
            // Rounding can push x, y or the side one pixel past the picture. Flooring x and y at 0
            // and capping the side keeps the rectangle inside the bitmap.
            size = Math.min(size, Math.min(bitmap.getWidth() - x, bitmap.getHeight() - y));
            return Bitmap.createBitmap(bitmap, x, y, size, size);
        }
    }
}
