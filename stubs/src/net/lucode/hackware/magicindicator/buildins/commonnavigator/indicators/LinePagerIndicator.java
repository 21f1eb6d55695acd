// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators): a rounded line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom edge that slides from title to title with the pager. MODE_EXACTLY gives
 * it the width set by setLineWidth, centred under the title; any other mode spans the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final float lineHeight;
    private int mode;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors = new ArrayList<>();
    private List<Rect> titleBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (titleBounds.isEmpty()) {
            return;
        }
        int from = Math.min(position, titleBounds.size() - 1);
        int to = Math.min(position + 1, titleBounds.size() - 1);
        float fromCenter = titleBounds.get(from).exactCenterX();
        float center = fromCenter + (titleBounds.get(to).exactCenterX() - fromCenter) * positionOffset;
        float fromWidth = titleBounds.get(from).width();
        float width = mode == MODE_EXACTLY
                ? lineWidth : fromWidth + (titleBounds.get(to).width() - fromWidth) * positionOffset;
        line.set(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight());
        if (!colors.isEmpty()) {
            int fromColor = colors.get(from % colors.size());
            int toColor = colors.get(to % colors.size());
            paint.setColor((Integer) argb.evaluate(positionOffset, fromColor, toColor));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
