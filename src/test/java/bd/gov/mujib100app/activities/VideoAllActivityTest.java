package bd.gov.mujib100app.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import bd.gov.mujib100app.AppTestBase;
import bd.gov.mujib100app.R;

/** Nothing in the app opens this screen; it is started directly, as the system would. */
public class VideoAllActivityTest extends AppTestBase {

    @Test
    public void listsCategoryThreeThenTheTappedChipsCategory() {
        VideoAllActivity screen = Robolectric.buildActivity(VideoAllActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.documentariesRV);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        int fetched = api.requests("video/1");
        ((ChipGroup) screen.findViewById(R.id.chip_group)).getChildAt(0).performClick();
        waitUntil(() -> api.requests("video/1") > fetched && list.getAdapter().getItemCount() == 3);
    }
}
