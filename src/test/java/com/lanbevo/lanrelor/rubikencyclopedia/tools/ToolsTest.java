/*
 * Exercises the encyclopedia's health calculators under Robolectric by filling their inputs,
 * pressing submit and reading the ToolResultActivity intent they start. Small helpers open an
 * activity through its full setup, enter answers into fields, radio groups or wheels, and take the
 * first result row from the started intent. That helper returns null when no activity was started,
 * so refused inputs can be asserted. Each test covers one calculator's band edges or refusals, and
 * the last feeds a hand-built row list straight into the result screen.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.datepicker.WheelView;
import com.pacific.recyclerview.SuperRecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * setup runs create, start and resume, so views and listeners are ready before a test touches
     * them.
     */
    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The result the calculator opened ToolResultActivity with, or null when it opened none. */
    static String result(Activity tool) {
        // The intent is removed from the shadow's queue, so a second call after one submit returns
        // null.
        Intent intent = shadowOf(tool).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(ToolResultActivity.class.getName(), intent.getComponent().getClassName());
        // Only the first row's value is compared; any further rows are ignored.
        ArrayList<ListItemKeyValue> rows = intent.getParcelableArrayListExtra("result");
        return rows.get(0).value;
    }

    /**
     * Expected toast and result texts come from the app's resources instead of literals.
     */
    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /**
     * Puts the waist and hip parameters into their two fields, checks the chosen sex and presses
     * submit.
     */
    static void tyb(ToolTYBActivity tool, String waist, String hip, boolean man) {
        ((EditText) tool.findViewById(R.id.edtv_yw)).setText(waist);
        ((EditText) tool.findViewById(R.id.edtv_tw)).setText(hip);
        ((RadioButton) tool.findViewById(man ? R.id.ftcb_man : R.id.ftcb_woman)).setChecked(true);
        tool.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void waistToHipRatioBySexAndTheRefusedInputs() {
        ToolTYBActivity tool = open(ToolTYBActivity.class);
        // Submit starts disabled, before any field is filled.
        assertFalse(tool.findViewById(R.id.btn_submit).isEnabled());
        // A zero waist is refused with the tip12 toast, and no result screen is started.
        tyb(tool, "0", "100", true);
        assertEquals(text(R.string.encyclopedia_tools_tip12), ShadowToast.getTextOfLatestToast());
        assertNull(result(tool));
        // 84 over 100 is a ratio of 0.84, which for a man gives tyb1, while 0.85 below gives tyb2.
        // The man's band therefore changes between these two ratios, and 0.84 for a woman already
        // gives tyb4.
        tyb(tool, "84", "100", true);
        assertEquals(text(R.string.encyclopedia_tools_tyb1), result(tool));

        // A fresh activity is opened for each further case, so no earlier input or checked sex
        // carries over.
        tool = open(ToolTYBActivity.class);
        tyb(tool, "85", "100", true);
        assertEquals(text(R.string.encyclopedia_tools_tyb2), result(tool));
        tool = open(ToolTYBActivity.class);
        tyb(tool, "84", "100", false);
        assertEquals(text(R.string.encyclopedia_tools_tyb4), result(tool));
    }

    /**
     * Clicks the radio button at index child within the group, so index 0 is the group's first
     * option.
     */
    static void answer(Activity tool, int groupId, int child) {
        ((RadioButton) ((RadioGroup) tool.findViewById(groupId)).getChildAt(child)).performClick();
    }

    @Test
    public void hbvMarkersPickTheirInterpretation() {
        ToolHBVActivity tool = open(ToolHBVActivity.class);
        // Submit is checked to be disabled before each of the five answers. Group b gets option 0
        // and the others option 1, a combination expected to map to entry 4 of tool_hbv_result.
        int[] groups = {R.id.rg_hbv_a, R.id.rg_hbv_b, R.id.rg_hbv_c, R.id.rg_hbv_d, R.id.rg_hbv_e};
        for (int i = 0; i < groups.length; i++) {
            assertFalse(tool.findViewById(R.id.bt_submit).isEnabled());
            answer(tool, groups[i], i == 1 ? 0 : 1);
        }
        tool.findViewById(R.id.bt_submit).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tool_hbv_result)[4], result(tool));
    }

    @Test
    public void hypertensionCountsYesAnswersWhateverTheOrderAtTheBandEdge() {
        ToolHypertensionActivity tool = open(ToolHypertensionActivity.class);
        // results is the app's band text array. Three yes answers are expected to map to entry 1
        // and two yes answers to entry 0.
        String[] results = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tool_hypertension_test_result);
        int[] groups = {R.id.rg_answer1, R.id.rg_answer2, R.id.rg_answer3, R.id.rg_answer4, R.id.rg_answer5, R.id.rg_answer6,
                R.id.rg_answer7, R.id.rg_answer8, R.id.rg_answer9, R.id.rg_answer10, R.id.rg_answer11, R.id.rg_answer12, R.id.rg_answer13};
        // no first, then yes: three yes answers in all
        answer(tool, groups[0], 1);
        // Re-answering a group replaces its earlier choice, so the first group counts once, as
        // yes.
        answer(tool, groups[0], 0);
        answer(tool, groups[1], 0);
        answer(tool, groups[2], 0);
        for (int i = 3; i < groups.length; i++) {
            answer(tool, groups[i], 1);
        }
        tool.findViewById(R.id.bt_submit).performClick();
        assertEquals(results[1], result(tool));

        tool = open(ToolHypertensionActivity.class);
        // Two yes answers, one fewer than above, fall in entry 0, which places the band edge
        // between two and three.
        for (int i = 0; i < groups.length; i++) {
            answer(tool, groups[i], i < 2 ? 0 : 1);
        }
        tool.findViewById(R.id.bt_submit).performClick();
        assertEquals(results[0], result(tool));
    }

    @Test
    public void dueDateIsTheLastPeriodPlus280DaysAndAFutureDateIsRefused() {
        ToolChildBirthActivity tool = open(ToolChildBirthActivity.class);
        // The year wheel starts at 1990, so item 34 is 2024; month item 1 is February and day item
        // 28 is the 29th.
        WheelView year = (WheelView) tool.findViewById(R.id.wheel_year);
        WheelView month = (WheelView) tool.findViewById(R.id.wheel_month);
        WheelView day = (WheelView) tool.findViewById(R.id.wheel_day);
        year.setCurrentItem(2024 - 1990);
        month.setCurrentItem(1);
        day.setCurrentItem(28);
        // A day wheel holding 29 items shows it was sized for February of the leap year 2024
        // before the day was picked.
        assertEquals(29, day.getAdapter().getItemsCount());
        tool.findViewById(R.id.bt_submit).performClick();
        // 2024-02-29 plus 280 days: 275 days reach November 30, and five more give December 5.
        assertEquals("2024-12-05", result(tool));

        // Year 2100 lies in the future, so submit shows the input_wrong toast and starts nothing.
        tool = open(ToolChildBirthActivity.class);
        ((WheelView) tool.findViewById(R.id.wheel_year)).setCurrentItem(2100 - 1990);
        tool.findViewById(R.id.bt_submit).performClick();
        assertEquals(text(R.string.tool_childbirth_input_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(result(tool));
    }

    /**
     * The ViewPager's child at the page index is taken as that page's list. Measuring with 0
     * specs, which are unspecified, and laying out at 480 by 800 creates the view holders, since
     * findViewHolderForAdapterPosition returns null for rows not laid out.
     */
    static void pick(ToolIpssActivity tool, int page, int answer) {
        ViewPager pager = (ViewPager) tool.findViewById(R.id.vpag);
        RecyclerView list = ((SuperRecyclerView) pager.getChildAt(page)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(answer).itemView.performClick();
    }

    @Test
    public void ipssSumsTheAnswersAndAnyAnswerAboveTwoIsSevere() {
        ToolIpssActivity tool = open(ToolIpssActivity.class);
        // Two answers at position 2, on pages 0 and 6, give temp21. After a fresh start, a single
        // answer at position 3 gives temp23 on its own.
        pick(tool, 0, 2);
        pick(tool, 6, 2);
        // Seven presses of next step past the last of pages 0 to 6, so the result screen opens.
        for (int i = 0; i < 7; i++) {
            tool.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(text(R.string.toolist_qlx_temp21), result(tool));

        tool = open(ToolIpssActivity.class);
        pick(tool, 3, 3);
        for (int i = 0; i < 7; i++) {
            tool.findViewById(R.id.btn_next).performClick();
        }
        assertEquals(text(R.string.toolist_qlx_temp23), result(tool));
    }

    @Test
    public void zfgScoresYesThreeUnsureOneAndBandsTheSumOnRowsReusedWhileScrolling() {
        ToolZFGActivity tool = open(ToolZFGActivity.class);
        // Exact 480 by 400 specs lay out only part of the twenty rows, so scrolling recycles
        // holders. Each row is checked to be unanswered before it is clicked, so a checked id left
        // behind on a reused row fails the test.
        RecyclerView list = ((SuperRecyclerView) tool.findViewById(R.id.rclv)).getRecyclerView();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        for (int i = 0; i < 20; i++) {
            // Rows 0 to 2 get yes, row 3 gets unsure and rows 4 to 19 get no.
            int answer = i < 3 ? R.id.ftcb_yes : i == 3 ? R.id.ftcb_unsure : R.id.ftcb_no;
            // Scrolls in 50 px steps, at most 40 of them, until row i has a view holder.
            for (int step = 0; step < 40 && list.findViewHolderForAdapterPosition(i) == null; step++) {
                list.scrollBy(0, 50);
            }
            RadioGroup row = (RadioGroup) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.radg_answer);
            assertEquals(-1, row.getCheckedRadioButtonId());
            row.findViewById(answer).performClick();
        }
        // Submit is expected to be enabled once all twenty rows hold an answer.
        assertTrue(tool.findViewById(R.id.btn_submit).isEnabled());
        tool.findViewById(R.id.btn_submit).performClick();
        assertEquals(text(R.string.toolist_zfg_temp22), result(tool));
    }

    @Test
    public void theResultScreenShowsTheRows() {
        // Builds the result intent by hand with the same result extra the calculators send, then
        // checks that the value lands in tv_context of row 0.
        ArrayList<ListItemKeyValue> rows = new ArrayList<ListItemKeyValue>();
        rows.add(new ListItemKeyValue("评估结果", "腰臀比正常"));
        ToolResultActivity screen = Robolectric.buildActivity(ToolResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ToolResultActivity.class).putParcelableArrayListExtra("result", rows)).setup().get();
        RecyclerView list = ((SuperRecyclerView) screen.findViewById(R.id.rclv)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("腰臀比正常", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_context)).getText().toString());
    }
}
