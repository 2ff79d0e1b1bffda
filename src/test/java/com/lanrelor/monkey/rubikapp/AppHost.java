package com.lanrelor.monkey.rubikapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the start class and the tests: the backend stand-in on this machine at
 * the app's http_path, the main looper run until a condition holds, the texts a user sees.
 */
public class AppHost {

    public static BackendServer startBackend(File data) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int port = URI.create(context.getString(R.string.http_path)).getPort();
        return new BackendServer(data).start(port);
    }

    /** The backend on data given as JSON, in a new folder that also gets the named files. */
    public static BackendServer startBackend(String json, String... files) throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("backend").toFile();
        new File(dir, "files").mkdirs();
        for (String name : files) {
            java.nio.file.Files.write(new File(dir, "files/" + name).toPath(), ("content of " + name).getBytes("UTF-8"));
        }
        File data = new File(dir, "data.json");
        java.nio.file.Files.write(data.toPath(), json.getBytes("UTF-8"));
        return startBackend(data);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
