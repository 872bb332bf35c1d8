/*
 * Lets the user erase parts of ImageEditActivity.originalBitmap by dragging a finger over it. A
 * mutable copy is shown in the ImageView. Each touch point is mapped from view coordinates into
 * bitmap pixels through the inverse of the view's image matrix. A round CLEAR stroke is then drawn
 * from the previous point to the new one. Done puts the edited copy in
 * ImageEditActivity.originalBitmap and returns RESULT_OK, while Back just finishes, leaving the
 * shared bitmap as it was.
 */
package anna.cityphotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import anna.cityphotoeditor.R;

/** Erases the cut-out (ImageEditActivity.originalBitmap) to transparent under finger strokes. */
public class EraseActivity extends AppCompatActivity {
    public Bitmap bitmap;
    public Canvas canvas;
    public ImageView imageView;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // copy() with mutable true is needed because a Canvas can only draw into a mutable bitmap;
        // strokes land on the copy until Done hands it over.
        bitmap = ImageEditActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // No density scaling, so the drawable's coordinates are the bitmap's pixels.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        canvas = new Canvas(bitmap);
        // CLEAR makes every covered pixel fully transparent instead of painting a colour, so the
        // paint's colour plays no part.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setStyle(Paint.Style.STROKE);
        // Round caps and joins close the gaps and corners between the short segments drawn from
        // one touch sample to the next.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        imageView = (ImageView) findViewById(R.id.erase_image);
        imageView.setImageBitmap(bitmap);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // The image matrix maps bitmap pixels to the view's content area, so its inverse
                // takes a touch point back into bitmap pixels; padding is subtracted first because
                // the matrix does not include it.
                Matrix toBitmap = new Matrix();
                imageView.getImageMatrix().invert(toBitmap);
                float[] p = {e.getX() - imageView.getPaddingLeft(), e.getY() - imageView.getPaddingTop()};
                toBitmap.mapPoints(p);
                // A 40 px on-screen brush is converted to bitmap pixels: if the picture is shown
                // at half size, the inverse scales by 2 and the stroke is 80 px wide.
                paint.setStrokeWidth(toBitmap.mapRadius(40));
                // ACTION_DOWN only records a start point, so a new touch never joins up with where
                // the last stroke ended.
                if (e.getActionMasked() != MotionEvent.ACTION_DOWN) canvas.drawLine(lastX, lastY, p[0], p[1], paint);
                lastX = p[0];
                lastY = p[1];
                imageView.invalidate();
                return true;
            }
        });
        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageEditActivity.originalBitmap = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.erase_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
