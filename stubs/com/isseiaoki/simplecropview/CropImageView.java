/*
 * Keeps the frame in picture pixels as the largest centred rectangle of the chosen ratio, with
 * ratio 0 keeping the whole picture. Drawing maps the frame through the image matrix to shade the
 * area outside it, and touches are mapped back through the inverse matrix to drag it within the
 * picture.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the crop view library (not served by any registry here). Shows the picture with a
 * crop frame: the largest frame of the mode's ratio that fits the picture, centred and movable by
 * dragging inside it. Rotation turns the picture itself; getCroppedBitmap cuts the frame out of it
 * at the picture's own resolution.
 */
public class CropImageView extends ImageView {
    public enum CropMode { FREE, SQUARE, FIT_IMAGE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, CIRCLE, CIRCLE_SQUARE }
    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private Bitmap bitmap;
    private CropMode mode;
    private int ratioX, ratioY; // 0: the whole picture
    private final Rect frame = new Rect();
    private final Rect dragStart = new Rect();
    private float[] down;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        int[] r = {0, 0, 1, 1, 0, 0, 3, 4, 4, 3, 9, 16, 16, 9, 1, 1, 1, 1};
        setRatio(mode, r[2 * mode.ordinal()], r[2 * mode.ordinal() + 1]);
    }

    public void setCustomRatio(int x, int y) {
        setRatio(null, x, y);
    }

    private void setRatio(CropMode mode, int x, int y) {
        this.mode = mode;
        ratioX = x;
        ratioY = y;
        fitFrame();
    }

    private void fitFrame() {
        if (bitmap == null) return;
        int w = bitmap.getWidth(), h = bitmap.getHeight(), fw = w, fh = h;
        if (ratioX > 0) {
            if (w * ratioY <= h * ratioX) fh = w * ratioY / ratioX;
            else fw = h * ratioX / ratioY;
        }
        frame.set((w - fw) / 2, (h - fh) / 2, (w - fw) / 2 + fw, (h - fh) / 2 + fh);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix m = new Matrix();
        m.setRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Bitmap crop = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
        if (mode != CropMode.CIRCLE) return crop;
        Bitmap round = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(0, 0, crop.getWidth(), crop.getHeight(), p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(crop, 0, 0, p);
        return round;
    }

    /**
     * Touches here only move the frame; the library also lets the user resize it by its handles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null) return false;
        float[] p = {e.getX(), e.getY()};
        Matrix toPicture = new Matrix();
        getImageMatrix().invert(toPicture);
        toPicture.mapPoints(p);
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (!frame.contains((int) p[0], (int) p[1])) return false;
            down = p;
            dragStart.set(frame);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int x = Math.round(dragStart.left + p[0] - down[0]);
            int y = Math.round(dragStart.top + p[1] - down[1]);
            frame.offsetTo(Math.max(0, Math.min(bitmap.getWidth() - frame.width(), x)),
                    Math.max(0, Math.min(bitmap.getHeight() - frame.height(), y)));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF r = new RectF(frame);
        getImageMatrix().mapRect(r);
        boolean circle = mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE;
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circle) shade.addOval(r, Path.Direction.CW);
        else shade.addRect(r, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFFFFFF);
        if (circle) canvas.drawOval(r, paint);
        else canvas.drawRect(r, paint);
    }
}
