/*
 * Shows the image from AppConfig.sourceBitmap, cropped onto a smaller canvas, in an ImageView with
 * an ImageTouchListener attached, over a background that can be a picked color, a gallery photo or
 * one of the bundled presets, optionally blurred with RenderScript. The tool buttons all route
 * through onClick, which toggles the background panel, mirrors the foreground, opens the eraser
 * screen, shows the blur seek bar or saves. Static fields (originalBitmap, the image size,
 * imagePath and the three selection flags) carry state between this activity, the eraser screen
 * and later instances. Saving rasterizes the whole root layout, writes it as a JPEG, hands the
 * bitmap on through AppConfig.galleryBitmap and finishes.
 */
package anna.cityphotoeditor.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anna.cityphotoeditor.R;
import anna.cityphotoeditor.Subfile.AppConfig;
import anna.cityphotoeditor.Subfile.HorizontalListView;
import anna.cityphotoeditor.Subfile.ImageTouchListener;
import anna.cityphotoeditor.Subfile.ThumbnailAdapter;
import anna.cityphotoeditor.Subfile.ThumbnailItem;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static and read by composeBaseBitmap whenever the foreground is rebuilt, so anything that
     * reassigns it changes the next rebuild.
     */
    public static Bitmap originalBitmap;
    /**
     * workingBitmap is what mainImageView shows; mirroredBitmap is kept as its horizontal mirror,
     * and both are flipped together so they stay opposite.
     */
    public Bitmap workingBitmap;
    public Bitmap mirroredBitmap;

    public ImageView mainImageView;
    public ImageView bgImageView;
    public ImageView backgroundImageView;
    public ImageView zoomCloseView;



    /**
     * Static size that composeBaseBitmap scales from; set from originalBitmap in onCreate, but
     * overwritten with the root view's size by captureView.
     */
    public static int imageHeight;
    public static int imageWidth;
    public int screenHeight;
    public int screenWidth;
    public InputStream inputStream;
    /**
     * Static path of the last gallery photo that decoded; together with photoSelected it lets
     * onCreate and the seek bar decode that photo again.
     */
    public static String imagePath;
    /**
     * Static background-source flags that outlive this activity instance. They are not kept
     * exclusive: a preset clears the other two, a gallery pick clears only colorSelected, and the
     * color picker sets only its own flag, so more than one can be true and the blur case checks
     * colorSelected first.
     */
    public static Boolean colorSelected=false,photoSelected=false,presetSelected=false;
    public int initialColor=Color.WHITE;
    public InterstitialAd interstitialAd;


    /**
     * Bitmap the seek bar blurs when no gallery photo is active; starts as preset b1 and is
     * replaced by each preset pick.
     */
    public Bitmap blurSourceBitmap;
    public ArrayList<ThumbnailItem> thumbItems;

    public HorizontalListView bgListView;
    public LinearLayout backgroundButton;
    public LinearLayout eraserLayout;
    public LinearLayout backgroundsPanel;
    public LinearLayout flipLayout;
    public LinearLayout saveLayout;
    public LinearLayout blurLayout;
    public RelativeLayout bottomLayout;
    public SeekBar blurSeekBar;
    public TextView flipLabel;
    public ImageView flipImageView;
    public TextView eraseLabel;
    public TextView bgLabel;
    public TextView blurLabel;
    public ImageView eraseImageView;
    public ImageView blurImageView;
    public RelativeLayout rootLayout;
    public TextView saveLabel;
    public ImageView saveImageView;

    @Override
    public void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);

        setContentView(R.layout.activity_image_edit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        interstitialAd = createInterstitialAd();
        loadInterstitialAd();


        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // AppConfig.sourceBitmap must already hold a bitmap when this activity starts; its width and
      // height seed imageWidth and imageHeight.
      originalBitmap = AppConfig.sourceBitmap;
            // Views are bound before any image work because updateMainImage and loadThumbnails use
            // mainImageView and bgListView.
            bindViews();

        imageWidth =originalBitmap.getWidth();
        imageHeight =originalBitmap.getHeight();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        // The foreground is built at 80% by 70% of the source size, so a 1000x800 source gives an
        // 800x560 bitmap, and a mirrored copy is made from it.
        workingBitmap = composeBaseBitmap();
        mirroredBitmap = flipBitmap(workingBitmap);
        updateMainImage();

        loadThumbnails();


        // Because photoSelected is static, a photo chosen in an earlier visit is decoded again
        // from imagePath and shown with the lightest blur; otherwise only the default blur source
        // is prepared and the background view is not changed here.
        if(photoSelected){
            blurSourceBitmap= BitmapFactory.decodeFile(imagePath);
            backgroundImageView.setImageBitmap(blurBitmap(blurSourceBitmap, 0.25f));
        }
        else{
            blurSourceBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b1);
        }
        // Bound after bindViews, though the list listener set there uses it; that listener only
        // reads it on a click, after onCreate has finished.
        blurSeekBar=(SeekBar) findViewById(R.id.seekbarBlurRadius);

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The blur runs once when the drag ends, not on every progress step, since each call
            // builds a RenderScript context and a full-size bitmap.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


                // Progress is used directly as the radius; blurBitmap clamps it, so 0 becomes 0.1
                // and anything above 25 becomes 25.
                float radius = blurSeekBar.getProgress();
               // Both branches blur an unblurred source and only replace the ImageView's bitmap,
               // so moving the bar back down lowers the blur again.
               if(photoSelected){
                   blurSourceBitmap= BitmapFactory.decodeFile(imagePath);
                   getBackgroundImageView(ImageEditActivity.this).setImageBitmap(blurBitmap(blurSourceBitmap, radius));
               }
                else{
                   getBackgroundImageView(ImageEditActivity.this).setImageBitmap(blurBitmap(blurSourceBitmap, radius));

               }


            }
        });
    }

    /**
     * Looks up the editing views, registers this activity as click handler for the tool buttons
     * and wires the background list; must run before anything that touches these fields.
     */
    public final void bindViews() {
        blurLayout=(LinearLayout)findViewById(R.id.blur);
        blurLayout.setOnClickListener(this);
        bgListView=(HorizontalListView)findViewById(R.id.list_bg);

        zoomCloseView=(ImageView) findViewById(R.id.close_zoom_pan);
        zoomCloseView.setOnClickListener(this);

        backgroundImageView=(ImageView)findViewById(R.id.background);
        backgroundImageView.setOnClickListener(this);

        rootLayout=(RelativeLayout) findViewById(R.id.rootRelative);

        backgroundsPanel=(LinearLayout)findViewById(R.id.backgrounds);
        eraserLayout=(LinearLayout)findViewById(R.id.eraser);
        eraserLayout.setOnClickListener(this);

        flipLayout=(LinearLayout)findViewById(R.id.flip);
        flipLayout.setOnClickListener(this);

        bottomLayout=(RelativeLayout)findViewById(R.id.bottomitem);
        backgroundButton=(LinearLayout)findViewById(R.id.backgrond_button);
        backgroundButton.setOnClickListener(this);

        saveLayout=(LinearLayout)findViewById(R.id.save);
        saveLayout.setOnClickListener(this);
        bindFilterViews();
        this.mainImageView = (ImageView) this.findViewById(R.id.imagef1_1);

        this.mainImageView.setOnTouchListener(new ImageTouchListener());
        bgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions must match the order built in loadThumbnails: 0 is the color entry, 1
                // the gallery entry, and 2 onward the presets. The resource id is read for every
                // position but used only by presets.
                int photoId = getThumbItems(ImageEditActivity.this).get(position).getImageResId();
                if(position==0) {
                    // The blur bar is hidden because a flat color has nothing to blur; the flags
                    // change only when the picker's OK is pressed.
                    invokeColorPicker(ImageEditActivity.this);
                    blurSeekBar.setVisibility(View.GONE);
                }
                else if(position==1){
                    // The result arrives in onActivityResult under request code 102, and the flags
                    // are updated there only if the photo decodes.
                    invokeGallery(ImageEditActivity.this);
                }
                else{
                    // A preset makes itself the only active source and is shown with the lightest
                    // blur, 0.25.
                    presetSelected=true;
                    colorSelected=false;
                    photoSelected=false;
                    blurSourceBitmap= BitmapFactory.decodeResource(getResources(),photoId);
                    getBackgroundImageView(ImageEditActivity.this).setImageBitmap(blurBitmap(blurSourceBitmap, 0.25f));
                }
            }
        });




    }

    /**
     * Binds the icon and label of each tool so resetFilterColors and onClick can recolor them.
     */
    public final void bindFilterViews() {
        bgImageView =(ImageView) findViewById(R.id.iv_bg);
        bgLabel=(TextView) findViewById(R.id.ttbg);

        flipImageView=(ImageView)findViewById(R.id.iv_flip);
        flipLabel=(TextView)findViewById(R.id.ttflip);

        eraseImageView =(ImageView)findViewById(R.id.iv_erase);
        blurImageView =(ImageView)findViewById(R.id.iv_blur);
        eraseLabel=(TextView) findViewById(R.id.tterase);
        blurLabel=(TextView) findViewById(R.id.ttblur);

        saveImageView =(ImageView) findViewById(R.id.iv_save);
        saveLabel=(TextView) findViewById(R.id.ttsave);

    }

    @Override
    public void onClick(View view) {
        // Cases that highlight a tool call resetFilterColors first and then tint their own icon
        // and label, so only the latest one stays tinted.
        switch (view.getId()) {

            case R.id.close_zoom_pan:
                zoomCloseView.setVisibility(View.INVISIBLE);
                break;

            case R.id.backgrond_button:
                resetFilterColors();
                bgImageView.setColorFilter(getResources().getColor(R.color.custom_main));
                bgLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Visibility is read before hideBackgroundPanel changes it, which makes the button
                // a toggle: hidden before means show and animate, visible before means stay
                // hidden.
                boolean panelHidden = backgroundsPanel.getVisibility()==View.INVISIBLE;
                hideBackgroundPanel();
                if(panelHidden)
                {
                    backgroundsPanel.setVisibility(View.VISIBLE);
                    // Slides the bottom bar up from 200 pixels below its place over 500 ms;
                    // fillAfter keeps it at the end position.
                    Animation animation = new TranslateAnimation(0, 0, 200, 0);
                    animation.setDuration(500);
                    animation.setFillAfter(true);
                    bottomLayout.startAnimation(animation);

                }
                else
                {
                    backgroundsPanel.setVisibility(View.INVISIBLE);


                }
                break;
            // Tapping the background reopens the panel; the bar is hidden here only when a color
            // is active and is not shown otherwise.
            case R.id.background:
                backgroundsPanel.setVisibility(View.VISIBLE);
                if(colorSelected){
                    blurSeekBar.setVisibility(View.GONE);
                }
                break;

            case R.id.eraser:
                resetFilterColors();
                eraseImageView.setColorFilter(getResources().getColor(R.color.custom_main));
                eraseLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Request code 1 matches the eraser case in onActivityResult.
                startActivityForResult(new Intent(this,EraseActivity.class), 1);
                break;
            case R.id.flip:
                backgroundsPanel.setVisibility(View.VISIBLE);
                resetFilterColors();
                flipImageView.setColorFilter(getResources().getColor(R.color.custom_main));
                flipLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Both bitmaps are mirrored so mirroredBitmap stays the opposite of what is shown;
                // each call allocates two new bitmaps.
                workingBitmap = flipBitmap(workingBitmap);
                mirroredBitmap = flipBitmap(mirroredBitmap);
                updateMainImage();
                break;
            case R.id.save:
                backgroundsPanel.setVisibility(View.VISIBLE);
                resetFilterColors();
                saveImageView.setColorFilter(getResources().getColor(R.color.custom_main));
                saveLabel.setTextColor(getResources().getColor(R.color.custom_main));
                saveEditedImage();
                break;
            case R.id.blur:

                // Order matters because the flags can overlap: an active color hides the bar even
                // if photoSelected or presetSelected is still true. Every other state, including
                // none selected, shows it.
                if(colorSelected){
                    blurSeekBar.setVisibility(View.GONE);
                }
                else if(photoSelected){
                    blurSeekBar.setVisibility(View.VISIBLE);
                }
                else if(presetSelected){
                    blurSeekBar.setVisibility(View.VISIBLE);
                    }
                else{
                    blurSeekBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    public final void hideBackgroundPanel(){
        backgroundsPanel.setVisibility(View.INVISIBLE);

    }

    /**
     * Static accessors that the anonymous listeners use to reach this instance's fields.
     */
    public static ImageView getBackgroundImageView(ImageEditActivity activity){
        return activity.backgroundImageView;
    }
    public static ArrayList<ThumbnailItem> getThumbItems(ImageEditActivity activity){
        return activity.thumbItems;
    }

    // Draws the source image onto a smaller canvas used as the editable foreground
    public final Bitmap composeBaseBitmap() {
        // The canvas is 80% wide and 70% tall, but the source is drawn scaled into a rect of 90%
        // by 90%, so its right and bottom edges fall outside and are cut. For 1000x800: the canvas
        // is 800x560 and the drawn size 900x720, losing 100 px on the right and 160 px at the
        // bottom.
        Bitmap result = Bitmap.createBitmap((int) ( imageWidth *0.8), (int) ( imageHeight *0.7), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap source = originalBitmap;
        int right = (int) ( imageWidth *0.9);
        int bottom = (int) ( imageHeight *0.9);
        canvas.drawBitmap(source, null, new Rect(0, 0, right, bottom), new Paint());
        return result;
    }
    /**
     * Paints every tool icon and label white; callers then tint one with custom_main.
     */
    public final void resetFilterColors() {
        bgImageView.setColorFilter(getResources().getColor(R.color.white));
        blurImageView.setColorFilter(getResources().getColor(R.color.white));
        blurLabel.setTextColor(getResources().getColor(R.color.white));
        bgLabel.setTextColor(getResources().getColor(R.color.white));
        flipImageView.setColorFilter(getResources().getColor(R.color.white));
        flipLabel.setTextColor(getResources().getColor(R.color.white));
        eraseImageView.setColorFilter(getResources().getColor(R.color.white));
        eraseLabel.setTextColor(getResources().getColor(R.color.white));
        saveImageView.setColorFilter(getResources().getColor(R.color.white));
        saveLabel.setTextColor(getResources().getColor(R.color.white));

    }
    // Mirrors the bitmap horizontally
    public final Bitmap flipBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        // preScale(-1, 1) mirrors across the vertical axis; createBitmap with a matrix places the
        // result back at the origin, so width and height are unchanged.
        matrix.preScale(-1.0F, 1.0F);
        Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        // Sets the result's density to the default 160 dpi, which governs how it is scaled when
        // drawn.
        flipped.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return flipped;
    }
    /**
     * Writes bmp as a full-quality JPEG into the AppConfig.folderName folder under external
     * storage and asks the media scanner to index it; any exception shows a toast and returns
     * false.
     */
    public final boolean saveBitmap(Bitmap bmp){
        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppConfig.folderName);

        myDir.mkdirs();



        // The name is precise to the second, so two saves in the same second use one name and the
        // second write overwrites the first file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String fname = timeStamp+ ".jpeg";
        File filenameFile = new File(myDir,fname);
        String path="file://"+ Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+AppConfig.folderName+"/"+fname;
        try (FileOutputStream out = new FileOutputStream(filenameFile)) {

            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            // Sent only after the write has finished without an exception.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }

    }
    public final void saveEditedImage(){

        // Rasterizes everything drawn inside rootLayout, background and foreground together, at
        // the view's on-screen size, and shares it with the next screen through
        // AppConfig.galleryBitmap.
        AppConfig.galleryBitmap=captureView(rootLayout);
        // A failed write stays on the editor, so the user can save again.
        if (!saveBitmap(AppConfig.galleryBitmap)) {
            return;
        }

        // On success the next screen opens and this one finishes, so going back does not return to
        // the editor.
        Intent i=new Intent(this,Image_Edit_Screen.class);
        startActivity(i);
        finish();


    }
    public final Bitmap captureView(View view) {
        // Side effect: the static imageWidth and imageHeight become the view's size, and
        // composeBaseBitmap reads them on any later rebuild.
        imageWidth =view.getWidth();
        imageHeight =view.getHeight();
        // The view must already be laid out; the bitmap takes its current width and height.
        Bitmap b=Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }
    public  Bitmap blurBitmap(Bitmap bitmap,float radius) {
        Bitmap output;
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, so the value is clamped: 0 or
        // less becomes 0.1, and 40 becomes 25.
        if (radius <= 0.0F) {
            radius = 0.1F;
        } else if (radius > 25.0F) {
            radius = 25.0F;
        }
        output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A RenderScript context is created and destroyed on each call, so none is held between
        // blurs; the output is a new ARGB_8888 bitmap the size of the input, and the input stays
        // unchanged.
        RenderScript renderScript = RenderScript.create(this);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setInput(input);
        blurScript.setRadius(radius);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(output);
        renderScript.destroy();
        return output;
    }

    /**
     * Shows workingBitmap and attaches a new ImageTouchListener, replacing the previous instance
     * each time the foreground changes.
     */
    public final void updateMainImage() {
        this.mainImageView.setImageBitmap(workingBitmap);
        this.mainImageView.setOnTouchListener(new ImageTouchListener());
    }

    public static void invokeGallery(ImageEditActivity activity){
        activity.openGallery();
    }
    /**
     * Builds the interstitial with the ad unit id from resources; closing an ad loads the next one
     * so another is ready.
     */
    public InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                loadInterstitialAd();

            }

            @Override
            public void onAdOpened() {

            }

        });
        return interstitialAd;
    }

    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Opens a picker for an image from external media; the choice comes back under request code
     * 102.
     */
    public final void openGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request code 1 is the eraser screen. After Done (RESULT_OK) the foreground is
            // rebuilt from originalBitmap; because that field is static, the bitmap the eraser
            // assigned to it is picked up here. A cancelled eraser leaves the foreground as it is.
            case 1:
                if (resultCode != RESULT_OK) {
                    break;
                }
                workingBitmap = composeBaseBitmap();
                mirroredBitmap = flipBitmap(workingBitmap);
                updateMainImage();
                break;

            case 2:
                try {
                    inputStream = getContentResolver().openInputStream(data.getData());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bmap = BitmapFactory.decodeStream(inputStream);
                int bheight = bmap.getHeight();
                int bwidth = bmap.getWidth();
                if (bwidth > bheight) {
                    // shrink in 10% steps until the image fits the screen
                    while (bwidth > screenWidth || bheight > screenHeight) {
                        bwidth = (int) (bwidth * 0.9);
                        bheight = (int) (bheight * 0.9);
                    }
                    int hratio = bheight / bheight;
                    int wratio = bwidth / bwidth;
                    Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmap, wratio * screenWidth, hratio * imageHeight, true);
                    backgroundImageView.setImageBitmap(resizedbitmap);

                } else {
                    Toast.makeText(ImageEditActivity.this, "Incompatable Image !!! Width should be greater that height.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 102:
                // Backing out of the picker leaves data or its URI null, and the background stays
                // unchanged.
                if (data == null || data.getData() == null) {
                    break;
                }
                Uri imageUri = data.getData();
                // The DATA column holds a file path. Once it decodes, it is stored in imagePath so
                // the seek bar can decode the photo again later.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor imageCursor = getContentResolver().query(imageUri,filePathColumn, null, null, null);
                imageCursor.moveToFirst();
                int fileColumn = imageCursor.getColumnIndex(filePathColumn[0]);
                String pickedPath = imageCursor.getString(fileColumn);
                imageCursor.close();
                Bitmap pickedBitmap=BitmapFactory.decodeFile(pickedPath);
                // A missing or unreadable file decodes to null; the background then stays as it was.
                if (pickedBitmap == null) {
                    Toast.makeText(this, "This picture can't be opened", Toast.LENGTH_SHORT).show();
                    break;
                }
                imagePath = pickedPath;
                photoSelected=true;
                colorSelected=false;
                // The photo appears with the lightest blur; presetSelected is left as it was.
                backgroundImageView.setImageBitmap(blurBitmap(pickedBitmap, 0.25f));
                break;
        }
    }

    public static void invokeColorPicker(ImageEditActivity activity){
        activity.showColorPicker();

    }

    /**
     * Opens a flower-style color wheel that starts at initialColor; only the OK button applies a
     * color, and live selection changes nothing.
     */
    public final void showColorPicker(){
        final ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.initialColor(initialColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Clearing the image bitmap lets the chosen color, set as the view's
                        // background, show through.
                        colorSelected=true;
                        getBackgroundImageView(ImageEditActivity.this).setImageBitmap(null);
                        getBackgroundImageView(ImageEditActivity.this).setBackgroundColor(selectedColor);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * Builds 29 list entries in the order onItemClick relies on: the color entry, the gallery
     * entry, then 27 presets, each built from two drawable ids. It then hands them to the list
     * adapter.
     */
    public void loadThumbnails() {
        thumbItems = new ArrayList<>();
        this.thumbItems.add(new ThumbnailItem(R.drawable.demo_colors, R.drawable.demo_colors));
        this.thumbItems.add(new ThumbnailItem(R.drawable.galleryicon, R.drawable.galleryicon));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt1, R.drawable.b1));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt2, R.drawable.b2));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt3, R.drawable.b3));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt4, R.drawable.b4));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt5, R.drawable.b5));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt6, R.drawable.b6));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt7, R.drawable.b7));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt8, R.drawable.b8));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt9, R.drawable.b9));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt10, R.drawable.b10));

        this.thumbItems.add(new ThumbnailItem(R.drawable.bt11, R.drawable.b11));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt12, R.drawable.b12));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt13, R.drawable.b13));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt14, R.drawable.b14));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt15, R.drawable.b15));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt16, R.drawable.b16));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt17, R.drawable.b17));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt18, R.drawable.b18));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt19, R.drawable.b19));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt20, R.drawable.b20));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt21, R.drawable.b21));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt22, R.drawable.b22));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt23, R.drawable.b23));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt24, R.drawable.b24));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt25, R.drawable.b25));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt26, R.drawable.b26));
        this.thumbItems.add(new ThumbnailItem(R.drawable.bt27, R.drawable.b27));

        this.bgListView.setAdapter(new ThumbnailAdapter(this, this.thumbItems));
    }

}
