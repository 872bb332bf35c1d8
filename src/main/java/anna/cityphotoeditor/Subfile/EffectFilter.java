/*
 * Builds colour filters for ImageViews from a table of preset effects. apply reads one row by its
 * 1-based effect number and combines a saturation matrix with a matrix for per-channel gain,
 * contrast and brightness. It then sets the result on the view as a ColorMatrixColorFilter.
 * applyOriginalEffect removes any filter. The filter lives on the view, so the bitmap's pixels are
 * never changed.
 */
package anna.cityphotoeditor.Subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects set on an ImageView, so one call previews on a thumbnail and applies to the
 * picture. Each row: saturation, red, green, blue gain, contrast (negative inverts), brightness.
 */
public class EffectFilter {
    /**
     * Effect n is row n-1, so inserting a row renumbers every later applyEffectN.
     */
    static final float[][] EFFECTS = {
            {0, 1, 1, 1, 1, 0},              // 1 grey
            {0, 1.07f, .74f, .43f, 1, 0},    // 2 sepia
            {1, 1, 1, 1, -1, -1},            // 3 inverted
            {1, 1.2f, 1, .8f, 1, 0},         // 4 warm
            {1, .8f, 1, 1.2f, 1, 0},         // 5 cool
            {.6f, 1, 1, 1, .7f, 20},         // 6 faded
            {1, 1, 1, 1, 1.6f, 0},           // 7 high contrast
            {1, 1, 1, 1, 1, 50},             // 8 bright
            {1, 1, 1, 1, 1, -60},            // 9 dark
            {2, 1, 1, 1, 1, 0},              // 10 vivid
            {.3f, 1, 1, 1, 1, 0},            // 11 muted
            {1, 1.4f, .8f, .8f, 1, 0},       // 12 red
            {1, .8f, 1.4f, .8f, 1, 0},       // 13 green
            {1, .8f, .8f, 1.4f, 1, 0},       // 14 blue
            {1, 1.2f, .8f, 1.3f, 1, 0},      // 15 purple
            {1, 1.3f, 1.2f, .6f, 1, 0},      // 16 yellow
            {1, .6f, 1.2f, 1.2f, 1, 0},      // 17 cyan
            {0, 1, 1, 1, 1.8f, 0},           // 18 noir
            {0, 1, 1, 1, -1, -1},            // 19 grey negative
            {.5f, 1.1f, 1, .8f, .8f, 15},    // 20 vintage
            {1, 1, 1, 1, .5f, 0},            // 21 low contrast
            {1.3f, 1.3f, 1, .7f, 1.1f, 10},  // 22 sunset
    };

    static void apply(ImageView v, int effect) {
        // effect is 1-based: 0 or anything above 22 throws ArrayIndexOutOfBoundsException.
        float[] e = EFFECTS[effect - 1];
        // The offset keeps mid-grey fixed under contrast: o = brightness + 128(1 - c), so 128 maps
        // to 128c + 128 - 128c = 128. For the inverted row, c = -1 and brightness = -1 give o =
        // 255, so each channel v becomes 255 - v.
        float c = e[4], o = e[5] + 128 * (1 - c);
        ColorMatrix m = new ColorMatrix();
        // Saturation 0 gives greyscale, 1 keeps colour as it is, and values above 1 strengthen it.
        m.setSaturation(e[0]);
        // postConcat applies saturation first and then this matrix: each of R, G and B is
        // multiplied by its gain times c and shifted by o, while alpha passes through. For the
        // faded row, c = .7 and o = 58.4, so a channel of 200 becomes 198.4; results are clamped
        // to 0..255.
        m.postConcat(new ColorMatrix(new float[]{
                e[1] * c, 0, 0, 0, o, 0, e[2] * c, 0, 0, o, 0, 0, e[3] * c, 0, o, 0, 0, 0, 1, 0}));
        v.setColorFilter(new ColorMatrixColorFilter(m));
    }

    public static void applyOriginalEffect(ImageView v) { v.clearColorFilter(); }
    public static void applyEffect1(ImageView v) { apply(v, 1); }
    public static void applyEffect2(ImageView v) { apply(v, 2); }
    public static void applyEffect3(ImageView v) { apply(v, 3); }
    public static void applyEffect4(ImageView v) { apply(v, 4); }
    public static void applyEffect5(ImageView v) { apply(v, 5); }
    public static void applyEffect6(ImageView v) { apply(v, 6); }
    public static void applyEffect7(ImageView v) { apply(v, 7); }
    public static void applyEffect8(ImageView v) { apply(v, 8); }
    public static void applyEffect9(ImageView v) { apply(v, 9); }
    public static void applyEffect10(ImageView v) { apply(v, 10); }
    public static void applyEffect11(ImageView v) { apply(v, 11); }
    public static void applyEffect12(ImageView v) { apply(v, 12); }
    public static void applyEffect13(ImageView v) { apply(v, 13); }
    public static void applyEffect14(ImageView v) { apply(v, 14); }
    public static void applyEffect15(ImageView v) { apply(v, 15); }
    public static void applyEffect16(ImageView v) { apply(v, 16); }
    public static void applyEffect17(ImageView v) { apply(v, 17); }
    public static void applyEffect18(ImageView v) { apply(v, 18); }
    public static void applyEffect19(ImageView v) { apply(v, 19); }
    public static void applyEffect20(ImageView v) { apply(v, 20); }
    public static void applyEffect21(ImageView v) { apply(v, 21); }
    public static void applyEffect22(ImageView v) { apply(v, 22); }
}
