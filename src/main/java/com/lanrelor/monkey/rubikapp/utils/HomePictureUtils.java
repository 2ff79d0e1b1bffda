/*
 * Sets up the first page's carousel and keeps its picture list in shared preferences. savePictures
 * stores the raw JSON array string; getPictures parses it back into ListItemHomePicture items and
 * falls back to one default item, so callers never get an empty list. loadPictures builds the
 * adapter, publishes it through a static field of HomeFirstPageActivity, sets the dot drawables,
 * then calls initIndicator to add the dots.
 */
package com.lanrelor.monkey.rubikapp.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbevo.lanrelor.httpclient.utils.ParseUtils;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.adapter.ListItemCarouselAdapter;
import com.lanrelor.monkey.rubikapp.home.HomeFirstPageActivity;
import com.lanrelor.monkey.rubikapp.model.ListItemHomePicture;
import com.lanrelor.monkey.rubikapp.widget.CatchViewPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first page's carousel: the last pictures served, or the default picture.
 */
public class HomePictureUtils {
    private static final String PICTURES_KEY = "HomePictures";

    public static void loadPictures(Activity activity) {
        CatchViewPager pager = (CatchViewPager) activity.findViewById(R.id.carousel_view_page);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.carousel_dots);
        HomeFirstPageActivity.carouselAdapter = new ListItemCarouselAdapter(activity, pager, dots);
        pager.setAdapter(HomeFirstPageActivity.carouselAdapter);
        pager.setFocused(R.drawable.ico_carousel_dot_focused);
        pager.setNormal(R.drawable.ico_carousel_dot_normal);
        initIndicator(pager, activity, dots);
        pager.setChange(true);
    }

    /**
     * The string is stored unchecked; a malformed value only shows up when getPictures parses it.
     */
    public static void savePictures(Context context, String pictures) {
        SharePreferenceUtils.putString(context, PICTURES_KEY, pictures);
    }

    /**
     * Nothing saved, a saved "[]" or a JSONException all end in the same fallback: one picture
     * with no img and res_id set to the default drawable, so the list always holds at least one
     * item.
     */
    public static ArrayList<ListItemHomePicture> getPictures(Context context) {
        ArrayList<ListItemHomePicture> pictures = new ArrayList<ListItemHomePicture>();
        try {
            ParseUtils.parseList(pictures, new JSONArray(SharePreferenceUtils.getString(context, PICTURES_KEY, "[]")), ListItemHomePicture.class);
        } catch (JSONException e) {
            // Clearing drops items parsed before the error, so the fallback below replaces a
            // partial list.
            pictures.clear();
        }
        if (pictures.isEmpty()) {
            ListItemHomePicture picture = new ListItemHomePicture(new JSONObject());
            picture.res_id = R.drawable.res_bg_home_picture_default;
            pictures.add(picture);
        }
        return pictures;
    }

    /**
     * Rebuilds the dots from scratch: old dot views and the pager's indicators are cleared, then
     * one dot with 4 px of side padding is added per picture from getPictures; with nothing saved
     * that gives one dot for the default picture.
     */
    public static void initIndicator(CatchViewPager pager, Activity activity, LinearLayout layout) {
        layout.removeAllViews();
        pager.clearIndicators();
        int count = getPictures(activity).size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(activity);
            dot.setPadding(4, 0, 4, 0);
            layout.addView(dot);
            pager.addIndicator(dot);
        }
        pager.updateIndicators();
    }
}
