/*
 * Base for the Robolectric tests. Before each test it starts a MockWebServer on the fixed local
 * port the app's address resources point at, with a dispatcher that records every request and
 * answers it by path from answers. Tests set answers with respond, launch MultiHomeActivity with
 * start, find a tab page with page, and read what was sent with lastRequestTo, sent and
 * requestsTo. Callbacks are posted back to the main looper, so waitFor idles that looper until a
 * condition holds. pull, tap and longPress drive views the way user input would.
 */
package app.chat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cricfever.Activity.MultiHomeActivity;
import com.cricfever.livescores.R;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app against a MockWebServer at the configured address (127.0.0.1:3005), which
 * answers each path with the body set by respond; a path with no answer gets 404.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    public final MockWebServer server = new MockWebServer();
    /**
     * Keyed by encoded path, e.g. "/account/login", with the value {status code, body}. It is
     * concurrent because the server thread reads it while the test thread writes.
     */
    public final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order, including ones answered with 404. Copy-on-write lets tests
     * iterate while the server thread appends.
     */
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    public ActivityController<MultiHomeActivity> controller;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // The lookup ignores the query string and the method, so one answer serves every
                // query on that path.
                Object[] answer = answers.get(request.getRequestUrl().encodedPath());
                if (answer == null) {
                    return new MockResponse().setResponseCode(404);
                }
                // A null body makes the server drop the connection before any response, so the
                // app's onFailure runs instead of onResponse.
                if (answer[1] == null) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                return new MockResponse().setResponseCode((Integer) answer[0]).setBody((String) answer[1]);
            }
        });
        // The port is fixed because the app's addresses point at it, so a port already in use
        // fails every test at setup.
        server.start(InetAddress.getByName("127.0.0.1"), 3005);
    }

    @After
    public void stopServer() throws Exception {
        // Tests that destroy the activity themselves set controller to null to skip this step.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    /** A null body drops the connection, so the call fails. */
    public void respond(String path, int code, String body) {
        // Replacing an entry changes only the answer to later requests, so one test can try
        // several replies on the same path.
        answers.put(path, new Object[]{code, body});
    }

    public void respond(String path, String body) {
        respond(path, 200, body);
    }

    public MultiHomeActivity start() {
        // setup() runs create, start, resume and visible, so the tab pages are attached and their
        // first requests are sent before this returns.
        controller = Robolectric.buildActivity(MultiHomeActivity.class).setup();
        return controller.get();
    }

    public <T extends Fragment> T page(Class<T> type) {
        // The home screen hosts a tabs fragment in main_container, and its pages are that
        // fragment's child fragments. This returns the first page of the given type.
        Fragment tabs = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public RecordedRequest lastRequestTo(String path) {
        // Returns the latest matching request, or null if there is none. sent then fails with
        // NullPointerException.
        RecordedRequest last = null;
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                last = request;
            }
        }
        return last;
    }

    /** A form field of the last request to the path. */
    public String sent(String path, String name) throws Exception {
        // clone() reads a copy of the recorded body, so the same request can be read again. The
        // body splits on "&" into name=value pairs, e.g. "username=alice&password=secret".
        for (String field : lastRequestTo(path).getBody().clone().readUtf8().split("&")) {
            if (field.startsWith(name + "=")) {
                // Values are percent-encoded in the form, so decoding turns "%40" back into "@".
                return URLDecoder.decode(field.substring(name.length() + 1), "UTF-8");
            }
        }
        // Null when the last request to the path did not carry that field.
        return null;
    }

    public int requestsTo(String path) {
        int count = 0;
        for (RecordedRequest request : requests) {
            if (request.getRequestUrl().encodedPath().equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** Runs the main looper until the condition holds: Retrofit answers on another thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20 ms sleep give about five seconds. Each round first runs the posted
        // callbacks, then checks the condition.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A pull on the layout, as its refresh listener gets it. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the private mListener field and calls the listener directly, as a real pull would,
        // without needing the drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A tap on a row, as a finger gives it: down and up over the row's centre. */
    public static void tap(RecyclerView list, int position) {
        // Holding for 50 ms stays under the long-press timeout, so the list sees a plain tap.
        press(list, position, 50);
    }

    /** A long press on a row: down over the row's centre, held past the long-press timeout, up. */
    public static void longPress(RecyclerView list, int position) {
        // The tap timeout plus the long-press timeout plus 50 ms passes the long-press threshold
        // measured from the down event.
        press(list, position, ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 50);
    }

    private static void press(RecyclerView list, int position, long heldMillis) {
        // Works only for a row that is laid out on screen, because findViewByPosition returns null
        // otherwise.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper's clock lets the pending long-press check fire during the
        // hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        // Reuses the down time of ACTION_DOWN so both events read as one gesture lasting
        // heldMillis.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + heldMillis, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
