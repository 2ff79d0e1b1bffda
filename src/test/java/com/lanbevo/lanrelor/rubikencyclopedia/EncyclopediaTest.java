/*
 * Robolectric tests of the encyclopedia screens, each run against a fresh BackendServer that
 * AppHost starts from canned replies and the teardown stops. The replies form small chains of
 * classes, items and details for diseases, medicines, first aid and checks, so a test can walk
 * from a first-level screen through the deeper levels to a detail screen and read its rows. Other
 * tests cover paged search, an article page, the disease letter index with its side bar, and the
 * empty state of a medicine class screen; rowText and tapOnlyRow are the shared helpers for
 * reading and tapping rows.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.lanbevo.lanrelor.rubikui.widget.SideBar;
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

@RunWith(RobolectricTestRunner.class)
public class EncyclopediaTest {
    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // 35 diseases named 感冒1 to 感冒35; ids 1 to 5 get letter A and 6 to 35 letter G, so the
        // first G row sits at position 5.
        StringBuilder diseases = new StringBuilder();
        for (int i = 1; i <= 35; i++) {
            // Only the first entry goes without a leading comma, which keeps the array valid.
            diseases.append(i == 1 ? "" : ",").append("{\"id\": ").append(i).append(", \"name\": \"感冒").append(i)
                    .append("\", \"letter\": \"").append(i <= 5 ? "A" : "G").append("\", \"sort_key\": \"").append(i <= 5 ? "A" : "G").append("\"}");
        }
        StringBuilder departments = new StringBuilder();
        // Eleven departments, ids 101 to 111, each followed by a comma; the literal entry with id
        // 7 closes the array, so the list has 12 rows and its last one is disease 7, the id the
        // Z001006 detail serves.
        for (int i = 1; i <= 11; i++) {
            departments.append("{\"id\": ").append(100 + i).append(", \"name\": \"科室").append(i).append("\"},");
        }
        // Z001004 and Z001012 serve the same disease rows. The guideline's editor is empty, so the
        // source text the article test expects is not in the reply. Medicine runs from class 51 to
        // drug 8, first aid from class 1 to item 4, and checks from 61 to 62 to 63, each ending in
        // the detail keyed to the last id.
        backend = AppHost.startBackend("{\"apis\": {"
                + "\"Z001004\": {\"reply\": \"list\", \"rows\": [" + diseases + "]},"
                + "\"Z001012\": {\"reply\": \"list\", \"rows\": [" + diseases + "]},"
                + "\"Z001011\": {\"reply\": \"list\", \"rows\": [" + departments + "{\"id\": 7, \"name\": \"流行性感冒\"}]},"
                + "\"Z001006\": {\"reply\": \"object\", \"key\": \"disease\", \"rows\": [{\"id\": 7, \"name\": \"流行性感冒\", \"class_name\": \"呼吸内科\", \"treatment\": \"抗病毒治疗\"}]},"
                + "\"Z008003\": {\"reply\": \"object\", \"key\": \"drug\", \"rows\": [{\"id\": 8, \"name\": \"阿莫西林\", \"dosage\": \"一日三次\"}]},"
                + "\"Z008007\": {\"reply\": \"object\", \"key\": \"guidelines\", \"rows\": [{\"id\": 9, \"title\": \"合理用药\", \"editor\": \"\", \"begin_time\": \"2026-03-01 08:00:00\", \"content\": \"<p>按时服药</p>\"}]},"
                + "\"Z008005\": {\"reply\": \"list\", \"rows\": [{\"id\": 51, \"name\": \"抗感染药\"}]},"
                + "\"Z008006\": {\"reply\": \"list\", \"rows\": [{\"id\": 8, \"class_id\": 51, \"name\": \"阿莫西林\"}]},"
                + "\"Z008002\": {\"reply\": \"top\", \"rows\": [{\"flag\": 1}]},"
                + "\"Z005001\": {\"reply\": \"list\", \"rows\": [{\"id\": 1, \"name\": \"烧烫伤\"}]},"
                + "\"Z005002\": {\"reply\": \"list\", \"rows\": [{\"id\": 4, \"class_id\": 1, \"name\": \"轻度烫伤\"}]},"
                + "\"Z006001\": {\"reply\": \"list\", \"rows\": [{\"id\": 61, \"name\": \"血液检查\"}]},"
                + "\"Z006002\": {\"reply\": \"list\", \"rows\": [{\"id\": 62, \"class_id\": 61, \"name\": \"血常规\"}]},"
                + "\"Z006003\": {\"reply\": \"list\", \"rows\": [{\"id\": 63, \"class_id\": 62, \"name\": \"白细胞计数\"}]},"
                + "\"Z006005\": {\"reply\": \"object\", \"key\": \"fullcheck\", \"rows\": [{\"id\": 63, \"name\": \"白细胞计数\", \"item_reference\": \"4-10\"}]},"
                + "\"Z005004\": {\"reply\": \"object\", \"key\": \"first_aid\", \"rows\": [{\"id\": 4, \"method\": \"立即冷水冲洗\", \"notice\": \"不要挑破水疱\"}]}}}");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row with no laid-out view, so callers
     * read only rows that are on screen.
     */
    static String rowText(Activity activity, int position, int id) {
        return ((TextView) AppHost.rows(activity, R.id.rclv).findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void diseaseSectionSearchesAllPagesAndBrowsesPastTheFirstPageToTheDetail() throws Exception {
        EncyclopediaCommonFirstActivity first = Robolectric.buildActivity(EncyclopediaCommonFirstActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EncyclopediaCommonFirstActivity.class).putExtra("type", 0).putExtra("name", "疾病")).setup().get();
        // The disease section first shows four fixed rows, the first of them the
        // find-by-department entry.
        AppHost.waitFor(AppHost.rowCount(first, R.id.rclv, 4));
        assertEquals("按科室查找", rowText(first, 0, R.id.tv_name));

        // 35 hits, 30 a page, each shown once
        AppHost.search(first, "感冒");
        AppHost.waitFor(AppHost.rowCount(first, R.id.rclv, 35));
        // 35 rows at 30 a page leave 5 for a second page, so the last row reads 感冒35 only once
        // that page has been appended.
        assertEquals("感冒35", ((TextView) AppHost.lastRowAfterScrolling(first, R.id.rclv).findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.tv_header_cancel).performClick();
        // Cancel restores the four fixed rows.
        AppHost.waitFor(AppHost.rowCount(first, R.id.rclv, 4));

        AppHost.rows(first, R.id.rclv).findViewHolderForAdapterPosition(0).itemView.performClick();
        EncyclopediaCommonSecondActivity second = AppHost.next(EncyclopediaCommonSecondActivity.class);
        // The department screen waits for the 12 rows built above; its last row, disease 7, opens
        // the detail.
        AppHost.waitFor(AppHost.rowCount(second, R.id.rclv, 12));
        AppHost.lastRowAfterScrolling(second, R.id.rclv).performClick();
        EncyclopediaCommonDetailActivity detail = AppHost.next(EncyclopediaCommonDetailActivity.class);
        AppHost.waitFor(AppHost.rowCount(detail, R.id.rclv, 10));
        // Each detail row holds one field: class_name at position 2 and treatment at position 9 of
        // ten.
        assertEquals("呼吸内科", rowText(detail, 2, R.id.tv_context));
        assertEquals("抗病毒治疗", rowText(detail, 9, R.id.tv_context));
    }

    @Test
    public void anArticleShowsItsTitleSourceDateAndText() throws Exception {
        final EncyclopediaArticleDetailActivity article = Robolectric.buildActivity(EncyclopediaArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EncyclopediaArticleDetailActivity.class).putExtra("id", 9L)).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting on the title shows the reply has been applied before the other views are
                // read.
                return "合理用药".equals(((TextView) article.findViewById(R.id.tv_title)).getText().toString());
            }
        });
        assertEquals("来源：健康助手", ((TextView) article.findViewById(R.id.tv_source)).getText().toString());
        assertEquals("2026-03-01", ((TextView) article.findViewById(R.id.tv_date)).getText().toString());
        // trim allows for whitespace that rendering the paragraph markup may leave around the
        // text; the date view is expected to keep only the date part of begin_time.
        assertEquals("按时服药", ((TextView) article.findViewById(R.id.tv_context)).getText().toString().trim());
    }

    @Test
    public void letterIndexJumpsToALetterAndSearchSwapsInAPlainList() throws Exception {
        EncyclopediaDiseaseLetterActivity letters = Robolectric.buildActivity(EncyclopediaDiseaseLetterActivity.class).setup().get();
        AppHost.waitFor(AppHost.rowCount(letters, R.id.rclv, 35));
        assertEquals("感冒35", ((TextView) AppHost.lastRowAfterScrolling(letters, R.id.rclv).findViewById(R.id.tv_name)).getText().toString());
        // the side bar's G (the 7th of 27 letters) jumps to the first G row
        letters.findViewById(R.id.ltlv).layout(0, 0, 24, 270);
        // Laid out 270 px tall, the bar gives each of 27 letters 10 px, so a touch at y 65 falls
        // in the seventh band, 60 to 70, and x 12 is the middle of its 24 px width.
        letters.findViewById(R.id.ltlv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 65, 0));
        RecyclerView list = ((SuperRecyclerView) letters.findViewById(R.id.rclv)).getRecyclerView();
        // The list is measured and laid out by hand so the layout manager has placed rows before
        // findFirstVisibleItemPosition is read; 5 is the first G disease.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100);
        assertEquals(5, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        AppHost.search(letters, "感冒3");
        // 感冒3 and 感冒30..35
        AppHost.waitFor(AppHost.rowCount(letters, R.id.rclv, 7));
        // During a search the side bar is gone; cancel brings back all 35 rows and the bar.
        assertEquals(View.GONE, letters.findViewById(R.id.ltlv).getVisibility());
        letters.findViewById(R.id.tv_header_cancel).performClick();
        AppHost.waitFor(AppHost.rowCount(letters, R.id.rclv, 35));
        assertEquals(View.VISIBLE, letters.findViewById(R.id.ltlv).getVisibility());
    }

    /**
     * Opens a first-level screen of the given section type, with a fixed name.
     */
    static Activity section(int type) throws Exception {
        return Robolectric.buildActivity(EncyclopediaCommonFirstActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EncyclopediaCommonFirstActivity.class).putExtra("type", type).putExtra("name", "百科")).setup().get();
    }

    /** Waits for the screen's one row and taps it. */
    static void tapOnlyRow(Activity screen) throws Exception {
        // Each level of the canned chains has exactly one row, so waiting for one row is enough
        // before tapping it.
        AppHost.waitFor(AppHost.rowCount(screen, R.id.rclv, 1));
        AppHost.row(screen, R.id.rclv, 0).performClick();
    }

    @Test
    public void medicineFirstAidAndCheckSectionsLeadDownToTheirDetails() throws Exception {
        // The qualifier is set before any screen is built so all of them use 440 dpi, a density of
        // 440 / 160 = 2.75; 30 × 2.75 = 82.5, taken as 82 px.
        RuntimeEnvironment.setQualifiers("+440dpi");
        Activity medicine = section(1);
        // Medicine, like disease, starts with four rows; row 0 leads down to class 51 and then
        // drug 8.
        AppHost.waitFor(AppHost.rowCount(medicine, R.id.rclv, 4));
        AppHost.row(medicine, R.id.rclv, 0).performClick();
        tapOnlyRow(AppHost.next(EncyclopediaCommonSecondActivity.class));
        EncyclopediaCommonThirdActivity drugs = AppHost.next(EncyclopediaCommonThirdActivity.class);
        tapOnlyRow(drugs);
        // the name leaves 30 density units free: 82 px at a density of 2.75
        assertEquals(ScreenUtils.getScreenWidth(drugs) - 82, ((TextView) AppHost.row(drugs, R.id.rclv, 0).findViewById(R.id.tv_name)).getMaxWidth());
        EncyclopediaCommonDetailActivity drug = AppHost.next(EncyclopediaCommonDetailActivity.class);
        AppHost.waitFor(AppHost.rowCount(drug, R.id.rclv, 8));
        // Row 3 of the eight drug rows shows the dosage.
        assertEquals("一日三次", rowText(drug, 3, R.id.tv_context));

        // First aid starts from a single class row, class 1, whose only item 4 opens the first-aid
        // detail, where row 0 is the method.
        tapOnlyRow(section(2));
        tapOnlyRow(AppHost.next(EncyclopediaCommonSecondActivity.class));
        EncyclopediaFirstAidDetailActivity firstAid = AppHost.next(EncyclopediaFirstAidDetailActivity.class);
        AppHost.waitFor(AppHost.rowCount(firstAid, R.id.rclv, 2));
        assertEquals("立即冷水冲洗", rowText(firstAid, 0, R.id.tv_context));

        // Checks go three levels, 61 to 62 to 63, before the detail, where row 2 shows
        // item_reference.
        tapOnlyRow(section(3));
        tapOnlyRow(AppHost.next(EncyclopediaCommonSecondActivity.class));
        tapOnlyRow(AppHost.next(EncyclopediaCommonThirdActivity.class));
        EncyclopediaCommonDetailActivity check = AppHost.next(EncyclopediaCommonDetailActivity.class);
        AppHost.waitFor(AppHost.rowCount(check, R.id.rclv, 4));
        assertEquals("4-10", rowText(check, 2, R.id.tv_context));
    }

    @Test
    public void aMedicineClassReplyWithoutAListShowsTheEmptyTip() throws Exception {
        // Opened for class 52 with type 6; the test expects llyt_date_empty to become visible
        // while llyt_empty stays hidden.
        final Activity third = Robolectric.buildActivity(EncyclopediaCommonThirdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EncyclopediaCommonThirdActivity.class).putExtra("type", 6L).putExtra("id", 52L).putExtra("name", "抗生素")).setup().get();
        AppHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return third.findViewById(R.id.llyt_date_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, third.findViewById(R.id.llyt_empty).getVisibility());
    }
}
