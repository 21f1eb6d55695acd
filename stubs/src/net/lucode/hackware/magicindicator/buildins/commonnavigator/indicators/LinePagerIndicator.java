// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators): a rounded line under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line along the bottom edge, as wide as setLineWidth says, that slides from title to title with
 * the pager, centred under the title, in the colour setColors gives.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private final float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Rect> titleBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** MODE_EXACTLY is the only mode: the line has setLineWidth's width. */
    public void setMode(int mode) {
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** The callers give one colour. */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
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
        float fromCenter = titleBounds.get(position).exactCenterX();
        float toCenter = titleBounds.get(Math.min(position + 1, titleBounds.size() - 1)).exactCenterX();
        float center = fromCenter + (toCenter - fromCenter) * positionOffset;
        line.set(center - lineWidth / 2, getHeight() - lineHeight, center + lineWidth / 2, getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
