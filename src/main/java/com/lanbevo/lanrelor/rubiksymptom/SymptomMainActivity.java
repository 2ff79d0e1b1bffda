/*
 * Runs a symptom self-check screen where the user taps a body region on a front or rear figure, or
 * picks one from a side drawer list, to open the illness list for that region. The gender toggle
 * swaps both figure images and the matching hotspot polygon lists, and the age popup sets the age
 * label; both choices are stored in preferences. The "symptom_tip" preference decides whether a
 * confirm dialog or a plain tip dialog is built into the shared tipDialog field. The info icon's
 * listener repeats that same test to cast tipDialog correctly. onCreate must bind views before the
 * listeners and data setup, and must load ageOptions before the popup is built.
 */
package com.lanbevo.lanrelor.rubiksymptom;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.pacific.recyclerview.SuperRecyclerView;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.rubiksymptom.config.SymptomConfig;
import com.lanbevo.lanrelor.rubiksymptom.model.ListItemBody;
import com.lanbevo.lanrelor.rubikui.dialog.DialogConfirmUtils;
import com.lanbevo.lanrelor.rubikui.dialog.DialogTipUtils;
import com.lanbevo.lanrelor.rubikui.utils.BitmapUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.utils.XMLParseUtils;
import com.lanbevo.lanrelor.rubikui.widget.AnimationAply;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;
import com.lanbevo.lanrelor.rubikui.widget.PhotoDrawerLayout;
import com.lanbevo.lanrelor.rubikui.widget.PolyArea;
import com.lanbevo.lanrelor.rubikui.widget.TitlePopup;

import java.util.ArrayList;
import java.util.Iterator;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 症状自测
 *
 */

