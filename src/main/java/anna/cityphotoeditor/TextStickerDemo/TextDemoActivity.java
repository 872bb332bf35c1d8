package anna.cityphotoeditor.TextStickerDemo;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

/** SKELETON */
public class TextDemoActivity extends AppCompatActivity {
    public static Bitmap textBitmap;
}
