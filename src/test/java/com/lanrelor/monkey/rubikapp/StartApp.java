/*
 * Boots the app as a launcher would and records what the first screen shows. A BackendServer on a
 * JSON data file listens at the app's http_path port, and the manifest's launch intent picks the
 * activity. The test then idles the main looper until the home page's function grid has items. It
 * lays out the window at a fixed 480×800, prints the texts and renders the view tree to a PNG. The
 * finally block stops the server whichever step throws.
 */
package com.lanrelor.monkey.rubikapp;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the backend stand-in on its sample data, the manifest's launcher activity, the first
 * page once loaded; prints the visible texts and writes target/screen.png.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The data path comes from the backend.data system property, falling back to the sample
        // file relative to the working directory.
        BackendServer backend = AppHost.startBackend(new File(System.getProperty("backend.data", "stubs/backend/sample.json")));
        try {
            // The activity is taken from the manifest's launcher entry rather than named here; if
            // the package has none, launch is null and the next line throws.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // setup() runs create, start, postCreate, resume and visible, so the tab group and its
            // first page exist before the wait begins.
            final Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            AppHost.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The cast assumes the launcher activity is an ActivityGroup. Its current
                    // child is the page whose grid fills once the reply arrives from another
                    // thread and is posted to the main looper.
                    Activity page = ((ActivityGroup) activity).getCurrentActivity();
                    GridView functions = (GridView) page.findViewById(R.id.home_page_function);
                    // The null checks cover polls made before the grid or its adapter exists;
                    // waitFor fails after 15 seconds if no item arrives.
                    return functions != null && functions.getAdapter() != null && functions.getAdapter().getCount() > 0;
                }
            });
            View root = activity.getWindow().getDecorView();
            // In this run nothing has sized the decor view, so this explicit pass gives every view
            // bounds before texts are read and the tree is drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            for (String text : AppHost.visibleTexts(root)) {
                System.out.println(text);
            }
            // The bitmap matches the layout bounds. Under GraphicsMode NATIVE, draw() goes through
            // real native graphics, so the PNG holds rendered pixels.
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            FileOutputStream out = new FileOutputStream("target/screen.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } finally {
            // Stopping in finally frees the port even when a step above fails.
            backend.stop();
        }
    }
}