public class SymptomMainActivity extends BaseLoadingActivity<ArrayList<ListItemBody>> implements DialogConfirmUtils.DialogConfirmListener,
        TitlePopup.OnItemOnClickListener, PhotoViewAttacher.OnPhotoTapListener {
    Button ageButton;
    ImageView frontPhoto;
    PhotoDrawerLayout drawerLayout;
    TitlePopup agePopup;
    /**
     * Holds either a DialogConfirmUtils or a DialogTipUtils, depending on whether "symptom_tip"
     * equals "1"; every cast of this field repeats that test, so the stored type must change
     * whenever the preference does.
     */
    Object tipDialog;
    PhotoViewAttacher frontAttacher;
    PhotoViewAttacher rearAttacher;
    private ImageView rearPhoto;
    private ImageView infoIcon;
    private RadioButton sexRadio;
    private ImageView flipIcon;
    private SuperRecyclerView bodyList;
    /**
     * Gender currently shown; switchGender flips it and reloads the images and hotspots to match.
     */
    private boolean isMale;
    private String ageFormat;
    private String[] ageOptions;
    //前面图片的热区集合
    private ArrayList<PolyArea> frontAreas = null;
    //后面图片的热区集合
    private ArrayList<PolyArea> rearAreas = null;
    /**
     * Bitmaps for each gender's two figures; switchGender decodes the new pair and recycles the
     * other pair once the image views no longer show it.
     */
    private BitmapDrawable manRearDrawable = null;
    private BitmapDrawable manFrontDrawable = null;
    private BitmapDrawable womenRearDrawable = null;
    private BitmapDrawable womenFrontDrawable = null;
    /**
     * Filled only once, from two parallel resource arrays, so rebuilding the adapter does not
     * duplicate rows.
     */
    private ArrayList<ListItemBody> bodyItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_symptom_main);
        // The order matters: the listeners need the views, initData fills ageOptions, which the
        // popup needs, and switchGender inside initData needs the attachers and views.
        bindViews();
        setListeners();
        initData();
        setupAgePopup();
        setupBodyList();
    }

    private void bindViews() {
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.symptom_title).setRightIcon(R.drawable.ico_symptom_body_list);
        rearPhoto = (ImageView) findViewById(R.id.iv_symptom_photo_rear);
        frontPhoto = (ImageView) findViewById(R.id.iv_symptom_photo_front);
        infoIcon = (ImageView) findViewById(R.id.iv_info);
        sexRadio = (RadioButton) findViewById(R.id.rbtn_symptom_sex);
        ageButton = (Button) findViewById(R.id.btn_symptom_age);
        flipIcon = (ImageView) findViewById(R.id.iv_flip);
        bodyList = (SuperRecyclerView) findViewById(R.id.rclv);
        drawerLayout = (PhotoDrawerLayout) findViewById(R.id.dlyt);
    }

    private void setListeners() {
        findViewById(R.id.ibtn_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        findViewById(R.id.ibtn_right_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header's right button toggles the body-list drawer open or closed.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same preference test that built tipDialog, so the cast matches the
                // object actually stored.
                if (!"1".equals(SharePreferenceUtils.getString(SymptomMainActivity.this, "symptom_tip"))) {
                    ((DialogConfirmUtils) tipDialog).getDialog().show();
                } else {
                    ((DialogTipUtils) tipDialog).getDialog().show();
                }
            }
        });

        flipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The side now visible is flipped away and the other shown, and the new side takes
                // the old side's zoom so the scale stays the same across the flip.
                if (frontPhoto.getVisibility() == View.VISIBLE) {
                    AnimationAply.flip(frontAttacher, rearAttacher, 0, -90);
                    rearAttacher.setScale(frontAttacher.getScale(), true);
                } else {
                    AnimationAply.flip(rearAttacher, frontAttacher, 0, 90);
                    frontAttacher.setScale(rearAttacher.getScale(), true);
                }
            }
        });

        ageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agePopup.show(ageButton, ageButton);
            }
        });

        sexRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGender();
            }
        });


    }

    private void initData() {
        ageFormat = getString(R.string.tip_age);
        ageOptions = getResources().getStringArray(R.array.symptom_ages);
        isMale = SharePreferenceUtils.getBoolean(this, "symptom_sex");
        // The stored gender is inverted because switchGender flips it back: stored true gives
        // false here, and switchGender then sets true and loads the male images. Saving the same
        // value leaves "changed_age_gender" as it was.
        isMale = !isMale;
        frontAttacher = new PhotoViewAttacher(frontPhoto);
        rearAttacher = new PhotoViewAttacher(rearPhoto);
        frontAttacher.setOnPhotoTapListener(this);
        rearAttacher.setOnPhotoTapListener(this);
        switchGender();
        // Shows the saved age, or "20" when none has been saved yet.
        ageButton.setText(String.format(ageFormat, SharePreferenceUtils.getString(this, "symptom_age", "20")));
        // Until "symptom_tip" is set to "1", the confirm dialog is built and shown on every
        // creation of the screen.
        if (!"1".equals(SharePreferenceUtils.getString(this, "symptom_tip"))) {
            tipDialog = new DialogConfirmUtils(this, R.string.symptom_tips_title, getString(R.string.symptom_tips), R.string.dialog_never, R.string.dialog_ok, this);
            ((DialogConfirmUtils) tipDialog).getDialog().show();
        } else {
            tipDialog = new DialogTipUtils(this, getString(R.string.symptom_tips_title), getString(R.string.symptom_tips), new DialogTipUtils.DialogTipListener() {
                @Override
                public void onConfirm() {
                }
            });
        }
    }

    private void setupAgePopup() {
        agePopup = new TitlePopup(this, R.layout.layout_symptom_age);
        agePopup.setOnItemClickListener(this);
        agePopup.setDisplayMode(4);
        agePopup.setListId(R.id.lv);
        agePopup.setItemLayout(R.layout.list_item_symptom_age);
        agePopup.setItemTextId(R.id.tv_symptom_age);
        agePopup.setItems(ageOptions);
    }

    /**
     * ids and names are read as parallel arrays by index, so the id array must be at least as long
     * as the name array.
     */
    private void setupBodyList() {
        if (bodyItems.size() == 0) {
            String[] bodyNames = getResources().getStringArray(R.array.symptom_body_name);
            int[] ids = getResources().getIntArray(R.array.symptom_body_id);
            for (int i = 0; i < bodyNames.length; i++) {
                bodyItems.add(new ListItemBody(ids[i], bodyNames[i]));
            }
        }
        bodyList.setAdapter(new RecyclerAdapter<ListItemBody>(SymptomMainActivity.this, bodyItems, R.layout.list_item_ui_single_line_text) {
            @Override
            protected void convert(RecyclerAdapterHelper recyclerAdapterHelper, final ListItemBody body) {
                recyclerAdapterHelper.setText(R.id.tv_name, body.name);
                ViewUtils.setVisible(recyclerAdapterHelper.getView(R.id.ftiv), true);
                recyclerAdapterHelper.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same illness list as a hotspot tap, using this row's body id
                        // and name.
                        openIllnessList(body.id, body.name);
                    }
                });
            }
        });
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemBody> data) {
    }

    /**
     * Each call alternates gender. It decodes the new pair of drawables before recycling the old
     * pair, reparses both hotspot lists from XML, and persists the choice.
     */
    final void switchGender() {
        if (!isMale) {
            isMale = true;
            sexRadio.setChecked(true);
            manFrontDrawable = BitmapUtils.decodeDrawable(this, R.drawable.bg_symptom_man_body_up);
            manRearDrawable = BitmapUtils.decodeDrawable(this, R.drawable.bg_symptom_man_body_down);
            frontPhoto.setImageDrawable(manFrontDrawable);
            rearPhoto.setImageDrawable(manRearDrawable);
            BitmapUtils.recycle(womenFrontDrawable);
            BitmapUtils.recycle(womenRearDrawable);
            frontAreas = XMLParseUtils.parseAreas(this, R.xml.symptom_man_up);
            rearAreas = XMLParseUtils.parseAreas(this, R.xml.symptom_man_down);
            saveGenderPref(isMale);
        } else {
            isMale = false;
            sexRadio.setChecked(false);
            womenFrontDrawable = BitmapUtils.decodeDrawable(this, R.drawable.bg_symptom_women_body_up);
            womenRearDrawable = BitmapUtils.decodeDrawable(this, R.drawable.bg_symptom_women_body_down);
            frontPhoto.setImageDrawable(womenFrontDrawable);
            rearPhoto.setImageDrawable(womenRearDrawable);
            BitmapUtils.recycle(manFrontDrawable);
            BitmapUtils.recycle(manRearDrawable);
            frontAreas = XMLParseUtils.parseAreas(this, R.xml.symptom_women_up);
            rearAreas = XMLParseUtils.parseAreas(this, R.xml.symptom_women_down);
            saveGenderPref(isMale);
        }
    }

    private void saveGenderPref(boolean isM) {
        // "changed_age_gender" latches true once the saved gender differs from the new one, and
        // nothing here resets it. For example, saved false and new true writes true; saved true
        // and new true keeps the previous flag.
        SharePreferenceUtils.putBoolean(this, "changed_age_gender", SharePreferenceUtils.getBoolean(this, "symptom_sex") != isM || SharePreferenceUtils.getBoolean(this, "changed_age_gender"));
        SharePreferenceUtils.putBoolean(this, "symptom_sex", isM);
    }

    private void saveAgePref(String age) {
        // Same latch for age: saved "20" and new "25" sets the flag, while picking "20" again
        // keeps its previous value.
        SharePreferenceUtils.putBoolean(this, "changed_age_gender", !SharePreferenceUtils.getString(this, "symptom_age").equals(age) || SharePreferenceUtils.getBoolean(this, "changed_age_gender"));
        SharePreferenceUtils.putString(this, "symptom_age", age);
    }

    @Override
    public void onConfirm() {
    }

    /**
     * Marks the tip as seen so later launches no longer auto-show it. It also swaps tipDialog to
     * the plain tip dialog so the info icon's cast stays valid.
     */
    @Override
    public void onCancel() {
        SharePreferenceUtils.putString(this, "symptom_tip", "1");
        tipDialog = new DialogTipUtils(this, getString(R.string.symptom_tips_title), getString(R.string.symptom_tips), new DialogTipUtils.DialogTipListener() {
            @Override
            public void onConfirm() {
            }
        });
    }

    @Override
    public void onItemClick(TitlePopup.ActionItem actionItem, int position) {
        // Popup rows map to ages starting at 16, so position 0 gives "16" and position 4 gives
        // "20".
        ageButton.setText(String.format(ageFormat, String.valueOf(position + 16)));
        saveAgePref(String.valueOf(position + 16));
    }

    @Override
    public void onPhotoTap(View photoView, float x, float y) {
        // The tap position arrives as fractions of the image and is scaled into the 319-by-580
        // space the polygons are tested in. For example, x=0.5 and y=0.25 become (159.5, 145).
        final float x2 = 319 * x;
        final float y2 = 580 * y;
        PolyArea area = null;
        boolean flag = false;
        ArrayList<PolyArea> areas;
        if (frontPhoto.getVisibility() == View.VISIBLE) {
            areas = frontAreas;
        } else {
            areas = rearAreas;
        }
        // The first polygon containing the point wins. If none matches, or the list is empty, flag
        // stays false and nothing opens.
        Iterator<PolyArea> iterator = areas.iterator();
        while (iterator.hasNext()) {
            area = iterator.next();
            if (flag = area.contains(x2, y2)) {
                break;
            }
        }
        if (flag) {
            openIllnessList(area.id, area.name);
        }
    }

    private void openIllnessList(long bodyId, String name) {
        startActivity(new Intent(SymptomMainActivity.this, SymptomIllnessListActivity.class)
                .putExtra("id", bodyId).putExtra("name", name));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitPage so the config reset runs. false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return false;
    }

    /**
     * Shared by the back key and the header's left button, so SymptomConfig is cleared before the
     * screen closes.
     */
    final void exitPage() {
        SymptomConfig.reset();
        finish();
    }
}
