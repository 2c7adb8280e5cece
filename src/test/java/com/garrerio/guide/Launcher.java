package com.garrerio.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubserver.ApiServer;

/**
 * Starts the app the way a device does (README's start command): the API server stand-in on
 * 127.0.0.1, the launcher activity from the manifest, the app's own timers and requests on the
 * main looper, and each screen that comes up printed with its texts (and saved as a PNG under
 * target/screens/ where the graphics mode draws). The app's preferences are kept in
 * target/launcher-data/ between runs, as a device keeps them between starts.
 *
 * Options: -Dguide.port=N, -Dguide.seconds=N (how long the app runs, default 12),
 * -Dguide.fresh=true (forget the kept preferences), and -Dguide.script="a;b;..." for what a user
 * does once the screen has settled: tap:ID, text:ID=VALUE, search:ID (the keyboard's search
 * action), page:ID=N (swipe a pager to page N), back, wait:SECONDS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private final Host.Stack stack = new Host.Stack();
    private Activity shown;
    private int shots;

    @Test
    public void start() throws Exception {
        ApiServer server = Host.startServer(Integer.getInteger("guide.port", 0));
        System.out.println("API server stand-in: " + server.baseUrl());
        File kept = new File("launcher-data/shared_prefs");
        File prefs = new File(Host.app().getDataDir(), "shared_prefs");
        if (Boolean.getBoolean("guide.fresh")) {
            copy(new File("launcher-data/empty"), kept);
        }
        copy(kept, prefs);
        Host.grantPermissions();

        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        show(stack.start(launch));
        runFor(Long.getLong("guide.seconds", 12));
        String script = System.getProperty("guide.script", "");
        for (String step : script.split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim());
                runFor(3);
            }
        }
        System.out.println("== settled on " + name(stack.top()) + " ==");
        print(stack.top());
        copy(prefs, kept);
        server.stop();
    }

    private void runFor(long seconds) {
        for (int tick = 0; tick < seconds * 10; tick++) {
            Host.run(100);
            Host.sleep(15);
            stack.settle();
            if (stack.top() != shown) {
                show(stack.top());
            }
            for (Intent intent : stack.external) {
                System.out.println("-> asks the system for " + intent);
            }
            stack.external.clear();
        }
    }

    private void act(String step) {
        System.out.println("(user) " + step);
        Activity top = stack.top();
        String[] parts = step.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        String id = arg.split("=", 2)[0];
        String value = arg.contains("=") ? arg.split("=", 2)[1] : "";
        switch (parts[0]) {
            case "tap":
                view(top, id).performClick();
                break;
            case "text":
                ((TextView) view(top, id)).setText(value);
                break;
            case "search":
                ((TextView) view(top, id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                break;
            case "page":
                ((ViewPager) view(top, id)).setCurrentItem(Integer.parseInt(value));
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                runFor(Long.parseLong(arg));
                break;
            default:
                System.out.println("unknown step " + step);
        }
    }

    private static View view(Activity activity, String id) {
        int resId = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(resId) != null) {
            return dialog.findViewById(resId);
        }
        return activity.findViewById(resId);
    }

    private void show(Activity activity) {
        shown = activity;
        System.out.println("== " + name(activity) + " ==");
        print(activity);
    }

    private void print(Activity activity) {
        if (activity == null) {
            return;
        }
        System.out.println("   " + Host.texts(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + Host.texts(dialog.getWindow().getDecorView()));
        }
        File png = new File("screens", String.format("%02d-%s.png", ++shots, name(activity)));
        if (Host.screenshot(activity, png)) {
            System.out.println("   screenshot: target/" + png);
        }
    }

    private static String name(Activity activity) {
        return activity == null ? "nothing" : activity.getClass().getSimpleName();
    }

    private static void copy(File from, File to) throws Exception {
        to.mkdirs();
        for (File old : to.listFiles()) {
            old.delete();
        }
        File[] files = from.listFiles();
        if (files != null) {
            for (File file : files) {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
