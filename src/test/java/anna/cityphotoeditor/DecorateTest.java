/*
 * Tests the decorating screen, Image_Edit_Screen. Before each test, open() makes it show a 40×30
 * solid RED AppConfig.galleryBitmap and builds it visible, so its views are laid out with real
 * sizes. The tests cover colour-filter effects and restoring the original, overlay choice, sticker
 * add, drag, select and delete on mainFrame, and text stickers returned from TextDemoActivity.
 * They also cover saving to the app folder and sharing the saved file. The helpers render a view
 * and sample its centre, push RED through an ImageView's colour filter to fingerprint an effect,
 * and compare a shown bitmap with a drawable resource.
 */
package anna.cityphotoeditor;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import anna.cityphotoeditor.Activity.Image_Edit_Screen;
import anna.cityphotoeditor.Activity.Share_Activity;
import anna.cityphotoeditor.TextStickerDemo.StickerImageView;
import anna.cityphotoeditor.TextStickerDemo.TextDemoActivity;
import anna.cityphotoeditor.Subfile.AppConfig;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DecorateTest {
    /**
     * Because the three channels differ, a greyscale result (red equal to blue) and any other
     * recolouring are easy to detect.
     */
    static final int RED = Color.rgb(200, 60, 30);

    Image_Edit_Screen open() {
        AppConfig.galleryBitmap = bitmap(40, 30);
        AppConfig.galleryBitmap.eraseColor(RED);
        // visible() attaches the window so layout runs; centre() and the touch coordinates depend
        // on non-zero view sizes.
        return Robolectric.buildActivity(Image_Edit_Screen.class).setup().visible().get();
    }

    static Bitmap bitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    static int centre(View v) {
        // Bitmap.createBitmap throws for a zero width or height, so this needs a laid-out view.
        Bitmap b = bitmap(v.getWidth(), v.getHeight());
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /**
     * Returns the colour RED becomes under the view's filter; with no filter set it stays RED, so
     * different results mean different effects.
     */
    static int through(ImageView v) {
        Bitmap b = bitmap(1, 1);
        Paint p = new Paint();
        p.setColor(RED);
        p.setColorFilter(v.getColorFilter());
        new Canvas(b).drawPaint(p);
        return b.getPixel(0, 0);
    }

    /**
     * Compares pixels with the decoded resource rather than drawable identity, and needs a
     * BitmapDrawable.
     */
    static boolean shows(ImageView v, int resId) {
        Bitmap art = BitmapFactory.decodeResource(v.getResources(), resId);
        return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(art);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    StickerImageView sticker(Image_Edit_Screen s, int i) {
        // mainFrame holds two views before any sticker, so stickers start at index 2 in the order
        // they are added.
        return (StickerImageView) s.mainFrame.getChildAt(i);
    }

    @Test
    public void effectsRecolourTheShownPictureAndOriginalRestoresIt() {
        Image_Edit_Screen s = open();
        assertEquals(RED, centre(s.galleryImage));
        s.effectButton.performClick();
        assertEquals(VISIBLE, s.allList.getVisibility());
        assertEquals(VISIBLE, s.effectScroll.getVisibility());
        HashSet<Integer> previews = new HashSet<>();
        ViewGroup row = (ViewGroup) s.effectScroll.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) previews.add(through((ImageView) row.getChildAt(i)));
        // All 23 previews must produce different colours from RED, so no two effects, and the
        // plain preview, share a filter.
        assertEquals(23, previews.size());

        s.effectThumb1.performClick();
        int grey = centre(s.galleryImage);
        assertNotEquals(RED, grey);
        // The first effect must turn RED grey, with equal red and blue channels.
        assertEquals(Color.red(grey), Color.blue(grey));
        s.effectThumb22.performClick();
        // The full picture must match what the thumbnail's own filter does to RED.
        assertEquals(through(s.effectThumb22), centre(s.galleryImage));
        s.originalEffectView.performClick();
        assertEquals(RED, centre(s.galleryImage));

        s.closeAllListButton.performClick();
        assertEquals(GONE, s.allList.getVisibility());
        s.backButton.performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void anOverlayLiesOverThePictureAndNoneClearsIt() {
        Image_Edit_Screen s = open();
        s.overlayButton.performClick();
        assertEquals(VISIBLE, s.overlayList.getVisibility());
        assertEquals(21, s.overlayList.getAdapter().getCount());
        // performItemClick takes a null view, the position and the id; position 0 is expected to
        // clear the overlay with the trans drawable.
        s.overlayList.performItemClick(null, 3, 3);
        assertTrue(shows(s.overlayImage, R.drawable.effect_3));
        s.overlayList.performItemClick(null, 0, 0);
        assertTrue(shows(s.overlayImage, R.drawable.trans));
    }

    @Test
    public void stickersAreAddedMovedSelectedAndDeleted() {
        Image_Edit_Screen s = open();
        s.stickerButton.performClick();
        assertEquals(40, s.stickerList.getAdapter().getCount());
        s.stickerList.performItemClick(null, 0, 0);
        s.stickerList.performItemClick(null, 39, 39);
        // Runs work posted while the stickers were added, after which the frame must hold both
        // stickers above its two base views.
        idle();
        assertEquals(4, s.mainFrame.getChildCount());
        StickerImageView first = sticker(s, 2), last = sticker(s, 3);
        assertTrue(shows(first.image, R.drawable.sticker_1));
        assertTrue(shows(last.image, R.drawable.sticker_40));
        float x = s.mainFrame.getWidth() / 2f, y = s.mainFrame.getHeight() / 2f;

        // The last sticker added lies on top, so the drag at the centre moves it 150 px and hides
        // its delete control.
        BackgroundEditorTest.stroke(s.mainFrame, x, y, x + 150, y); // drags the top sticker aside
        assertEquals(150, last.box.getTranslationX(), 0);
        assertEquals(INVISIBLE, last.delete.getVisibility());
        // With the top sticker moved aside, a tap at the centre reaches the first sticker, which
        // shows its border while the other stays deselected.
        BackgroundEditorTest.tap(s.mainFrame, x, y); // on the first sticker, now bare
        assertEquals(VISIBLE, first.border.getVisibility());
        assertEquals(INVISIBLE, last.delete.getVisibility());
        // A tap at (5, 5) misses every sticker and must hide the first sticker's delete control.
        BackgroundEditorTest.tap(s.mainFrame, 5, 5);
        assertEquals(INVISIBLE, first.delete.getVisibility());

        first.delete.performClick();
        assertEquals(3, s.mainFrame.getChildCount());
        // Deleting removes the view, so the remaining sticker shifts down to index 2.
        assertSame(last, sticker(s, 2));
    }

    @Test
    public void typedTextComesBackAsASticker() {
        Image_Edit_Screen s = open();
        s.textButton.performClick();
        Intent asked = shadowOf(s).getNextStartedActivity();
        TextDemoActivity t = Robolectric.buildActivity(TextDemoActivity.class, asked).setup().get();
        t.doneButton.performClick();
        // With empty text, done must refuse with a toast and keep the text screen open.
        assertEquals("Type some text first", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());

        t.editText.setText("Hello");
        t.doneButton.performClick();
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        Bitmap text = TextDemoActivity.textBitmap;
        assertTrue(text.getWidth() > text.getHeight());
        // The typed text is rendered on a transparent, landscape-shaped bitmap that is not blank.
        assertEquals(0, Color.alpha(text.getPixel(0, 0)));
        assertFalse(text.sameAs(bitmap(text.getWidth(), text.getHeight())));

        shadowOf(s).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(3, s.mainFrame.getChildCount());
        // The returned sticker must hold the very same bitmap object as
        // TextDemoActivity.textBitmap, not a copy.
        assertSame(text, ((BitmapDrawable) sticker(s, 2).image.getDrawable()).getBitmap());

        s.stickerButton.performClick();
        s.stickerList.performItemClick(null, 0, 0);
        idle();
        float x = s.mainFrame.getWidth() / 2f, y = s.mainFrame.getHeight() / 2f;
        BackgroundEditorTest.stroke(s.mainFrame, x, y, x + 150, y);
        BackgroundEditorTest.tap(s.mainFrame, x, y); // on the text sticker
        assertEquals(VISIBLE, sticker(s, 2).border.getVisibility());
        assertEquals(INVISIBLE, sticker(s, 3).delete.getVisibility());
    }

    @Test
    public void saveWritesTheFrameAsJpegAndShareOffersThatFile() throws Exception {
        Image_Edit_Screen s = open();
        s.stickerButton.performClick();
        s.stickerList.performItemClick(null, 0, 0);
        idle();
        StickerImageView st = sticker(s, 2);
        st.performClick();

        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        // A plain file created at the folder's path blocks the directory, so this save must fail
        // with a toast and start no activity.
        assertTrue(folder.createNewFile()); // a file where the folder goes: the write fails
        s.saveButton.performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        folder.delete();

        s.saveButton.performClick();
        assertEquals(GONE, s.allList.getVisibility());
        // Saving hides the list and the sticker's delete control, so the controls are hidden when
        // the save is done.
        assertEquals(INVISIBLE, st.delete.getVisibility());
        File saved = new File(AppConfig.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), AppConfig.folderName), saved.getParentFile());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // The first broadcast the app sends must carry the saved file's path as its data.
        assertEquals(saved.getPath(), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData().getPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(s.mainFrame.getHeight(), BitmapFactory.decodeFile(saved.getPath()).getHeight());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), next.getComponent().getClassName());

        Share_Activity share = Robolectric.buildActivity(Share_Activity.class, next).setup().get();
        assertSame(AppConfig.shareBitmap, ((BitmapDrawable) share.shareImage.getDrawable()).getBitmap());
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The receiving app gets read access to the content URI through the grant flag rather than
        // a file path.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            // Reading the shared content URI must return exactly the bytes written to disk.
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        share.findViewById(R.id.btn_back).performClick();
        assertTrue(share.isFinishing());
    }
}
