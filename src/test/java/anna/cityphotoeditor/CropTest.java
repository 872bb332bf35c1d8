/*
 * Tests the cropping screens with a picture in which every pixel has its own colour, so any output
 * pixel reveals exactly where it came from. Crop2Activity is given a file URI string in the
 * "uri_img" extra. It is checked for aspect-button highlighting, centred frame sizes, rotation,
 * frame dragging and clamping, and failure on a missing file. On done, it must scale the crop to
 * display width in AppConfig.croppedBitmap and open FreeCropActivity. FreeCropActivity must cut
 * along a traced outline into AppConfig.sourceBitmap and then open ImageEditActivity.
 */
package anna.cityphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.widget.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import anna.cityphotoeditor.Activity.*;
import anna.cityphotoeditor.Subfile.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    // each pixel its own colour
    static Bitmap picture(int w, int h) {
        int[] c = new int[w * h];
        // The pixel index fills the low 24 bits, so pixel (x, y) gets colour 0xFF000000 | (y·w +
        // x); for example, (3, 2) in a 1000-wide picture is 2003. This stays unique up to 16 777
        // 216 pixels.
        for (int i = 0; i < c.length; i++) c[i] = 0xFF000000 | i;
        return Bitmap.createBitmap(c, w, h, Bitmap.Config.ARGB_8888);
    }

    static void touch(ImageView v, int action, float x, float y) { // x, y in picture pixels
        // Maps picture coordinates through the view's image matrix to view coordinates; the action
        // values 0, 1 and 2 are DOWN, UP and MOVE.
        float[] p = {x, y};
        v.getImageMatrix().mapPoints(p);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
    }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    static String next(Activity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh 1000×600
     * picture.
     */
    Bitmap pic = picture(1000, 600);

    Crop2Activity crop() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        // The picture is stored as lossless PNG so colours decode back exactly; the activity reads
        // it through the file URI in "uri_img".
        pic.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        Intent i = new Intent().putExtra("uri_img", Uri.fromFile(f).toString());
        return Robolectric.buildActivity(Crop2Activity.class, i).setup().get();
    }

    @Test
    public void eachShapeHighlightsOnlyItselfAndSetsItsFrame() throws Exception {
        Crop2Activity a = crop();
        int[][] shapes = { // button, icon, label, crop width, height
            {R.id.buttonFree, R.id.iv_free, R.id.tv_free, 1000, 600},
            {R.id.button1_1, R.id.iv_one11, R.id.tv_one11, 600, 600},
            {R.id.buttonFitImage, R.id.iv_fitImage, R.id.tv_fitImage, 1000, 600},
            {R.id.button3_4, R.id.iv_34, R.id.tv_34, 450, 600},
            {R.id.button4_3, R.id.iv_43, R.id.tv_43, 800, 600},
            {R.id.button9_16, R.id.iv_916, R.id.tv_916, 337, 600},
            {R.id.button16_9, R.id.iv_169, R.id.tv_169, 1000, 562},
            {R.id.buttonCustom, R.id.iv_custom, R.id.tv_custom, 840, 600},
            {R.id.buttonCircle, R.id.iv_circle, R.id.tv_circle, 600, 600},
            {R.id.buttonShowCircleButCropAsSquare, R.id.iv_squrecircle, R.id.tv_squrecircle, 600, 600}};
        // After each click, every shape's icon filter and label colour is checked: the clicked
        // shape must use custom_main and all the others white. The expected sizes follow from the
        // 1000×600 picture; for example, 9:16 gives 600 × 9 / 16 = 337.5, so 337, and 16:9 gives
        // 1000 × 9 / 16 = 562.5, so 562.
        for (int[] s : shapes) {
            click(a, s[0]);
            for (int[] o : shapes) {
                int c = a.getColor(o == s ? R.color.custom_main : R.color.white);
                assertEquals(new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_ATOP),
                        ((ImageView) a.findViewById(o[1])).getColorFilter());
                assertEquals(c, ((TextView) a.findViewById(o[2])).getCurrentTextColor());
            }
            Bitmap b = a.cropImageView.getCroppedBitmap();
            assertEquals(s[3], b.getWidth());
            assertEquals(s[4], b.getHeight());
            // centred; only the circle crop is transparent at its corners
            int corner = pic.getPixel((1000 - s[3]) / 2, (600 - s[4]) / 2);
            assertEquals(s[0] == R.id.buttonCircle ? 0 : corner, b.getPixel(0, 0));
        }
    }

    @Test
    public void rotateTurnsThePictureAndBackCloses() throws Exception {
        Crop2Activity a = crop();
        click(a, R.id.buttonFitImage);
        // A right turn makes the full picture 600×1000 and moves its top-left pixel to the
        // top-right corner (599, 0).
        click(a, R.id.buttonRotateRight);
        Bitmap b = a.cropImageView.getCroppedBitmap();
        assertEquals(600, b.getWidth());
        assertEquals(1000, b.getHeight());
        assertEquals(pic.getPixel(0, 0), b.getPixel(599, 0));
        click(a, R.id.buttonRotateLeft);
        // Two left turns after one right turn leave a net left turn, which puts the original
        // top-left pixel at the bottom-left (0, 999).
        click(a, R.id.buttonRotateLeft);
        assertEquals(pic.getPixel(0, 0), a.cropImageView.getCroppedBitmap().getPixel(0, 999));
        click(a, R.id.Iv_back_crop);
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneHandsTheDraggedFrameScaledToTheDisplayOn() throws Exception {
        Crop2Activity a = crop();
        click(a, R.id.button3_4);
        // The 3:4 frame is 450 wide and starts at x 275; dragging it 400 px left would pass the
        // edge, so it must stop at x 0, which the pixel check below confirms.
        touch(a.cropImageView, 0, 500, 300); // drag past the left edge
        touch(a.cropImageView, 2, 100, 300);
        touch(a.cropImageView, 1, 100, 300);
        assertEquals(pic.getPixel(0, 0), a.cropImageView.getCroppedBitmap().getPixel(0, 0));
        click(a, R.id.buttonDone);
        Bitmap b = AppConfig.croppedBitmap;
        android.view.Display d = a.getWindowManager().getDefaultDisplay();
        // The handed-on crop must be scaled to the display width while keeping the 3:4 ratio and
        // fitting the display height.
        assertEquals(d.getWidth(), b.getWidth());
        assertTrue(b.getHeight() <= d.getHeight());
        assertEquals(0.75, b.getWidth() / (double) b.getHeight(), 0.01);
        assertEquals(FreeCropActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPictureThatCannotBeOpenedClosesTheCropScreen() {
        Intent i = new Intent().putExtra("uri_img", Uri.fromFile(new File("/missing.png")).toString());
        Crop2Activity a = Robolectric.buildActivity(Crop2Activity.class, i).setup().get();
        assertEquals("This picture can't be opened", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void freeCropCutsAlongTheTracedOutline() {
        Bitmap p = AppConfig.croppedBitmap = picture(200, 100);
        FreeCropActivity a = Robolectric.setupActivity(FreeCropActivity.class);
        // A non-identity matrix means the picture is shown scaled, which is why touch() maps
        // picture coordinates before dispatching.
        assertFalse(a.imageView.getImageMatrix().isIdentity()); // shown scaled
        touch(a.imageView, 0, 50, 20);
        touch(a.imageView, 2, 150, 20);
        touch(a.imageView, 2, 150, 80);
        // Traces the rectangle (50, 20)–(150, 80) in picture pixels, closed by lifting the finger.
        touch(a.imageView, 1, 50, 80);
        click(a, R.id.btn_done_free);
        Bitmap b = AppConfig.sourceBitmap;
        // (160, 50) lies outside the traced outline and must be transparent; the two inside points
        // keep their source colour.
        assertEquals(0, b.getPixel(160, 50));
        assertEquals(p.getPixel(60, 30), b.getPixel(60, 30));
        assertEquals(p.getPixel(140, 70), b.getPixel(140, 70));
        assertEquals(ImageEditActivity.class.getName(), next(a));
    }

    @Test
    public void freeCropWithNothingTracedPassesTheWholePicture() {
        AppConfig.croppedBitmap = picture(200, 100);
        FreeCropActivity a = Robolectric.setupActivity(FreeCropActivity.class);
        click(a, R.id.btn_done_free);
        // With nothing traced, the whole picture passes through with the same pixels.
        assertTrue(AppConfig.croppedBitmap.sameAs(AppConfig.sourceBitmap));
        click(a, R.id.btn_back_free);
        assertTrue(a.isFinishing());
    }
}
