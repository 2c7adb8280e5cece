package com.garrerio.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.base.BaseApplication;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.callback.BackNavigator;
import com.garrerio.guide.engine.download.DownloadManager;
import com.garrerio.guide.engine.download.SqliteTaskDao;
import com.garrerio.guide.entity.User;
import com.garrerio.guide.helper.AppDownloader;
import com.garrerio.guide.helper.GlobalSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Each test runs the app as a fresh process against a fresh API server stand-in and drives it
 * through its views, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GuideTestBase {

    protected ApiServer server;
    protected Host.Stack stack = new Host.Stack();
    private long lastTap;

    @Before
    public void startHost() throws Exception {
        freshProcess();
        server = Host.startServer(0);
        Host.grantPermissions();
    }

    @After
    public void stopHost() {
        server.stop();
    }

    /**
     * The app's singletons outlive a Robolectric test (one class loader serves every test), and its
     * session file lives under the working directory: both are dropped, as a new process would.
     */
    private static void freshProcess() throws Exception {
        if (RequestClient.instance != null) {
            ((com.android.volley.RequestQueue) field(RequestClient.class, "requestQueue").get(RequestClient.instance)).stop();
            RequestClient.instance = null;
        }
        for (Class<?> cls : new Class<?>[]{GlobalSession.class, HistoryDbManager.class, AppDownloader.class,
                DownloadManager.class, SqliteTaskDao.class}) {
            field(cls, "instance").set(null, null);
        }
        ((List<?>) field(BaseApplication.class, "activities").get(BaseApplication.getInstance())).clear();
        field(BaseApplication.class, "CID").set(null, null);
        BackNavigator.getInstance().register(null, null);
        new File("data/data/com.garrerio.guide/global/Global").delete();
    }

    private static Field field(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts a screen as the system does when another screen or app asks for it. */
    protected Activity open(Class<? extends Activity> cls, Intent extras) {
        Intent intent = new Intent(Host.app(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        stack.start(intent);
        settle();
        return stack.top();
    }

    protected Activity top() {
        return stack.top();
    }

    /** Runs what is due now, and takes in screens the app started or finished. */
    protected void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            stack.settle();
        }
    }

    /** Waits (in real time, for the server's answers) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        Host.waitFor(what, () -> {
            stack.settle();
            return condition.getAsBoolean();
        });
        settle();
    }

    /** Lets the app's own clock move on, as when a user waits. */
    protected void after(long millis) {
        for (long t = 0; t < millis; t += 100) {
            Host.run(100);
            stack.settle();
        }
        settle();
    }

    /**
     * A tap, a second after the last one (the app drops taps closer than 800 ms, timed by
     * Calendar: the wall clock, which after() does not move).
     */
    protected void tap(View view) {
        Host.sleep(Math.max(0, lastTap + 1000 - Calendar.getInstance().getTimeInMillis()));
        after(1000);
        view.performClick();
        lastTap = Calendar.getInstance().getTimeInMillis();
        settle();
    }

    protected <V extends View> V view(int id) {
        V view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + top().getResources().getResourceEntryName(id) + " on " + top());
        }
        return view;
    }

    /**
     * What a user taps to act on a text: the text's nearest view with a click listener, scrolled into
     * view through the screen's lists as a user swipes down to it.
     */
    protected View tappable(String text) {
        View found = scrolledTo(text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found == null) {
            throw new AssertionError("nothing to tap shows " + text + " on " + top());
        }
        return found;
    }

    /** The view showing the text, once the screen's lists are scrolled to it; null if none does. */
    protected View scrolledTo(String text) {
        View root = top().getWindow().getDecorView();
        View found = withText(root, text);
        List<View> lists = new ArrayList<>();
        collectLists(root, lists);
        for (int l = 0; l < lists.size() && found == null; l++) {
            RecyclerView list = (RecyclerView) lists.get(l);
            for (int p = 0; list.isShown() && p < list.getAdapter().getItemCount() && found == null; p++) {
                list.scrollToPosition(p);
                settle();
                found = withText(root, text);
            }
        }
        return found;
    }

    /** A tap on the shown text (exact match), landing on the nearest view that takes taps. */
    protected void tapText(String text) {
        tap(tappable(text));
    }

    /** The shown TextView under view whose trimmed text is text; null if none. */
    protected static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collectLists(View view, List<View> out) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectLists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    protected List<String> texts() {
        return Host.texts(top().getWindow().getDecorView());
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id) {
        return Host.app().getString(id);
    }

    /** A finger pulling a list down (dy > 0) or up (dy < 0) and letting go. */
    protected void pull(View layout, int dy) {
        int[] at = new int[2];
        layout.getLocationOnScreen(at);
        float x = at[0] + layout.getWidth() / 2f;
        float y = at[1] + layout.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        ViewGroup root = (ViewGroup) top().getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    /** A user registered on the server and logged in on this device (the session the app keeps). */
    protected User loggedIn(String phone, String password) throws Exception {
        post("/auth/key?phone=" + phone + "&type=register", "");
        JSONObject reply = post("/auth/register", "mobile_num=" + phone + "&password=" + password
                + "&key=" + server.lastSmsCode(phone) + "&channel=5&promot=test&device_identifier=test");
        User user = JSON.parseObject(reply.getString("userInfo"), User.class);
        user.setToken(reply.getString("token"));
        GlobalSession.getInstance().setUser(user);
        return user;
    }

    /** Calls the server stand-in directly (a GET when the body is empty). */
    protected JSONObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        if (!body.isEmpty()) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
