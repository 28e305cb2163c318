package bd.gov.mujib100app.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common superclass of several screens; they need nothing beyond AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
