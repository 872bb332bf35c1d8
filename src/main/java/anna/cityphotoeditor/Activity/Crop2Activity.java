/*
 * Lets the user crop a picture whose content URI arrives as the "uri_img" intent extra, then hands
 * the result to FreeCropActivity. onCreate binds the views, starts loading an interstitial ad,
 * decodes the picture into sourceBitmap and shows it in the CropImageView in square mode. One
 * shared click listener maps each button to a crop mode or a rotation; it first resets every icon
 * and label to white with setDefaultColors, then tints the chosen pair. The done button crops,
 * shrinks the result to fit the display, stores it in the static AppConfig.croppedBitmap and
 * closes this screen.
 */
package anna.cityphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import anna.cityphotoeditor.R;
import anna.cityphotoeditor.Subfile.AppConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;
import java.io.InputStream;

public class Crop2Activity extends AppCompatActivity {
    /**
     * Shows the decoded picture and the adjustable crop frame; it is assigned in bindViews, so it
     * is null until onCreate has called that.
     */
    public CropImageView cropImageView;

    /**
     * Each crop option has an icon and a label that are tinted together: setDefaultColors sets all
     * of them to white, and the click listener then tints the selected pair with custom_main.
     */
    public ImageView freeIcon, oneToOneIcon, fitImageIcon, ratio169Icon, ratio916Icon,
            customIcon, ratio43Icon, ratio34Icon, circleIcon, circleSquareIcon;
    public TextView freeLabel, oneToOneLabel, ratio916Label, ratio169Label, customLabel,
            fitImageLabel, ratio34Label, ratio43Label, circleLabel, circleSquareLabel;

    public InterstitialAd interstitialAd;
    public Bitmap sourceBitmap;
    public Uri imageUri;

    /**
     * Every button registered in bindViews points here; the switch on the view id picks the
     * action, and an id with no case does nothing.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {



                case R.id.button1_1:
                    setDefaultColors();
                    oneToOneIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    oneToOneLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    // SQUARE fixes the frame at 1:1, the same mode onCreate sets, so this button
                    // restores the starting state.
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;


                case R.id.button4_3:
                    setDefaultColors();
                    ratio43Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio43Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;



                case R.id.button3_4:
                    setDefaultColors();
                    ratio34Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio34Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;

                // Rotation only clears the highlight; the crop mode chosen earlier stays set on
                // the view.
                case R.id.buttonRotateLeft:
                    setDefaultColors();
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;


                case R.id.buttonRotateRight:
                    setDefaultColors();
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

                case R.id.buttonDone:
                    setDefaultColors();
                    // Runs while the view still holds the picture: it reads the crop from
                    // cropImageView, writes AppConfig.croppedBitmap and starts FreeCropActivity,
                    // all before the finish call below.
                    scaleCroppedAndOpen();
                    // the crop screen closes once the result has been handed on
                    setDefaultColors();
                    finish();
                    break;

                case R.id.buttonFitImage:
                    setDefaultColors();
                    fitImageIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    fitImageLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;


                case R.id.button16_9:
                    setDefaultColors();
                    ratio169Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio169Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);

                    break;

                case R.id.buttonCustom:
                    setDefaultColors();
                    customIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    customLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    // Unlike the other ratio buttons, this sets an explicit 7:5 ratio instead of a
                    // predefined CropMode.
                    cropImageView.setCustomRatio(7, 5);

                    break;


                case R.id.buttonFree:
                    setDefaultColors();
                    freeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    freeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;

                case R.id.buttonCircle:
                    setDefaultColors();
                    circleIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    circleLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;

                case R.id.buttonShowCircleButCropAsSquare:
                    setDefaultColors();
                    circleSquareIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    circleSquareLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;

                // The back arrow closes the screen without cropping, so AppConfig.croppedBitmap
                // keeps whatever it held before.
                case R.id.Iv_back_crop:
                    setDefaultColors();
                    finish();
                    break;

                case R.id.button9_16:
                    setDefaultColors();
                    ratio916Icon.setColorFilter(getResources().getColor(R.color.custom_main));
                    ratio916Label.setTextColor(getResources().getColor(R.color.custom_main));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;

            }

        }
    };

    /**
     * Takes the crop from the view and shrinks it, keeping its aspect ratio, until neither side
     * exceeds the display size. Pictures that already fit are left as they are, because nothing
     * here enlarges them. The scaled bitmap replaces the previous value of
     * AppConfig.croppedBitmap, and then FreeCropActivity is started.
     */
    public void scaleCroppedAndOpen() {

        AppConfig.croppedBitmap = cropImageView.getCroppedBitmap();
        // Display.getWidth and getHeight give the display size in pixels at its current
        // orientation; these bounds drive both branches below.
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Portrait bitmaps are fitted to the height first, and anything else, including square
        // ones, to the width first; the second check in each branch catches a side that is still
        // too large after the first rescale. Example on a 1080x1920 display: a 2000x2100 crop has
        // height 2100 > 1920, so it becomes 1828x1920 (1920*2000/2100 = 1828.57, truncated), and
        // since 1828 > 1080 it then becomes 1080x1134 (1080*1920/1828).
        if(AppConfig.croppedBitmap.getHeight() > AppConfig.croppedBitmap.getWidth()){
            // If Dimension is Portrate
            if(AppConfig.croppedBitmap.getHeight() > height){
                // The new width is height * width / oldHeight in integer arithmetic, so it is
                // rounded down; multiplying before dividing keeps the precision that dividing
                // first would lose.
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(
                        AppConfig.croppedBitmap,
                        ( ( height * AppConfig.croppedBitmap.getWidth()) / AppConfig.croppedBitmap.getHeight() ),
                        height, false);
            }

            if(AppConfig.croppedBitmap.getWidth() > width){
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(
                        AppConfig.croppedBitmap,
                        width,
                        ( ( width * AppConfig.croppedBitmap.getHeight()) / AppConfig.croppedBitmap.getWidth() ), false);
            }
        }else{
            // if dimension is Landscape
            if(AppConfig.croppedBitmap.getWidth() > width){
                // Landscape example on a 1080x1920 display: 4000x2000 has width 4000 > 1080 and
                // becomes 1080x540 (1080*2000/4000); 540 is within 1920, so the next check leaves
                // it unchanged.
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(
                        AppConfig.croppedBitmap,
                        width,
                        ( ( width * AppConfig.croppedBitmap.getHeight() ) / AppConfig.croppedBitmap.getWidth() ),
                        false
                );
            }

            if(AppConfig.croppedBitmap.getHeight() > height){
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(
                        AppConfig.croppedBitmap,
                        ( ( height * AppConfig.croppedBitmap.getWidth()) / AppConfig.croppedBitmap.getHeight() ),
                        height, false);
            }
        }

        // The intent carries no extras; the cropped picture is passed through the static field set
        // above, not through the intent.
        Intent intent = new Intent(Crop2Activity.this, FreeCropActivity.class);
        startActivity(intent);
    }


