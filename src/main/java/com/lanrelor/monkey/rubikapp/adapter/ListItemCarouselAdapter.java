/*
 * Pages through the home-screen carousel pictures that HomePictureUtils.getPictures returns for
 * the context. Each page shows either a bundled drawable or a URL image loaded by Glide. Tapping a
 * page opens that picture's action link in WapLinkMainActivity. reload fetches the list again,
 * rebuilds the page indicator in the given LinearLayout, and notifies the pager. Because
 * getItemPosition answers POSITION_NONE, every existing page is then destroyed and rebuilt from
 * the new list.
 */
package com.lanrelor.monkey.rubikapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.lanbevo.lanrelor.rubikwaplink.config.AppWapLinkConfig;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.model.ListItemHomePicture;
import com.lanrelor.monkey.rubikapp.utils.HomePictureUtils;
import com.lanrelor.monkey.rubikapp.widget.CatchViewPager;

import java.util.ArrayList;

public class ListItemCarouselAdapter extends PagerAdapter {
    Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<ListItemHomePicture> pictures;
    private CatchViewPager viewPager;
    private LinearLayout layout;

    public ListItemCarouselAdapter(Context context, CatchViewPager viewPager, LinearLayout layout) {
        this.context = context;
        pictures = HomePictureUtils.getPictures(this.context);
        this.viewPager = viewPager;
        this.layout = layout;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Casts the stored context to Activity, so the adapter must be built with an Activity or this
     * throws ClassCastException. The indicator is rebuilt before notifyDataSetChanged, which lets
     * it match the new picture count.
     */
    public void reload() {
        pictures = HomePictureUtils.getPictures(context);
        HomePictureUtils.initIndicator(viewPager, (Activity) context, layout);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    /**
     * Reads straight from the current list, so a position outside 0..getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public ListItemHomePicture getPicture(int position) {
        return pictures.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are only removed when there is more than one picture. With a single picture, its
        // page view stays attached to the container.
        if (getCount() > 1) {
            container.removeView(((View) object));
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    /**
     * Adds the inflated view to the container itself and returns that same view, which is the
     * object isViewFromObject later compares by identity.
     */
    public View createItemView(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.list_item_home_page_carousel, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_header);
        final ListItemHomePicture picture = pictures.get(position);
        // An empty img URL falls back to the bundled res_id drawable; otherwise Glide loads the
        // URL with a default placeholder, and only when Util.isOnMainThread() holds.
        if (TextUtils.isEmpty(picture.img)) {
            image.setImageResource(picture.res_id);
        } else {
            if (Util.isOnMainThread()) {
                Glide.with(AppHttpContexts.getContext()).load(picture.img).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.res_bg_home_picture_default).into(image);
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or whitespace-only action makes the tap do nothing. Otherwise the go-home
                // parameter is joined with "&" if the action already has a query and with "?" if
                // not. For example, "a/b" becomes "a/b?" plus the parameter, and "a/b?x=1" becomes
                // "a/b?x=1&" plus the parameter.
                if (picture.action != null && picture.action.trim().length() > 0)
                    context.startActivity(new Intent(context, WapLinkMainActivity.class)
                            .putExtra("url", picture.action
                                    .contains("?") ? picture.action + "&" + AppWapLinkConfig.goHomeAction : picture.action + "?" + AppWapLinkConfig.goHomeAction));
            }
        });
        container.addView(view);
        return view;
    }

    /**
     * Marks every page as changed, so notifyDataSetChanged in reload rebuilds every page instead
     * of keeping stale images.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
