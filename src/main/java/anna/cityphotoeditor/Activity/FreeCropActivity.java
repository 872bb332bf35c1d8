/*
 * Lets the user trace a freehand outline over AppConfig.croppedBitmap and cuts the picture along
 * it. Touch points are mapped into picture pixels. Each point extends a Path and is drawn as a red
 * line on a display copy, so the picture itself is never marked. Done publishes the cut-out as
 * AppConfig.sourceBitmap, or the whole picture when nothing was traced, then starts
 * ImageEditActivity. This screen is not finished and stays on the back stack.
 */
package anna.cityphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import anna.cityphotoeditor.R;
import anna.cityphotoeditor.Subfile.AppConfig;

/**
 * Free crop screen: the user traces round the part to keep; Done cuts the picture along the
 * outline (transparent outside) into AppConfig.sourceBitmap and opens the editor.
 */
public class FreeCropActivity extends AppCompatActivity {
    public ImageView imageView;
    public Bitmap picture, shown;
    public Canvas outlineCanvas;
    public Path outline = new Path();
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float[] last;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // picture is the shared bitmap itself and is only read here; all red marking goes onto
        // shown.
        picture = AppConfig.croppedBitmap;
        // the outline is drawn on a copy, in picture pixels, so it lies where the cut will go
        shown = picture.copy(Bitmap.Config.ARGB_8888, true);
        outlineCanvas = new Canvas(shown);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(4);
        outlinePaint.setColor(Color.RED);
        imageView = (ImageView) findViewById(R.id.iv_free_crop);
        imageView.setImageBitmap(shown);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the picture is shown scaled: map the touch back to picture pixels
                float[] p = {event.getX(), event.getY()};
                Matrix toPicture = new Matrix();
                // Inverting the image matrix turns view coordinates into picture pixels, so
                // outline points line up with the bitmap that cutOut later cuts.
                imageView.getImageMatrix().invert(toPicture);
                toPicture.mapPoints(p);
                // Each new ACTION_DOWN starts a fresh contour with moveTo, so several traces
                // become several sub-paths of one outline; every other event, ACTION_UP included,
                // extends the current one.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    outline.moveTo(p[0], p[1]);
                } else {
                    outline.lineTo(p[0], p[1]);
                    // last is the previous mapped point, set by the ACTION_DOWN that opened this
                    // gesture.
                    outlineCanvas.drawLine(last[0], last[1], p[0], p[1], outlinePaint);
                    imageView.invalidate();
                }
                // p is a new array on every event, so keeping the reference is enough.
                last = p;
                return true;
            }
        });
        findViewById(R.id.btn_back_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_done_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty outline (Done before any touch) would leave nothing, so the uncut
                // picture is passed on instead.
                AppConfig.sourceBitmap = outline.isEmpty() ? picture : cutOut();
                startActivity(new Intent(FreeCropActivity.this, ImageEditActivity.class));
            }
        });
    }

    /**
     * Builds the cut-out in two passes on a transparent bitmap of the picture's size. First the
     * outline is filled with the default Paint (opaque black, FILL style, each contour closed for
     * filling) to make a mask. Then the picture is drawn with SRC_IN, which keeps source pixels
     * only where the mask has alpha and scales them by it. Everything outside the outline stays
     * transparent, and anti-aliasing softens the edge.
     */
    public Bitmap cutOut() {
        Bitmap cut = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(outline, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, 0, 0, paint);
        return cut;
    }
}
