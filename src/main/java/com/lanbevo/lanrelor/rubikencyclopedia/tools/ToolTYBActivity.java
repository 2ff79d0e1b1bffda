/*
 * Takes waist and hip measurements and a sex choice, and turns the waist-to-hip ratio into one
 * advice text shown on ToolResultActivity. Submit reads both fields as whole numbers and rejects
 * either one outside 1 to 200 with a toast. It then calls getRatioAdvice and finishes after
 * opening the result screen.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontRadiobox;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.utils.TextWatcherUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;

public class ToolTYBActivity extends BaseActivity {

    private FontRadiobox manRadio;
    private FontRadiobox womanRadio;
    EditText waistInput;
    EditText hipInput;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_activity_tool_tyb);
        initViews();
        initListeners();
    }

    private void initViews() {
        new HeaderView(this).setTitle(R.string.encyclopedia_tools_ytb);
        waistInput = (EditText) findViewById(R.id.edtv_yw);
        hipInput = (EditText) findViewById(R.id.edtv_tw);
        manRadio = (FontRadiobox) findViewById(R.id.ftcb_man);
        womanRadio = (FontRadiobox) findViewById(R.id.ftcb_woman);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    private void initListeners() {
        new TextWatcherUtils().addEditText(hipInput).addEditText(waistInput)
                .setButton(submitButton);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * Divides as float so that 80/100 gives 0.8 rather than the integer 0. The bands are half-open
     * and contiguous from 0, so with validated input exactly one if matches. Men get three bands
     * and women four, with tyb4 only for women between 0.81 and 0.86. For example, 80/100 = 0.8
     * gives tyb1 for a man and tyb2 for a woman.
     */
    final String getRatioAdvice(int waist, int hip) {
        String result = null;
        float ratio = (float) waist / hip;
        if (manRadio.isChecked()) {
            if (ratio >= 0 && ratio < 0.85) {
                result = getString(R.string.encyclopedia_tools_tyb1);
            }
            if (ratio >= 0.85 && ratio < 0.91) {
                result = getString(R.string.encyclopedia_tools_tyb2);
            }
            if (ratio >= 0.91) {
                result = getString(R.string.encyclopedia_tools_tyb3);
            }
        } else {
            if (ratio >= 0 && ratio < 0.67) {
                result = getString(R.string.encyclopedia_tools_tyb1);
            }
            if (ratio >= 0.67 && ratio < 0.81) {
                result = getString(R.string.encyclopedia_tools_tyb2);
            }
            if (ratio >= 0.81 && ratio < 0.86) {
                result = getString(R.string.encyclopedia_tools_tyb4);
            }
            if (ratio >= 0.86) {
                result = getString(R.string.encyclopedia_tools_tyb3);
            }
        }
        return result;
    }

    static class SubmitClickListener implements View.OnClickListener {
        final ToolTYBActivity activity;

        SubmitClickListener(ToolTYBActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Hip is parsed first but waist is checked first, so when both are out of range the
            // waist message is the one shown.
            int hip = Integer.parseInt(activity.hipInput.getText().toString());
            int waist = Integer.parseInt(activity.waistInput.getText().toString());
            if (waist < 1 || waist > 200) {
                Toaster.show(activity, activity.getString(R.string.encyclopedia_tools_tip12));
                return;
            }
            if (hip < 1 || hip > 200) {
                Toaster.show(activity, activity.getString(R.string.encyclopedia_tools_tip13));
                return;
            }
            Intent intent = new Intent(activity, ToolResultActivity.class);
            ArrayList<ListItemKeyValue> result = new ArrayList<ListItemKeyValue>();
            result.add(new ListItemKeyValue(activity.getString(R.string.tool_result), activity
                    .getRatioAdvice(waist, hip)));
            intent.putParcelableArrayListExtra("result", result);
            activity.startActivity(intent);
            // Finishing removes this form, so Back from the result screen skips it.
            activity.finish();
        }
    }
}
