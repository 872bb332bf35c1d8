/*
 * Turns the text typed into the EditText into a bitmap. done draws it in the custom_main colour at
 * 40 dp onto a transparent bitmap sized to the text's measured width and the font's height. It
 * stores that bitmap in the static textBitmap and finishes with RESULT_OK, and the caller reads
 * the result from there.
 */
package anna.cityphotoeditor.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anna.cityphotoeditor.R;

/** Takes typed text and returns it, drawn on a transparent bitmap its size, in textBitmap. */
public class TextDemoActivity extends AppCompatActivity {
    /**
     * Static so the caller can read it after this activity finishes; it holds the most recent text
     * drawn.
     */
    public static Bitmap textBitmap;
    public EditText editText;
    public Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        editText = findViewById(R.id.edit_text);
        doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    /** Empty text only shows a Toast; the screen stays open. */
    public void done() {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(this, "Type some text first", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.custom_main));
        // 40 dp in pixels: at density 2 the text size is 80 px.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Width is the text's advance width and height is descent minus ascent (ascent is
        // negative), both rounded up to whole pixels.
        textBitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(fm.descent - fm.ascent), Bitmap.Config.ARGB_8888);
        // drawText's y is the baseline, so placing it at -ascent puts the top of the font's ascent
        // at the bitmap's top edge.
        new Canvas(textBitmap).drawText(text, 0, -fm.ascent, paint);
        setResult(RESULT_OK);
        finish();
    }
}
