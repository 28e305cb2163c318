package bd.gov.mujib100app.activities;

import androidx.appcompat.app.AppCompatActivity;

// SHELL: placeholder so that the app compiles; its issue writes the real screen.
public class GraphicsChinaDetailsActivity extends AppCompatActivity {
}
