/*
 * Shows AppConfig.shareBitmap and shares the file at AppConfig.savedImagePath through a chooser.
 * The file is exposed as a FileProvider content URI with a read grant, so the receiving app can
 * open it without file-system access. Both statics must be set before this screen opens.
 */
package anna.cityphotoeditor.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import anna.cityphotoeditor.R;
import anna.cityphotoeditor.Subfile.AppConfig;

/** Shows the decorate screen's saved picture and shares its file with other apps. */
public class Share_Activity extends AppCompatActivity {
    public ImageView shareImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        shareImage = findViewById(R.id.img_share);
        shareImage.setImageBitmap(AppConfig.shareBitmap);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void share() {
        // The authority string must match the provider declared in the manifest, and getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, "anna.cityphotoeditor.fileprovider", new File(AppConfig.savedImagePath));
        // FLAG_GRANT_READ_URI_PERMISSION gives the receiving app temporary read access to this one
        // URI.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser shows the app picker every time instead of using a remembered default.
        startActivity(Intent.createChooser(send, "Share image"));
    }
}
