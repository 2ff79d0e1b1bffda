/*
 * Tests the symptom checker under Robolectric against a local backend holding twelve symptoms for
 * body area 2, one for area 3, two questions with answers, answer combinations mapped to
 * illnesses, and one illness detail. The tests tap the body picture to reach an area's symptom
 * list, answer the questions through to the matching illness and its detail, and check that the
 * sex switch, the age picker and the back button update the stored preferences and the shared
 * checked-answer set.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikui.utils.ScreenUtils;
import com.lanrelor.monkey.rubikapp.AppHost;
import com.pacific.recyclerview.SuperRecyclerView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SymptomTest {
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Adds ten filler symptoms with ids 33 to 42 on body area 2. Together with 胸痛 and 咳嗽 they
        // make twelve rows for that area.
        StringBuilder chest = new StringBuilder();
        for (int i = 3; i <= 12; i++) {
            chest.append("{\"id\": ").append(30 + i).append(", \"human_body_id\": 2, \"sex\": \"F\", \"symptom\": \"胸部症状").append(i).append("\", \"has_question\": 0},");
        }
        // Answer ids 102 and 103 together match illness 501, and 101 with 104 match 502. Z001006
        // holds details for 501 alone.
        backend = AppHost.startBackend("{\"apis\": {"
                + "\"Z010002\": {\"reply\": \"list\", \"rows\": ["
                + "{\"id\": 21, \"human_body_id\": 2, \"sex\": \"F\", \"symptom\": \"胸痛\", \"has_question\": 1},"
                + "{\"id\": 22, \"human_body_id\": 2, \"sex\": \"F\", \"symptom\": \"咳嗽\", \"has_question\": 0},"
                + chest
                + "{\"id\": 23, \"human_body_id\": 3, \"sex\": \"F\", \"symptom\": \"腹痛\", \"has_question\": 0}]},"
                + "\"Z010003\": {\"reply\": \"list\", \"key\": \"questions\", \"rows\": ["
                + "{\"symptom_id\": 21, \"seq\": 1, \"title\": \"疼痛持续多久？\", \"answers\": [{\"id\": 101, \"content\": \"几分钟\"}, {\"id\": 102, \"content\": \"数小时\"}]},"
                + "{\"symptom_id\": 21, \"seq\": 2, \"title\": \"是否伴有出汗？\", \"answers\": [{\"id\": 103, \"content\": \"是\"}, {\"id\": 104, \"content\": \"否\"}]}]},"
                + "\"Z010004\": {\"reply\": \"list\", \"rows\": ["
                + "{\"symptom_id\": 21, \"answer_ids\": \"102,103\", \"id\": 501, \"name\": \"心绞痛\"},"
                + "{\"symptom_id\": 21, \"answer_ids\": \"101,104\", \"id\": 502, \"name\": \"肋间神经痛\"}]},"
                + "\"Z001006\": {\"reply\": \"object\", \"key\": \"disease\", \"rows\": ["
                + "{\"id\": 501, \"name\": \"心绞痛\", \"introduction\": \"冠状动脉供血不足\", \"class_name\": \"心内科\", \"treatment\": \"硝酸甘油\"}]}}}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Clicks the item view of the holder at that adapter position in the rclv list.
     */
    static void tap(Activity activity, int position) {
        AppHost.rows(activity, R.id.rclv).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aTapOnTheBodyListsTheSymptomsOfThatArea() throws Exception {
        SymptomMainActivity main = Robolectric.buildActivity(SymptomMainActivity.class).setup().get();
        // The tips dialog is taken as the latest one shown during setup, and its cancel button is
        // what stores symptom_tip.
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.btn_cancel).performClick();
        assertEquals("1", SharePreferenceUtils.getString(main, "symptom_tip"));

        // the switch starts on the women's pictures; a tap at the middle of the chest
        main.onPhotoTap(main.findViewById(R.id.iv_symptom_photo_front), 0.5f, 0.3f);
        // The tap is expected to resolve to body area 2, named 胸部, and both go into the started
        // intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(2L, intent.getLongExtra("id", 0));
        assertEquals("胸部", intent.getStringExtra("name"));

        // The qualifier is set before the list activity is built, so its rows are inflated at that
        // density.
        RuntimeEnvironment.setQualifiers("+440dpi");
        SymptomIllnessListActivity symptoms = Robolectric.buildActivity(SymptomIllnessListActivity.class, intent).setup().get();
        // twelve symptoms, ten a page
        AppHost.waitFor(AppHost.rowCount(symptoms, R.id.rclv, 12));
        // the name leaves 30 density units free: 82 px at a density of 2.75
        assertEquals(ScreenUtils.getScreenWidth(symptoms) - 82, ((TextView) AppHost.row(symptoms, R.id.rclv, 0).findViewById(R.id.tv_name)).getMaxWidth());
        // The last row, reached by scrolling, is the twelfth symptom, which shows that the second
        // page has loaded.
        assertEquals("胸部症状12", ((TextView) AppHost.lastRowAfterScrolling(symptoms, R.id.rclv).findViewById(R.id.tv_name)).getText().toString());
        tap(symptoms, 1);
        // This start is read from the application's shadow rather than from the list activity's.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SymptomSelectResultListActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void questionsAnsweredLeadToTheMatchingIllnessAndItsDetail() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SymptomQuestionListActivity.class).putExtra("id", 21L).putExtra("name", "胸痛");
        final SymptomQuestionListActivity questions = Robolectric.buildActivity(SymptomQuestionListActivity.class, start).setup().get();
        // Two questions load for symptom 21, and the counter shows the first of two.
        AppHost.waitFor(AppHost.rowCount(questions, R.id.rclv, 2));
        assertEquals("1/2", ((TextView) questions.findViewById(R.id.tv_count)).getText().toString());
        // Position 1 on the first question is answer 102. next then moves to question two, where
        // the button reads 提交 and position 0 is answer 103.
        tap(questions, 1);
        questions.findViewById(R.id.btn_next).performClick();
        assertEquals("是否伴有出汗？", ((TextView) questions.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("提交", ((TextView) questions.findViewById(R.id.btn_next)).getText().toString());
        tap(questions, 0);
        questions.findViewById(R.id.btn_next).performClick();

        // Answers 102 and 103 match the 102,103 row, so exactly one illness, 心绞痛, is listed.
        SymptomSelectResultListActivity results = AppHost.next(SymptomSelectResultListActivity.class);
        AppHost.waitFor(AppHost.rowCount(results, R.id.rclv, 1));
        assertEquals("心绞痛", ((TextView) AppHost.rows(results, R.id.rclv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        tap(results, 0);

        SymptomDiseaseDetailActivity detail = AppHost.next(SymptomDiseaseDetailActivity.class);
        // Ten detail rows are awaited, and row 2 is expected to hold the class_name 心内科.
        AppHost.waitFor(AppHost.rowCount(detail, R.id.rclv, 10));
        assertEquals("心内科", ((TextView) AppHost.rows(detail, R.id.rclv).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_context)).getText().toString());
    }

    @Test
    public void sexSwitchChangesTheAreasAgeIsRememberedAndBackEndsThePass() throws Exception {
        // symptom_tip is stored before launch, the same value the cancel in the first test stores.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "symptom_tip", "1");
        SymptomMainActivity main = Robolectric.buildActivity(SymptomMainActivity.class).setup().get();
        // the same tap below the belly is the pelvis on the women's picture, the belly on the men's
        assertEquals(false, SharePreferenceUtils.getBoolean(main, "symptom_sex"));
        main.onPhotoTap(main.findViewById(R.id.iv_symptom_photo_front), 0.5f, 0.52f);
        assertEquals(8L, shadowOf(main).getNextStartedActivity().getLongExtra("id", 0));
        main.findViewById(R.id.rbtn_symptom_sex).performClick();
        assertEquals(true, SharePreferenceUtils.getBoolean(main, "symptom_sex"));
        main.onPhotoTap(main.findViewById(R.id.iv_symptom_photo_front), 0.5f, 0.52f);
        assertEquals(3L, shadowOf(main).getNextStartedActivity().getLongExtra("id", 0));

        main.findViewById(R.id.btn_symptom_age).performClick();
        // The age list opens in a popup window, found through the application's latest popup. Item
        // 4 is expected to be the 20-year entry, which is shown on the button and stored as "20".
        android.widget.ListView ages = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        ages.performItemClick(null, 4, 4);
        assertEquals("年龄：20岁", ((TextView) main.findViewById(R.id.btn_symptom_age)).getText().toString());
        assertEquals("20", SharePreferenceUtils.getString(main, "symptom_age"));

        // checkedAnswers is static, so it outlives any one activity. The back button must empty it
        // and finish the main screen.
        com.lanbevo.lanrelor.rubiksymptom.config.SymptomConfig.checkedAnswers.add(101L);
        main.findViewById(R.id.ibtn_left_small).performClick();
        assertEquals(0, com.lanbevo.lanrelor.rubiksymptom.config.SymptomConfig.checkedAnswers.size());
        assertEquals(true, main.isFinishing());
    }
}
