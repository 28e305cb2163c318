package bd.gov.mujib100app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bd.gov.mujib100app.standin.ApiStandIn;

import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Runs the app against the API stand-in, with helpers to wait for answers and switch the network. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiStandIn api;

    @Before
    public void startApi() {
        api = ApiStandIn.start();
        System.setProperty("mujib.api.url", api.baseUrl());
        // Let bindService create and bind the app's real services, as a device does.
        System.setProperty("robolectric.bindRealServices", "true");
        // The providers of the manifest are not installed by Robolectric; a device installs this
        // one at start, and Picasso.get() takes its context from it.
        Robolectric.setupContentProvider(PicassoProvider.class, "bd.gov.mujib100app.com.squareup.picasso");
    }

    /** Runs the main looper until cond holds (e.g. a Retrofit callback has run); fails after ~10 s. */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A pull to refresh: the listener the screen gave its SwipeRefreshLayout, which the drag gesture
     * calls once the spinner animation ends (animations don't run here).
     */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Switches the connectivity the app sees: a connected network, or none. */
    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
