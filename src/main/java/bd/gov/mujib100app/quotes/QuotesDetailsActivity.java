package bd.gov.mujib100app.quotes;

import androidx.appcompat.app.AppCompatActivity;

// SHELL: placeholder so that the app compiles; its issue writes the real screen.
public class QuotesDetailsActivity extends AppCompatActivity {
}
