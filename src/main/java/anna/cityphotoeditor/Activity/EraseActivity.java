package anna.cityphotoeditor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** SKELETON */
public class EraseActivity extends AppCompatActivity {
}
