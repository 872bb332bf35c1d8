package anna.cityphotoeditor.shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's RenderScript compute driver, which the Robolectric host lacks: a
 * Gaussian blur (sigma 0.4 r + 0.6, as the driver's) from the input allocation's bitmap into the
 * output allocation's bitmap. Allocation.createFromBitmap keeps the bitmap itself, so copyTo,
 * a no-op here, is not needed.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    Allocation input;
    float radius = 5;

    @Implementation
    protected void setInput(Allocation a) { input = a; }

    /**
     * No range check here; the platform's setRadius throws for a radius outside (0, 25].
     */
    @Implementation
    protected void setRadius(float r) { radius = r; }

    @Implementation
    protected void forEach(Allocation out) throws Exception {
        Field f = Allocation.class.getDeclaredField("mBitmap");
        f.setAccessible(true);
        Bitmap src = (Bitmap) f.get(input), dst = (Bitmap) f.get(out);
        int w = src.getWidth(), h = src.getHeight(), n = (int) Math.ceil(radius);
        float s = 0.4f * radius + 0.6f, sum = 0;
        float[] k = new float[2 * n + 1];
        for (int i = -n; i <= n; i++) sum += k[i + n] = (float) Math.exp(-i * i / (2 * s * s));
        for (int i = 0; i < k.length; i++) k[i] /= sum;
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        p = pass(pass(p, w, h, k, 1, w), w, h, k, w, h);
        dst.setPixels(p, 0, w, 0, 0, w, h);
    }

    /** One 1-D pass: step 1 runs along rows (len = width), step w along columns (len = height). */
    static int[] pass(int[] p, int w, int h, float[] k, int step, int len) {
        int[] o = new int[p.length];
        int n = k.length / 2;
        for (int j = 0; j < p.length; j++) {
            int at = step == 1 ? j % w : j / w;
            float[] c = new float[4];
            for (int i = -n; i <= n; i++) {
                int q = p[j + step * (Math.min(len - 1, Math.max(0, at + i)) - at)];
                for (int b = 0; b < 4; b++) c[b] += k[i + n] * (q >>> 8 * b & 255);
            }
            for (int b = 0; b < 4; b++) o[j] |= Math.min(255, Math.round(c[b])) << 8 * b;
        }
        return o;
    }
}
