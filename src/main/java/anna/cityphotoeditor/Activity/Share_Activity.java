package anna.cityphotoeditor.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** SKELETON */
public class Share_Activity extends AppCompatActivity {
}
