/*
 * Builds the nearby-places screen as a column of cards, one per string-array resource, with each
 * card split into rows of tappable words. onCreate sets the header, loads the five arrays in a
 * fixed order and then lays them out, so that order is the order of the cards. wordModel parses
 * each entry into a shown label, a search word and a color resource. Each entry's click listener
 * opens the nearby search screen with its word and with the hospital model received under "nvi".
 */
package com.lanbevo.lanrelor.rubiknavigation;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubiknavigation.model.NavigationInfoModel;
import com.lanbevo.lanrelor.rubikui.utils.ScreenUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import java.util.ArrayList;

public class HospitalNearbyActivity extends BaseActivity {
    private LinearLayout container;
    /**
     * Color resource ids that wordModel picks by the name given in an entry's second field.
     */
    private static int redColor = R.color.nearby_red;
    private static int orangeColor = R.color.nearby_orange;
    private static int greenColor = R.color.nearby_green;
    private static int blueColor = R.color.nearby_blue;
    /**
     * Filled by loadNearbyGroups before buildNearbyLayout runs; each array in it becomes one card.
     */
    private ArrayList<String[]> nearbyGroups;
    @Optional
    NavigationInfoModel model;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_activity_map_nearby);
        initHeader();
        loadNearbyGroups();
        buildNearbyLayout();
    }

    private void initHeader() {
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.map_btn_nearby);
        container = (LinearLayout) findViewById(R.id.llyt_nearby);
    }

    private void loadNearbyGroups() {
        nearbyGroups = new ArrayList<String[]>();
        // Cards appear in this add order: map_nearby, eating, hotel, transt, live.
        nearbyGroups.add(getResources().getStringArray(R.array.map_nearby));
        nearbyGroups.add(getResources().getStringArray(R.array.map_nearby_eating));
        nearbyGroups.add(getResources().getStringArray(R.array.map_nearby_hotel));
        nearbyGroups.add(getResources().getStringArray(R.array.map_nearby_transt));
        nearbyGroups.add(getResources().getStringArray(R.array.map_nearby_live));
    }

    private void buildNearbyLayout() {
        for (String[] items : nearbyGroups) {
            LinearLayout bigLinearLayout = new LinearLayout(this);
            int top = 0;
            LinearLayout.LayoutParams bigLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dimen = getResources().getDimensionPixelSize(R.dimen.dimen_8);
            // No top margin, and dimen_8 at the sides and bottom, so the space between stacked
            // cards comes from each card's bottom margin.
            bigLp.setMargins(dimen, top, dimen, dimen);
            bigLinearLayout.setLayoutParams(bigLp);
            // One dp of padding on every side insets the rows from the card background.
            bigLinearLayout.setPadding(ScreenUtils.dpToPx(this, 1), ScreenUtils.dpToPx(this, 1), ScreenUtils.dpToPx(this, 1), ScreenUtils.dpToPx(this, 1));
            bigLinearLayout.setOrientation(LinearLayout.VERTICAL);
            bigLinearLayout.setBackgroundResource(R.drawable.bg_map_nearby_big);

            // A row is complete once the weights of its words add up to showLength
            int totalWeight = 0, showLength = 4;
            LinearLayout linearLayout = null;

            for (int i = 0; i < items.length; i++) {
                // The first row is created here; later rows are created only after a full row has
                // been added to the card.
                if (i == 0) {
                    linearLayout = new LinearLayout(this);
                }
                wordModel wmodel = new wordModel(items[i]);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(param);

                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.bg_list_line));
                linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

                TextView textView = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Weight comes from the search word, not the label. For example, "[ABCD]" has a
                // 6-character label but a 4-character word, so it gets weight 1; words of five or
                // more characters take two of the four slots.
                if (wmodel.word.length() < 5) {
                    lp.weight = 1;
                    totalWeight += 1;
                } else {
                    lp.weight = 2;
                    totalWeight += 2;
                }
                textView.setLayoutParams(lp);
                int padding = getResources().getDimensionPixelSize(R.dimen.padding_page);
                textView.setPadding(0, padding, 0, padding);
                textView.setGravity(Gravity.CENTER);
                textView.setText(wmodel.label);
                textView.setBackgroundResource(R.drawable.bg_map_nearby_word);
                textView.setTextColor(getResources().getColor(wmodel.colorRes));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) getResources().getDimensionPixelSize(R.dimen.text_basic_size));
                textView.setOnClickListener(new WordClickListener(this, wmodel));
                linearLayout.addView(textView);

                // A row closes once its total reaches showLength: a long word that takes the sum
                // from 3 to 5 closes it too.
                if (totalWeight >= showLength) {
                    bigLinearLayout.addView(linearLayout);
                    // totalWeight is reset only when items remain. A row closed by the last item
                    // therefore keeps its total at 4 or more, and the check after the loop does
                    // not add it twice. With weights 1, 1 and 2, the row closes at i == 2, the
                    // last index, so no divider or empty row follows.
                    if(i < items.length - 1){
                        // A 1dp line in the item_line color, with dimen_10 side margins, separates
                        // this row from the next.
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 1));
                        lp1.setMargins(getResources().getDimensionPixelSize(R.dimen.dimen_10),0, getResources().getDimensionPixelSize(R.dimen.dimen_10),0);
                        imageView.setLayoutParams(lp1);
                        imageView.setBackgroundResource(R.color.item_line);
                        bigLinearLayout.addView(imageView);
                        linearLayout = new LinearLayout(this);
                        totalWeight = 0;
                    }
                }
            }
            // A last row whose weights never reach 4 is added as it is, so trailing words of an
            // uneven group are shown.
            if (totalWeight < showLength)
                bigLinearLayout.addView(linearLayout);
            container.addView(bigLinearLayout);
        }
    }

    /**
     * Inner class that parses one array entry; buildNearbyLayout creates one for each entry.
     */
    class wordModel {
        public String word;
        public String label;
        public int colorRes;

        // Entries are "label" or "label,color"; a label in brackets gives the search word without them
        public wordModel(String label) {
            // Only the first two comma-separated fields are used. A color name that matches none
            // of the four checks leaves colorRes at its default of 0.
            String[] arrays = label.split(",");
            this.label = arrays[0].trim();
            if (arrays.length == 1) {
                // An entry with no color field gets the text_content color.
                colorRes = R.color.text_content;
            } else {
                if ("orange".equals(arrays[1].trim())) {
                    colorRes = orangeColor;
                }
                if ("green".equals(arrays[1].trim())) {
                    colorRes = greenColor;
                }
                if ("blue".equals(arrays[1].trim())) {
                    colorRes = blueColor;
                }
                if ("red".equals(arrays[1].trim())) {
                    colorRes = redColor;
                }
            }

            // The bracket test and the end index use the trimmed label; an empty label throws
            // here.
            if(this.label.charAt(0) == '[')
                this.word = this.label.substring(1, this.label.length() - 1);
            else
                this.word = this.label;
        }
    }

    /**
     * Holds the activity and one parsed entry, so each TextView opens the search screen for its
     * own word.
     */
    static class WordClickListener implements View.OnClickListener {
        final HospitalNearbyActivity activity;
        final HospitalNearbyActivity.wordModel model;

        WordClickListener(HospitalNearbyActivity activity, HospitalNearbyActivity.wordModel model) {
            this.activity = activity;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Sends the bracket-free word under "word" and the activity's hospital model, which
            // may be null, under "nvi".
            activity.startActivity(new Intent(activity, HospitalMapNearBySearchActivity.class).putExtra("word", model.word).putExtra("nvi", activity.model));
        }
    }
}
