/*
 * Fills a rounded rectangle in one solid colour with a gray shadow offset 2 px downward. Corner is
 * used as both the x and the y radius.
 */
package com.seltetix.create.app.v2.generic_views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class MyRoundCornerDrawable extends Drawable {
    int Corner;
    private Paint paint;

    public MyRoundCornerDrawable(int color, int Corner) {
        this.Corner = Corner;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {

        // The names are swapped: "width" holds the bounds height and "height" holds the bounds
        // width. The rectangle still spans the full width and the height minus 2.
        int width = this.getBounds().height();
        int height = this.getBounds().width();
        paint.setShadowLayer(2, 0f, 2f, android.graphics.Color.GRAY);
        // For example, bounds of 100 × 40 give a rect from (0,0) to (100,38), leaving 2 px at the
        // bottom for the shadow.
        RectF rect = new RectF(0, 0, height, width - 2);


        canvas.drawRoundRect(rect, Corner, Corner, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 255;
    }
}
