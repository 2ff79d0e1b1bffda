/*
 * Computes an expected date by adding 280 days to a date chosen in a picker, after rejecting any
 * date later than now. The result goes to ToolResultActivity as a one-entry key/value list under
 * the "result" extra, and this screen then finishes.
 */
package com.lanbevo.lanrelor.rubikencyclopedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.utils.DateUtils;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikencyclopedia.R;
import com.lanbevo.lanrelor.rubikui.model.ListItemKeyValue;
import com.lanbevo.lanrelor.rubikui.utils.DatePickerUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ToolChildBirthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Added as calendar days, so Calendar handles month lengths and leap years.
     */
    private static final int PREGNANCY_DURATION_DAYS = 280;

    private DatePickerUtils datePicker;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_tool_childbirth);
        initViews();
    }

    private void initViews() {
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(getString(R.string.tool_childbirth_title));

        datePicker = new DatePickerUtils(this);

        submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_submit) {
            Date today = new Date();
            String date = datePicker.getSelectedDate();
            Date prevMentious = DateUtils.parseDate(date);

            // Only a date after the current moment is refused; today or any past date passes.
            if (today.before(prevMentious)) {
                Toaster.show(this, R.string.tool_childbirth_input_wrong);
            } else {
                String dueDate = formatDueDate(prevMentious);
                Intent intent = new Intent(this, ToolResultActivity.class);
                ArrayList<ListItemKeyValue> result = new ArrayList<ListItemKeyValue>();
                result.add(new ListItemKeyValue(getString(R.string.tool_childbirth_self_tip), dueDate));
                intent.putParcelableArrayListExtra("result", result);
                startActivity(intent);
                // Finishing removes the input screen, so going back from the result does not
                // return here.
                finish();
            }
        }
    }

    private String formatDueDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // add on DAY_OF_YEAR carries into the next year: day 200 of a 365-day year plus 280 is day
        // 115 of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, PREGNANCY_DURATION_DAYS);
        return DateUtils.formatDate(calendar.getTime());
    }
}
