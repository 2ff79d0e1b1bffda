/*
 * Five yes/no radio groups are answered, and submit is enabled only once every group has a
 * selection. On submit, readAnswers turns each group's first child into yes and anything else into
 * no. The five answers are matched against fourteen fixed patterns that pick entries 0 to 13 of
 * tool_hbv_result, and any other pattern picks entry 14. The chosen text goes to
 * ToolResultActivity under the "result" extra, and this screen finishes.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;

public class ToolHBVActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These are only labels for the two answers; their numeric values carry no meaning.
     */
    private static final int ANSWER_YES = 1;
    private static final int ANSWER_NO = 2;

    private RadioGroup groupA;
    private RadioGroup groupB;
    private RadioGroup groupC;
    private RadioGroup groupD;
    private RadioGroup groupE;

    private Button submitButton;
    /**
     * Loaded in onCreate; needs at least 15 entries because the fallback branch reads index 14.
     */
    private String[] results;
    /**
     * These start at yes, but readAnswers overwrites all five before the patterns are checked.
     */
    private int answerA = ANSWER_YES;
    private int answerB = ANSWER_YES;
    private int answerC = ANSWER_YES;
    private int answerD = ANSWER_YES;
    private int answerE = ANSWER_YES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_tool_hbv);

        initViews();
        // Runs in onCreate, so results is set before submit can be clicked.
        loadResults();
    }

    private void initViews() {
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.encyclopedia_tools_hbv);
        groupA = (RadioGroup) findViewById(R.id.rg_hbv_a);
        // All five groups share one listener, so a change in any group rechecks all of them.
        groupA.setOnCheckedChangeListener(this);
        groupB = (RadioGroup) findViewById(R.id.rg_hbv_b);
        groupB.setOnCheckedChangeListener(this);
        groupC = (RadioGroup) findViewById(R.id.rg_hbv_c);
        groupC.setOnCheckedChangeListener(this);
        groupD = (RadioGroup) findViewById(R.id.rg_hbv_d);
        groupD.setOnCheckedChangeListener(this);
        groupE = (RadioGroup) findViewById(R.id.rg_hbv_e);
        groupE.setOnCheckedChangeListener(this);
        submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);
    }

    private void loadResults() {
        results = getResources().getStringArray(R.array.tool_hbv_result);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // getCheckedRadioButtonId returns -1 for a group with nothing chosen, so a single
        // unanswered group keeps submit disabled.
        submitButton.setEnabled(groupA.getCheckedRadioButtonId() != -1
        && groupB.getCheckedRadioButtonId() != -1
        && groupC.getCheckedRadioButtonId() != -1
        && groupD.getCheckedRadioButtonId() != -1
        && groupE.getCheckedRadioButtonId() != -1);
    }

    @Override
    public void onClick(View v) {
        // This activity is set as click listener only on the submit button, and the id check keeps
        // any other view from running the scoring.
        if (v.getId() == R.id.bt_submit) {
            readAnswers();
            // Of the 32 possible patterns, 14 are matched below and the other 18 reach the final
            // else.
            String result = null;

            // Each combination of the five answers maps to one entry of the result array
            if (answerA == ANSWER_NO && answerB == ANSWER_YES && answerC == ANSWER_YES && answerD == ANSWER_YES && answerE == ANSWER_YES) {
                // For example, A no with B to E all yes picks entry 0, while all five yes picks
                // entry 11.
                result = results[0];
            }
            else if (answerA == ANSWER_NO && answerB == ANSWER_YES && answerC == ANSWER_NO && answerD == ANSWER_YES && answerE == ANSWER_NO) {
                result = results[1];
            }
            else if (answerA == ANSWER_NO && answerB == ANSWER_YES && answerC == ANSWER_YES && answerD == ANSWER_NO && answerE == ANSWER_NO) {
                result = results[2];
            }
            else if (answerA == ANSWER_NO && answerB == ANSWER_YES && answerC == ANSWER_NO && answerD == ANSWER_YES && answerE == ANSWER_YES) {
                result = results[3];
            }
            else if (answerA == ANSWER_NO && answerB == ANSWER_YES && answerC == ANSWER_NO && answerD == ANSWER_NO && answerE == ANSWER_NO) {
                result = results[4];
            }
            else if (answerA == ANSWER_NO && answerB == ANSWER_YES && answerC == ANSWER_YES && answerD == ANSWER_YES && answerE == ANSWER_NO) {
                result = results[5];
            }
            else if (answerA == ANSWER_YES && answerB == ANSWER_YES && answerC == ANSWER_YES && answerD == ANSWER_YES && answerE == ANSWER_NO) {
                result = results[6];
            }
            else if (answerA == ANSWER_YES && answerB == ANSWER_NO && answerC == ANSWER_YES && answerD == ANSWER_NO && answerE == ANSWER_NO) {
                result = results[7];
            }
            else if (answerA == ANSWER_YES && answerB == ANSWER_NO && answerC == ANSWER_YES && answerD == ANSWER_YES && answerE == ANSWER_YES) {
                result = results[8];
            }
            else if (answerA == ANSWER_YES && answerB == ANSWER_NO && answerC == ANSWER_YES && answerD == ANSWER_YES && answerE == ANSWER_NO) {
                result = results[9];
            }
            else if (answerA == ANSWER_YES && answerB == ANSWER_YES && answerC == ANSWER_YES && answerD == ANSWER_NO && answerE == ANSWER_NO) {
                result = results[10];
            }
            else if (answerA == ANSWER_YES && answerB == ANSWER_YES && answerC == ANSWER_YES && answerD == ANSWER_YES && answerE == ANSWER_YES) {
                result = results[11];
            }
            else if (answerA == ANSWER_NO && answerB == ANSWER_NO && answerC == ANSWER_NO && answerD == ANSWER_YES && answerE == ANSWER_NO) {
                result = results[12];
            }
            else if (answerA == ANSWER_NO && answerB == ANSWER_NO && answerC == ANSWER_NO && answerD == ANSWER_NO && answerE == ANSWER_NO) {
                result = results[13];
            } else {
                // Reached by, for instance, A yes with B, C, D and E all no, which no branch above
                // matches.
                result = results[14];
            }

            Intent intent = new Intent(this, ToolResultActivity.class);
            // This local list shadows the results field for the rest of the method; the chosen
            // text is already in result.
            ArrayList<ListItemKeyValue> results = new ArrayList<ListItemKeyValue>();
            results.add(new ListItemKeyValue(getString(R.string.tool_result), result));
            intent.putParcelableArrayListExtra("result", results);
            startActivity(intent);
            // Finishing means going back from the result skips this form.
            finish();
        }
    }

    /**
     * Each group's child at index 0 must be a RadioButton, or the cast throws ClassCastException.
     * That child counts as yes, and any other choice counts as no.
     */
    private void readAnswers() {
        if (((RadioButton) groupA.getChildAt(0)).isChecked()) {
            answerA = ANSWER_YES;
        } else {
            answerA = ANSWER_NO;
        }

        if (((RadioButton) groupB.getChildAt(0)).isChecked()) {
            answerB = ANSWER_YES;
        } else {
            answerB = ANSWER_NO;
        }

        if (((RadioButton) groupC.getChildAt(0)).isChecked()) {
            answerC = ANSWER_YES;
        } else {
            answerC = ANSWER_NO;
        }

        if (((RadioButton) groupD.getChildAt(0)).isChecked()) {
            answerD = ANSWER_YES;
        } else {
            answerD = ANSWER_NO;
        }

        if (((RadioButton) groupE.getChildAt(0)).isChecked()) {
            answerE = ANSWER_YES;
        } else {
            answerE = ANSWER_NO;
        }

    }
}
