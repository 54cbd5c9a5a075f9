/*
 * Base for Robolectric screen tests that talk to a MockWebServer instead of the backend. Before
 * each test the server starts with a dispatcher that records each request and answers it from
 * answers, and api.host is pointed at the server so NetworkService rewrites every URL. After each
 * test the property is cleared and the server shut down. Subclasses fill answers before starting a
 * screen, then use request and waitFor to meet replies. Replies arrive on OkHttp threads, while
 * the screen's own callbacks wait on the main looper.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Screens run against the test's own server, which NetworkService reaches through api.host. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected final MockWebServer server = new MockWebServer();
    /** The body answered for each path. */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The last request to each path not yet looked at. */
    private final Map<String, RecordedRequest> requests = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recording happens before the lookup, so a path with no answer still reaches
                // request even though it gets a 404.
                requests.put(request.getRequestUrl().encodedPath(), request);
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // server.url("/") gives the scheme, host and random local port; NetworkService keeps each
        // request's own path and query.
        System.setProperty("api.host", server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Cleared before shutdown so that code running later does not send requests to a closed
        // port.
        System.clearProperty("api.host");
        server.shutdown();
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 seconds. Each round first runs everything posted to
        // the main looper, so replies handed over from OkHttp threads are processed before the
        // condition is checked.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The last request to the path since it was last looked at, waited for. */
    protected RecordedRequest request(String path) throws Exception {
        waitFor(() -> requests.containsKey(path));
        // Removing the entry makes the next call for the same path wait for a new request, as
        // after a reload.
        return requests.remove(path);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity that the manifest gives the intent to. */
    protected static String resolve(Intent intent) {
        // Throws NullPointerException when no activity matches the intent.
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** Feeds a GPS fix, as a device would. */
    protected static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling delivers the fix to listeners on the main looper before the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses, resumes and destroys the screen: its map asks for GPS fixes only while it is resumed. */
    protected static void checkMapLifecycle(ActivityController<?> screen) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Exactly one listener while resumed; a count of 2 would mean the screen registered twice.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        screen.pause();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
        screen.resume();
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }
}
