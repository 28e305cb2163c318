package bd.gov.mujib100app;

import static org.junit.Assert.*;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void starts() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        assertNotNull(a.getWindow().getDecorView());
        assertEquals("Mujib100", a.getString(R.string.app_name));
    }
}
