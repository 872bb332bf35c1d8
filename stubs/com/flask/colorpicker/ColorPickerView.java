/*
 * Draws the chosen colour as a centre disc inside a ring of full-saturation hue swatches, and on
 * finger lift selects the swatch nearest the touch.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for the QuadFlask colour picker library, not served here: a ring of colour swatches
 * round the hue circle; a tap selects the nearest one.
 */
public class ColorPickerView extends View {
    /**
     * Only FLOWER exists here; the library also offers a CIRCLE wheel.
     */
    public enum WHEEL_TYPE { FLOWER }

    public final int[] colors;
    public int selected;
    public OnColorSelectedListener listener;
    public EditText hex;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, int density, int initial) {
        super(context);
        colors = new int[density];
        for (int i = 0; i < density; i++) colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1, 1});
        selected = initial;
    }

    public void select(int color) {
        selected = color;
        if (listener != null) listener.onColorSelected(color);
        invalidate();
    }

    float spot(int i, boolean y) {
        double a = 2 * Math.PI * i / colors.length;
        return (y ? getHeight() : getWidth()) / 2f + getWidth() * 0.35f * (float) (y ? Math.sin(a) : Math.cos(a));
    }

    @Override protected void onMeasure(int w, int h) {
        int size = MeasureSpec.getSize(w);
        setMeasuredDimension(size, size);
    }

    @Override protected void onDraw(Canvas canvas) {
        float r = getWidth() * 0.07f;
        paint.setColor(selected);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 2 * r, paint);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(spot(i, false), spot(i, true), colors[i] == selected ? 1.4f * r : r, paint);
        }
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() != MotionEvent.ACTION_UP) return true;
        int best = 0;
        for (int i = 1; i < colors.length; i++)
            if (Math.hypot(spot(i, false) - e.getX(), spot(i, true) - e.getY())
                    < Math.hypot(spot(best, false) - e.getX(), spot(best, true) - e.getY())) best = i;
        select(colors[best]);
        if (hex != null) hex.setText(String.format("#%08X", selected));
        return true;
    }
}
