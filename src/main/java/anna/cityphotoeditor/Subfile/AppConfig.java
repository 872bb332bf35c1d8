package anna.cityphotoeditor.Subfile;

import android.graphics.Bitmap;

/**
 * Pictures and paths that the screens hand to one another.
 */
public class AppConfig {
    /** The app's folder under external storage, where saved pictures go. */
    public static String folderName = "CityPhotoEditor";
    /** The crop screen's result, read by the free-crop screen. */
    public static Bitmap croppedBitmap;
    /** The cut-out, read by the background editor. */
    public static Bitmap sourceBitmap;
    /** The background editor's saved picture, shown by the decorate screen. */
    public static Bitmap galleryBitmap;
    /** The decorate screen's saved picture, shown by the share screen. */
    public static Bitmap shareBitmap;
    /** The file of the decorate screen's saved picture. */
    public static String savedImagePath;
}
