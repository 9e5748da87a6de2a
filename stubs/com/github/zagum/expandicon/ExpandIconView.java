// Stand-in for zagum's ExpandIconView (com.github.zagum:expandicon, JitPack only): a view that draws the
// expand arrow (a chevron pointing down). The app only inflates it.
package com.github.zagum.expandicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        path.reset();
        path.moveTo(w * 0.2f, h * 0.35f);
        path.lineTo(w * 0.5f, h * 0.65f);
        path.lineTo(w * 0.8f, h * 0.35f);
        canvas.drawPath(path, paint);
    }
}
