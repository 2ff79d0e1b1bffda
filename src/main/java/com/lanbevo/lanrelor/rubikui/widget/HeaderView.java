/*
 * Drives a screen's header bar through views looked up by id in the activity. The constructor
 * wires the left button to finish the activity, the setters change the title and reveal the right
 * icon, and setFilter turns the right icon into a search toggle. In search mode the search row
 * replaces the title and right icon. A keyboard search hides a given view and passes the trimmed
 * query to the FilterACT; cancel clears the text, restores the header and calls onFilterCancel.
 * The setters return this so calls chain.
 */
package com.lanbevo.lanrelor.rubikui.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikui.R;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;

/**
 * The header of a screen: back button (finishes the screen), title, a right icon, and a search
 * box that hands each search to the screen.
 */
public class HeaderView {

    public interface FilterACT {
        void onFilter(String s);

        void onFilterCancel();
    }

    /**
     * Used by the back listener and by every later lookup, so this activity's layout must contain
     * the header ids.
     */
    final Activity activity;
    private final TextView titleView;

    public HeaderView(Activity activity) {
        this.activity = activity;
        titleView = (TextView) activity.findViewById(R.id.tv_header_title);
        activity.findViewById(R.id.ibtn_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeaderView.this.activity.finish();
            }
        });
    }

    public HeaderView setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public HeaderView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public HeaderView setRightIcon(int drawableRes) {
        ImageButton right = (ImageButton) activity.findViewById(R.id.ibtn_right_small);
        right.setImageResource(drawableRes);
        // Passing false to setGone makes the button visible, so setting an icon also reveals the
        // button.
        ViewUtils.setGone(right, false);
        return this;
    }

    /**
     * The right icon opens the search box; a search (the keyboard's search key) hides
     * {@code toggled} and goes to {@code filter}; cancel closes the box and tells the screen,
     * which shows its content again.
     */
    public HeaderView setFilter(Activity activity, final FilterACT filter, final View toggled, int hintRes) {
        // The box and cancel view are found in the activity passed here, while the right button
        // and search row are found in the constructor's activity, so both must hold these ids.
        final EditText search = (EditText) activity.findViewById(R.id.et_header_search);
        final View cancel = activity.findViewById(R.id.tv_header_cancel);
        search.setHint(hintRes);
        // setRightIcon sets the search glyph and shows the button, and findRight fetches the same
        // button so the opener can be attached to it.
        setRightIcon(R.drawable.ico_ui_search).findRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearch(true);
                // Focus moves into the box so typing can begin at once.
                search.requestFocus();
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key on editors without a search action, so either path
                // submits. Returning true consumes the action; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // toggled is hidden before the callback so results can take its place; a null
                    // toggled is ignored by setGone.
                    ViewUtils.setGone(toggled, true);
                    filter.onFilter(search.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text first means the box reopens blank, and onFilterCancel runs
                // last, with the header already restored.
                search.setText("");
                showSearch(false);
                filter.onFilterCancel();
            }
        });
        return this;
    }

    private View findRight() {
        return activity.findViewById(R.id.ibtn_right_small);
    }

    private void showSearch(boolean show) {
        // The search row and the title with right button are switched oppositely, so only one
        // group shows.
        ViewUtils.setGone(activity.findViewById(R.id.llyt_header_search), !show);
        ViewUtils.setGone(titleView, show);
        ViewUtils.setGone(findRight(), show);
    }
}