    /**
     * Builds an interstitial for the unit id held in the AdMob_InterstitialAd string resource; its
     * listener requests a new ad whenever one is closed, so a fresh ad starts loading after each
     * one is dismissed.
     */
    public InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdLeftApplication() { }

            @Override
            public void onAdOpened() { }
        });
        return interstitialAd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // bindViews must run before anything touches cropImageView or the icon and label fields,
        // since it is where they are assigned.
        bindViews();

        // The field must be set before loadInterstitialAd, which reads interstitialAd rather than
        // taking it as a parameter.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);


        // The caller must supply the picture's URI as a string extra named "uri_img".
        imageUri = Uri.parse(getIntent().getStringExtra("uri_img"));

        // If the file cannot be opened or decoded, sourceBitmap stays null and the screen closes.
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            sourceBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sourceBitmap == null) {
            Toast.makeText(this, "This picture can't be opened", Toast.LENGTH_SHORT).show();
            finish();
        }
        cropImageView.setImageBitmap(sourceBitmap);



    }

    /**
     * Resets all ten icons to a white tint and all ten labels to white text, so at most one option
     * looks selected after a button tints its own pair; rotation and done call it without tinting
     * anything afterwards.
     */
    public final void setDefaultColors() {
        freeIcon.setColorFilter(getResources().getColor(R.color.white));
        oneToOneIcon.setColorFilter(getResources().getColor(R.color.white));
        fitImageIcon.setColorFilter(getResources().getColor(R.color.white));
        ratio34Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio43Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio916Icon.setColorFilter(getResources().getColor(R.color.white));
        ratio169Icon.setColorFilter(getResources().getColor(R.color.white));
        customIcon.setColorFilter(getResources().getColor(R.color.white));
        circleIcon.setColorFilter(getResources().getColor(R.color.white));
        circleSquareIcon.setColorFilter(getResources().getColor(R.color.white));

        freeLabel.setTextColor(getResources().getColor(R.color.white));
        oneToOneLabel.setTextColor(getResources().getColor(R.color.white));
        fitImageLabel.setTextColor(getResources().getColor(R.color.white));
        ratio43Label.setTextColor(getResources().getColor(R.color.white));
        ratio34Label.setTextColor(getResources().getColor(R.color.white));
        customLabel.setTextColor(getResources().getColor(R.color.white));
        circleLabel.setTextColor(getResources().getColor(R.color.white));
        circleSquareLabel.setTextColor(getResources().getColor(R.color.white));
        ratio916Label.setTextColor(getResources().getColor(R.color.white));
        ratio169Label.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Looks up the crop view, wires each button id to clickListener and keeps references to the
     * icon and label views; these ids must exist in activity_crop2, or findViewById returns null.
     */
    public final void bindViews() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
       findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        freeLabel = (TextView) findViewById(R.id.tv_free);
        freeIcon = (ImageView) findViewById(R.id.iv_free);
        oneToOneLabel = (TextView) findViewById(R.id.tv_one11);
        oneToOneIcon = (ImageView) findViewById(R.id.iv_one11);
        fitImageLabel = (TextView) findViewById(R.id.tv_fitImage);
        fitImageIcon = (ImageView) findViewById(R.id.iv_fitImage);
        ratio34Label = (TextView) findViewById(R.id.tv_34);
        ratio34Icon = (ImageView) findViewById(R.id.iv_34);
        ratio43Label = (TextView) findViewById(R.id.tv_43);
        ratio43Icon = (ImageView) findViewById(R.id.iv_43);
        ratio916Label = (TextView) findViewById(R.id.tv_916);
        ratio916Icon = (ImageView) findViewById(R.id.iv_916);
        ratio169Label = (TextView) findViewById(R.id.tv_169);
        ratio169Icon = (ImageView) findViewById(R.id.iv_169);
        customLabel = (TextView) findViewById(R.id.tv_custom);
        customIcon = (ImageView) findViewById(R.id.iv_custom);
        circleLabel = (TextView) findViewById(R.id.tv_circle);
        circleIcon = (ImageView) findViewById(R.id.iv_circle);
        circleSquareLabel = (TextView) findViewById(R.id.tv_squrecircle);
        circleSquareIcon = (ImageView) findViewById(R.id.iv_squrecircle);

    }




    /**
     * Requests an ad for the current interstitialAd; it is called from onCreate and again from
     * onAdClosed, so a new one loads after each display.
     */
    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
