/*
 * Home screen that starts the editing flow. Start opens the system gallery picker. A picked
 * image's content URI is passed on to Crop2Activity as a string extra. Back goes to Back_Activity
 * instead of leaving the app.
 */
package anna.cityphotoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import anna.cityphotoeditor.R;

/**
 * Home screen: Start picks a photo from the gallery and opens the crop screen with it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that links the picker's result to its launch in onActivityResult.
     */
    public static final int PICK_IMAGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick stays on the home screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, Crop2Activity.class);
            // The URI travels in its string form under "uri_img", and the receiving screen has to
            // read that same key.
            intent.putExtra("uri_img", data.getData().toString());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing here keeps the home screen from sitting under Back_Activity on the stack.
        startActivity(new Intent(this, Back_Activity.class));
        finish();
    }
}
