/*
 * Crops a bitmap to a centered square and paints it as an anti-aliased circle for Glide, with an
 * optional stroked border. Glide calls transform, which passes the bitmap to createCircleBitmap.
 * That method reads the border width and paint set in the constructor. The output side follows the
 * source's shorter edge, not the requested size.
 */
package com.landanor.meichang.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {
    private float borderWidth;
    private Paint borderPaint;

    /**
     * Leaves borderWidth at 0 and borderPaint null, so no border is drawn.
     */
    public GlideCircleTransform(Context context) {
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        // Converts dp to pixels with the system density: 3 at density 2 gives 6 px.
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }


    private Bitmap createCircleBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        int side = Math.min(source.getWidth(), source.getHeight());
        // Shrinks the square by half the border: a shorter edge of 100 with a 6 px border gives
        // side 97 after truncation.
        side = (int) (side - borderWidth / 2);

        // Centers the crop: a 120x100 source with side 97 gives x 11 and y 1.
        int x = (source.getWidth() - side) / 2;
        int y = (source.getHeight() - side) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, side, side);
        Bitmap result = pool.get(side, side, Bitmap.Config.ARGB_8888);

        float allRadius;

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        allRadius = side / 2f;
        canvas.drawCircle(allRadius, allRadius, allRadius, paint);
        if (borderPaint != null) {
            // Insetting the radius by half the stroke keeps the whole stroke inside the bitmap:
            // radius 48.5 and width 6 put the ring from 42.5 to 48.5.
            canvas.drawCircle(allRadius, allRadius, allRadius - borderWidth / 2, borderPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);
    }
}
