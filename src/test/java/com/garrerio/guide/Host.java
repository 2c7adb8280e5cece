package com.garrerio.guide;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Instrumentation.ActivityResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * The host's part for the launcher and the tests: the server stand-in, the API setting, granted
 * permissions, activities started the way the system starts them, and the main looper run.
 */
public final class Host {

    private Host() {
    }

    /** Starts the API server stand-in and points the app at it. */
    public static ApiServer startServer(int port) {
        ApiServer server = ApiServer.start(port);
        System.setProperty("guide.api", server.baseUrl());
        return server;
    }

    /** The two runtime permissions the splash asks for, granted as a user tapping "allow". */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper, and lets the clock move on by the given time. */
    public static void run(long fakeMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fakeMillis));
    }

    /**
     * Runs the main looper until the condition holds: the app's requests answer on other threads,
     * so real time passes too. Fails after about ten seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The next activity the app asked the system to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The texts a user sees on the screen, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            } else if (((TextView) view).getHint() != null) {
                out.add("[" + ((TextView) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Saves a picture of the screen where the graphics mode draws one; returns whether it did. */
    public static boolean screenshot(Activity activity, File file) {
        try {
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() == 0 || decor.getHeight() == 0) {
                return false;
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The system hands each started activity and each broadcast receiver its own copy of the intent
     * (it is parcelled), so what the app does to an intent afterwards reaches no one else. Both are
     * registered in robolectric.properties.
     */
    @Implements(Instrumentation.class)
    public static class CopyingInstrumentation extends ShadowInstrumentation {
        @Implementation
        @Override
        protected ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            ActivityResult result = super.execStartActivity(who, contextThread, token, target, new Intent(intent), requestCode, options);
            // The started activity comes up in turn with what the app posts after the start (a broadcast, say).
            if (Stack.current != null) {
                new Handler(Looper.getMainLooper()).post(Stack.current::settle);
            }
            return result;
        }
    }

    @Implements(BroadcastReceiver.class)
    public static class CopyingBroadcastReceiver extends ShadowBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            super.onReceive(context, new Intent(intent), abort);
        }
    }

    /**
     * The system's activity stack: starts what the app asks for (pausing the one below, dropping a
     * caller that finished itself), closes finished activities and hands their result back to the
     * activity that asked for it, which then resumes. Intents for other apps are kept in {@link #external}.
     * CLEAR_TOP and SINGLE_TOP act on an earlier copy of the started activity as the system does, and
     * ActivityManager reports the app's task (and the launcher's above it while the user is at home).
     */
    public static final class Stack {
        private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
        private final List<Integer> requestCodes = new ArrayList<>();
        public final List<Intent> external = new ArrayList<>();
        private boolean atHome;
        private boolean settling;
        /** The stack of the running test or launch. */
        static Stack current;

        public Stack() {
            current = this;
        }

        public Activity top() {
            return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
        }

        /** Starts an activity as the home screen's launcher or another app would. */
        public Activity start(Intent intent) {
            push(intent, -1);
            publishTasks();
            return top();
        }

        /** The system recreates the top screen, as on a rotation: it saves its state for the new one. */
        public Activity recreate() {
            controllers.get(controllers.size() - 1).recreate();
            return top();
        }

        /** The user presses Home: the top activity stops and the launcher's task comes to the front. */
        public void home() {
            controllers.get(controllers.size() - 1).pause().stop();
            atHome = true;
            publishTasks();
        }

        /** Takes in what the app did since the last call; returns whether the top screen changed. */
        public boolean settle() {
            if (settling) {
                return false;
            }
            settling = true;
            try {
                boolean changed = false;
                while (settleOnce()) {
                    changed = true;
                }
                publishTasks();
                return changed;
            } finally {
                settling = false;
            }
        }

        private boolean settleOnce() {
            boolean changed = false;
            for (int i = controllers.size() - 1; i >= 0; i--) {
                Activity activity = controllers.get(i).get();
                if (!activity.isFinishing()) {
                    continue;
                }
                boolean wasTop = i == controllers.size() - 1;
                ActivityController<? extends Activity> done = controllers.remove(i);
                int requestCode = requestCodes.remove(i);
                if (wasTop) {
                    done.pause().stop();
                }
                done.destroy();
                if (wasTop && i > 0) {
                    Activity below = top();
                    ShadowActivity shadow = shadowOf(activity);
                    if (requestCode >= 0) {
                        shadowOf(below).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    controllers.get(i - 1).restart().resume();
                }
                changed = true;
            }
            // Robolectric hands the latest start first: taken in the order the app asked.
            List<Intent> started = new ArrayList<>();
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                started.add(0, next);
            }
            for (Intent next : started) {
                Activity caller = top();
                int requestCode = -1;
                if (caller != null) {
                    ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
                    if (forResult != null && forResult.intent.filterEquals(next)) {
                        shadowOf(caller).getNextStartedActivityForResult();
                        requestCode = forResult.requestCode;
                    }
                }
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                    external.add(next);
                    continue;
                }
                boolean topResumed = caller != null && !atHome;
                atHome = false;
                int copy = -1;
                for (int i = 0; i < controllers.size(); i++) {
                    if (controllers.get(i).get().getComponentName().equals(next.getComponent())) {
                        copy = i;
                    }
                }
                boolean singleTop = (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
                if (copy >= 0 && ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTop && copy == controllers.size() - 1)) {
                    // CLEAR_TOP closes what is above the latest copy, and the copy too unless SINGLE_TOP
                    // lets it take the intent instead of a new copy.
                    while (controllers.size() - 1 > copy || !singleTop && controllers.size() - 1 == copy) {
                        ActivityController<? extends Activity> closed = controllers.remove(controllers.size() - 1);
                        requestCodes.remove(requestCodes.size() - 1);
                        closed.get().finish();
                        if (topResumed) {
                            closed.pause().stop();
                        }
                        topResumed = false;
                        closed.destroy();
                    }
                    changed = true;
                    if (singleTop) {
                        ActivityController<? extends Activity> kept = controllers.get(copy);
                        (topResumed ? kept.pause().newIntent(next) : kept.newIntent(next).restart()).resume();
                        continue;
                    }
                }
                if (topResumed) {
                    controllers.get(controllers.size() - 1).pause().stop();
                }
                push(next, requestCode);
                changed = true;
                for (int i = controllers.size() - 2; i >= 0; i--) {
                    if (controllers.get(i).get().isFinishing()) {
                        controllers.remove(i).destroy();
                        requestCodes.remove(i);
                    }
                }
            }
            return changed;
        }

        private void publishTasks() {
            List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
            if (atHome) {
                ComponentName launcher = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
                tasks.add(task(launcher, launcher));
            }
            if (!controllers.isEmpty()) {
                tasks.add(task(controllers.get(0).get().getComponentName(), top().getComponentName()));
            }
            shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        }

        private static ActivityManager.RunningTaskInfo task(ComponentName base, ComponentName top) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = base;
            task.topActivity = top;
            return task;
        }

        @SuppressWarnings("unchecked")
        private void push(Intent intent, int requestCode) {
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                controllers.add(Robolectric.buildActivity(cls, intent).setup());
                requestCodes.add(requestCode);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
