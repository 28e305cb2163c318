package bd.gov.mujib100app;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import bd.gov.mujib100app.activities.MainActivity;
import bd.gov.mujib100app.db.DBHandler;

/**
 * The start command (mvn -Pstart test): the API stand-in up, MainActivity launched against it,
 * the home tab loaded, and a PNG of the screen written to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DBHandler db = new DBHandler(activity);
        // The home tab has answered once DBHandler reports home data stored.
        waitUntil(db::isHomeDataExist);
        // Then the main looper keeps running for a fixed 3 s, so that work done after the data
        // arrives, such as images, can reach the views before the capture.
        long imagesUntil = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > imagesUntil);

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the w400dp-h800dp qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // compress returns false when the PNG cannot be written, which fails the run. Quality
            // 100 does not matter for the lossless PNG format.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
