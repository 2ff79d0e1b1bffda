package com.lanrelor.monkey.rubikapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.pacific.recyclerview.SuperRecyclerView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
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
        // Each call gets a new temporary folder. Every named file holds the text "content of
        // <name>".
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
        // The condition is checked after each idle for up to 15 s. The 20 ms sleep gives other
        // threads time to answer, and timing out throws an AssertionError.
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

    /** The rows of a screen's list (a SuperRecyclerView), laid out in full. */
    public static RecyclerView rows(Activity activity, int listId) {
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(listId)).getRecyclerView();
        // 480 px wide and up to 100000 px tall, so every row is bound and
        // findViewHolderForAdapterPosition finds any position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 100000);
        return list;
    }

    /** The screen's list in a 400 px tall window, scrolled by the user to its end: the last row shown. */
    public static View lastRowAfterScrolling(Activity activity, int listId) {
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(listId)).getRecyclerView();
        // An exact 400 px height binds only some rows. The 100000 px scroll reaches the end as a
        // user's would, so the list's end-of-list handling runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        list.scrollBy(0, 100000);
        return list.getChildAt(list.getChildCount() - 1);
    }

    public static View row(Activity activity, int listId, int position) {
        // Fails with a NullPointerException when the position has no row.
        return rows(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    public static Callable<Boolean> rowCount(final Activity activity, final int listId, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = ((SuperRecyclerView) activity.findViewById(listId)).getRecyclerView();
                // The adapter stays null until the screen sets it, which is taken as not yet
                // loaded.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        };
    }

    /** Types into the header's search box and searches. */
    public static void search(Activity activity, String text) {
        // The right header button opens the search box before the text is typed.
        activity.findViewById(R.id.ibtn_right_small).performClick();
        EditText box = (EditText) activity.findViewById(R.id.et_header_search);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The screen the app started last, created. */
    public static <T extends Activity> T next(Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once. Starting a different class throws an AssertionError.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped with all its children. Empty texts are skipped,
        // and texts come in depth-first order.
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
