/*
 * Thirteen radio groups all report to onCheckedChanged, which recounts the yes answers into score
 * from scratch. It enables submit only when every group has a selection. The submit listener turns
 * the current score into a result text, hands it to ToolResultActivity under the "result" extra
 * and finishes this screen. initState runs before initViews, so the results array is in place
 * before any listener can fire. InstanceStateHelper is given the activity on both restore and
 * save.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.widget.InstanceStateHelper;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;

/**
 * Thirteen-question screen. The number of yes answers picks one of three texts from
 * tool_hypertension_test_result.
 */
public class ToolHypertensionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * One group per question; each must have a RadioButton as its child at index 0, which
     * onCheckedChanged casts.
     */
    private RadioGroup questionGroup1;
    private RadioGroup questionGroup2;
    private RadioGroup questionGroup3;
    private RadioGroup questionGroup4;
    private RadioGroup questionGroup5;
    private RadioGroup questionGroup6;
    private RadioGroup questionGroup7;
    private RadioGroup questionGroup8;
    private RadioGroup questionGroup9;
    private RadioGroup questionGroup10;
    private RadioGroup questionGroup11;
    private RadioGroup questionGroup12;
    private RadioGroup questionGroup13;
    private Button submitButton;
    /**
     * Ranges from 0 to 13; only onCheckedChanged writes it and only the submit listener reads it.
     */
    int score;
    /**
     * Needs at least three entries because the submit listener reads indexes 0 to 2.
     */
    String[] results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_tool_hypertension);

        initState(savedInstanceState);
        initViews();
    }

    private void initState(Bundle savedInstanceState) {
        // Runs before the results array is loaded and before any view is looked up.
        InstanceStateHelper.restoreState(this, savedInstanceState);
        results = getResources().getStringArray(R.array.tool_hypertension_test_result);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so the platform's own view state is written into outState first.
        InstanceStateHelper.saveState(this, outState);
    }

    private void initViews() {
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(getString(R.string.tool_hypertension_title));
        questionGroup1 = (RadioGroup) findViewById(R.id.rg_answer1);
        questionGroup1.setOnCheckedChangeListener(this);

        questionGroup2 = (RadioGroup) findViewById(R.id.rg_answer2);
        questionGroup2.setOnCheckedChangeListener(this);

        questionGroup3 = (RadioGroup) findViewById(R.id.rg_answer3);
        questionGroup3.setOnCheckedChangeListener(this);

        questionGroup4 = (RadioGroup) findViewById(R.id.rg_answer4);
        questionGroup4.setOnCheckedChangeListener(this);

        questionGroup5 = (RadioGroup) findViewById(R.id.rg_answer5);
        questionGroup5.setOnCheckedChangeListener(this);

        questionGroup6 = (RadioGroup) findViewById(R.id.rg_answer6);
        questionGroup6.setOnCheckedChangeListener(this);

        questionGroup7 = (RadioGroup) findViewById(R.id.rg_answer7);
        questionGroup7.setOnCheckedChangeListener(this);

        questionGroup8 = (RadioGroup) findViewById(R.id.rg_answer8);
        questionGroup8.setOnCheckedChangeListener(this);

        questionGroup9 = (RadioGroup) findViewById(R.id.rg_answer9);
        questionGroup9.setOnCheckedChangeListener(this);

        questionGroup10 = (RadioGroup) findViewById(R.id.rg_answer10);
        questionGroup10.setOnCheckedChangeListener(this);

        questionGroup11 = (RadioGroup) findViewById(R.id.rg_answer11);
        questionGroup11.setOnCheckedChangeListener(this);

        questionGroup12 = (RadioGroup) findViewById(R.id.rg_answer12);
        questionGroup12.setOnCheckedChangeListener(this);

        questionGroup13 = (RadioGroup) findViewById(R.id.rg_answer13);
        questionGroup13.setOnCheckedChangeListener(this);

        submitButton = (Button) findViewById(R.id.bt_submit);
        // score is read at click time; since submit is enabled only with all thirteen answered,
        // score then covers every question.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result;
                // Below 3 gives entry 0, 3 or 4 gives entry 1, and 5 or more gives entry 2. For
                // example, four questions answered yes and the rest no give 4, which is entry 1.
                if (score < 3) {
                    result = results[0];
                } else if (score < 5) {
                    result = results[1];
                } else {
                    result = results[2];
                }
                // ToolHypertensionActivity.this is needed because a plain this here is the click
                // listener.
                Intent intent = new Intent(ToolHypertensionActivity.this, ToolResultActivity.class);
                // This local list shadows the results field inside the listener; the chosen text
                // was read from the field before it.
                ArrayList<ListItemKeyValue> results = new ArrayList<ListItemKeyValue>();
                results.add(new ListItemKeyValue(getString(R.string.tool_result), result));
                intent.putParcelableArrayListExtra("result", results);
                startActivity(intent);
                // Finishing means going back from the result does not return to this form.
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first child is treated as yes: one point for each question answered yes, whatever
        // order the answers were given in.
        score = 0;
        // A fresh array is built on each change; its order does not matter because matches are
        // only counted.
        for (RadioGroup question : new RadioGroup[]{questionGroup1, questionGroup2, questionGroup3, questionGroup4, questionGroup5,
                questionGroup6, questionGroup7, questionGroup8, questionGroup9, questionGroup10, questionGroup11, questionGroup12, questionGroup13}) {
            if (((RadioButton) question.getChildAt(0)).isChecked()) {
                score++;
            }
        }
        // getCheckedRadioButtonId returns -1 when nothing is chosen, so all thirteen groups must
        // be answered to enable submit.
        submitButton.setEnabled(questionGroup1.getCheckedRadioButtonId() != -1
        && questionGroup2.getCheckedRadioButtonId() != -1
        && questionGroup3.getCheckedRadioButtonId() != -1
        && questionGroup4.getCheckedRadioButtonId() != -1
        && questionGroup5.getCheckedRadioButtonId() != -1
        && questionGroup6.getCheckedRadioButtonId() != -1
        && questionGroup7.getCheckedRadioButtonId() != -1
        && questionGroup8.getCheckedRadioButtonId() != -1
        && questionGroup9.getCheckedRadioButtonId() != -1
        && questionGroup10.getCheckedRadioButtonId() != -1
        && questionGroup11.getCheckedRadioButtonId() != -1
        && questionGroup12.getCheckedRadioButtonId() != -1
        && questionGroup13.getCheckedRadioButtonId() != -1);
    }
}
