/*
 * Builds and fills the patient home screen: a carousel, either a single featured card or up to two
 * top action buttons, lists of queue calls and reports, a grid of function tiles, and a news
 * button with an unread state. onCreate finds the views, shows the cached HomePageModel through
 * onLoadFinish, then requests the full page from the "PatientHP" api. On later resumes a logged-in
 * user gets a lighter "tip" request, which refreshes only the call list, the report list and the
 * news state. The static fields share the first-resume flag, the unread count and the carousel
 * adapter outside this activity instance.
 */
package com.lanrelor.monkey.rubikapp.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pacific.adapter.Adapter;
import com.pacific.adapter.AdapterHelper;
import com.pacific.adapter.RecyclerAdapter;
import com.pacific.adapter.RecyclerAdapterHelper;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.inter.RequestFinish;
import com.lanbevo.lanrelor.httpclient.inter.RequestHttpException;
import com.lanbevo.lanrelor.httpclient.request.AbsAppHttpRequest;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.httpclient.widget.HttpExceptionView;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainActivity;
import com.lanrelor.monkey.rubikapp.R;
import com.lanrelor.monkey.rubikapp.adapter.ListItemCarouselAdapter;
import com.lanrelor.monkey.rubikapp.model.HomePageModel;
import com.lanrelor.monkey.rubikapp.model.ListItemFunctiom;
import com.lanrelor.monkey.rubikapp.model.ListItemPatient;
import com.lanrelor.monkey.rubikapp.model.ListItemTopAction;
import com.lanrelor.monkey.rubikapp.user.activity.UserLoginActivty;
import com.lanrelor.monkey.rubikapp.utils.FullyLinearLayoutManager;
import com.lanrelor.monkey.rubikapp.utils.HomePageParamsUtils;
import com.lanrelor.monkey.rubikapp.utils.HomePictureUtils;
import com.lanrelor.monkey.rubikapp.utils.RouteUtils;
import com.lanrelor.monkey.rubikapp.utils.UserUtils;
import com.lanrelor.monkey.rubikapp.widget.CatchViewPager;
import com.lanrelor.monkey.rubikapp.widget.ScrollGridView;
import com.lanrelor.monkey.rubikapp.widget.ScrollRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Generic over HomePageModel, so onLoadFinish receives the parsed page model, whether it comes
 * from the cache or from a request.
 */
public class HomeFirstPageActivity extends BaseLoadingActivity<HomePageModel> {

    /**
     * Static, so it lives as long as the process and not the activity: only the first onResume in
     * the process skips the tip request, because onCreate has just asked for the full page.
     */
    public static Boolean isFirstResume = true;
    /**
     * Written only by updateNewsState; static so it can be read without a reference to this
     * activity.
     */
    public static long newsUnreadCount;

    /**
     * Not assigned in this class; cacheCarousel calls reload on it, so it must be set before a
     * non-empty carousel array arrives.
     */
    public static ListItemCarouselAdapter carouselAdapter;

    private TextView headerTitle;
    private ImageButton newsButton;

    private CatchViewPager carouselPager;
    private TextView carouselText;
    private LinearLayout carouselDots;

    private LinearLayout singleTopLayout;

    private RelativeLayout singleTopCard;
    private ImageView singleTopImg;
    private TextView singleTopTitle;
    private TextView singleTopTip;

    private LinearLayout singleLeftLayout;
    private ImageView singleLeftImg;
    private TextView singleLeftText;

    private LinearLayout singleRightLayout;
    private ImageView singleRightImg;
    private TextView singleRightText;

    private LinearLayout actionMainLayout;

    private LinearLayout actionLeftLayout;
    private ImageView actionLeftImg;
    private TextView actionLeftText;

    private LinearLayout actionRightLayout;
    private ImageView actionRightImg;
    private TextView actionRightText;

    private ScrollRecyclerView callRecycler;
    private ScrollRecyclerView reportRecycler;

    private ScrollGridView functionGrid;

    /**
     * Assigned only in initData from the cache; onLoadFinish's parameter shadows it, so network
     * results do not replace it, and the retry check in requestHomePage reads this cached value.
     */
    HomePageModel homePageModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout must be set before initViews, or findViewById finds nothing.
        setContentLayout(R.layout.layout_home_page_main);

        // Order matters: initData calls onLoadFinish, which writes into the views found here, so
        // they must exist first.
        initViews();
        initPictures();
        initData();
    }

    private void initViews() {
        headerTitle = (TextView) findViewById(R.id.header_title);
        newsButton = (ImageButton) findViewById(R.id.ibtn_right_small);
        carouselPager = (CatchViewPager) findViewById(R.id.carousel_view_page);
        carouselText = (TextView) findViewById(R.id.carousel_text);
        carouselDots = (LinearLayout) findViewById(R.id.carousel_dots);
        singleTopLayout = (LinearLayout) findViewById(R.id.single_top_main);
        singleTopCard = (RelativeLayout) findViewById(R.id.single_top);
        singleTopImg = (ImageView) findViewById(R.id.single_top_img);
        singleTopTitle = (TextView) findViewById(R.id.single_top_title);
        singleTopTip = (TextView) findViewById(R.id.single_top_tip);
        singleLeftLayout = (LinearLayout) findViewById(R.id.single_left);
        singleLeftImg = (ImageView) findViewById(R.id.single_left_img);
        singleLeftText = (TextView) findViewById(R.id.single_left_text);
        singleRightLayout = (LinearLayout) findViewById(R.id.single_right);
        singleRightImg = (ImageView) findViewById(R.id.single_right_img);
        singleRightText = (TextView) findViewById(R.id.single_right_text);
        actionMainLayout = (LinearLayout) findViewById(R.id.action_main);
        actionLeftLayout = (LinearLayout) findViewById(R.id.action_left);
        actionLeftImg = (ImageView) findViewById(R.id.action_left_img);
        actionLeftText = (TextView) findViewById(R.id.action_left_text);
        actionRightLayout = (LinearLayout) findViewById(R.id.action_right);
        actionRightImg = (ImageView) findViewById(R.id.action_right_img);
        actionRightText = (TextView) findViewById(R.id.action_right_text);
        callRecycler = (ScrollRecyclerView) findViewById(R.id.home_page_call);
        reportRecycler = (ScrollRecyclerView) findViewById(R.id.home_page_report);
        functionGrid = (ScrollGridView) findViewById(R.id.home_page_function);

        // A RecyclerView lays out nothing without a layout manager; showCallList and
        // showReportList only set adapters and rely on this.
        callRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
        reportRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    private void initPictures() {
        HomePictureUtils.loadPictures(this);
    }

    private void initData() {
        // Shows cached content at once; the network request below updates the screen later.
        homePageModel = HomePageParamsUtils.loadCache(this);
        onLoadFinish(homePageModel);

        headerTitle.setText(R.string.app_name);
        // Starts the full refresh after the cached page is on screen.
        requestHomePage();
    }

    /**
     * Request for entire home page
     */
    public void requestHomePage() {
        // Un-hides both lists before the request; showNewsEntries is the shown code that hides
        // them.
        ViewUtils.setGone(callRecycler, false);
        ViewUtils.setGone(reportRecycler, false);

        new RequestBuilder<>(this, this).api("PatientHP")
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject object) {
                        return parseHomePage(object);
                    }

                    public HomePageModel parseHomePage(JSONObject jsonObject) {
                        return HomePageParamsUtils.parseHomePage(HomeFirstPageActivity.this, jsonObject);
                    }
                })
                .setHttpException(new RequestHttpException() {
                    @Override
                    public void onHttpException(Activity activity, AbsAppHttpRequest request) {
                        final View exceptionView = findViewById(R.id.llyt_empty);
                        // Judged from the cached model: if the cache is null or has no functions,
                        // the screen has nothing useful, so a full-screen retry view is shown. For
                        // example, a cache with 0 functions gives the retry view, and a cache with
                        // 5 gives only a toast.
                        boolean noData = homePageModel == null || homePageModel.functions == null || homePageModel.functions.size() == 0;
                        if (exceptionView != null && noData) {
                            exceptionView.setVisibility(View.VISIBLE);
                            new HttpExceptionView(activity, new HttpExceptionView.HttpExceptionInterface() {
                                @Override
                                public void onRetry() {
                                    // Starts a new request first, then hides the empty view so the
                                    // screen under it shows again.
                                    requestHomePage();
                                    exceptionView.setVisibility(View.GONE);
                                }
                            });
                        }
                        else {
                            // Cached content is already on screen, so a short toast is enough.
                            Toaster.show(activity, R.string.http_outline);
                        }
                    }
                }).request();
    }

    /**
     * Request for tip
     */
    private void requestTipPage() {
        new RequestBuilder<>(this, this).api("PatientHP").param("module", "tip")
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public HomePageModel parse(JSONObject object) {
                        return parseTipPage(object);
                    }

                    public HomePageModel parseTipPage(JSONObject jsonObject) {
                        return HomePageParamsUtils.parseTip(HomeFirstPageActivity.this, jsonObject);
                    }
                }).setRequestFinish(new RequestFinish<HomePageModel>() {
                    @Override
                    public void onFinish(HomePageModel result) {
                        // Leaves the carousel, top area and function grid as they are; only the
                        // lists and news state change.
                        showCallList(result.calls);
                        showReportList(result.reports);
                        updateNewsState(result.newsCount);
                    }
                }).setHttpException(new RequestHttpException() {
                    @Override
                    public void onHttpException(Activity activity, AbsAppHttpRequest request) {
                        // Unlike requestHomePage, a failed tip refresh never shows the retry view,
                        // only a toast.
                        Toaster.show(activity, R.string.http_outline);
                    }
                }).request();
    }

    /**
     * Marks news as read in the icon and hides both patient lists; it does not change
     * newsUnreadCount.
     */
    public void showNewsEntries() {
        newsButton.setImageResource(R.drawable.ico_home_page_news_read);
        ViewUtils.setGone(callRecycler, true);
        ViewUtils.setGone(reportRecycler, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows onCreate, which already requested the full page, so it only
        // clears the flag.
        if (isFirstResume) {
            isFirstResume = false;
        }
        else {
            // Tip data is per user, so a logged-out user gets no request and the screen keeps its
            // last state.
            if (UserUtils.isLoggedIn(this)) {
                requestTipPage();
            }
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish(HomePageModel homePageModel) {
        // Publishes the page's web link through a static field of HomeWapLinkActivity for that
        // screen to read.
        HomeWapLinkActivity.entryUrl = homePageModel.wapLinkUrl;

        cacheCarousel(homePageModel.carousel);

        // Picks one of two top layouts: the featured card when singleTop has non-blank text,
        // otherwise the action row. For example, text "  " trims to length 0, so the action row is
        // shown.
        if (homePageModel.singleTop != null && homePageModel.singleTop.text != null && homePageModel.singleTop.text.trim().length() > 0) {
            showSingleTop(homePageModel);
        }
        else {
            showTopActions(homePageModel.topActions);
        }

        showCallList(homePageModel.calls);
        showReportList(homePageModel.reports);

        showFunctions(homePageModel.functions);

        updateNewsState(homePageModel.newsCount);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void cacheCarousel(JSONArray array) {
        // An empty or null array keeps the pictures already saved, so a response without a
        // carousel does not blank it.
        if (array != null && array.length() > 0) {
            HomePictureUtils.savePictures(this, array.toString());
            // Runs after savePictures so the reload sees the newly saved array.
            carouselAdapter.reload();
        }
    }

    private void showTopActions(final ArrayList<ListItemTopAction> list) {
        // The featured card and the action row are exclusive; showSingleTop does the reverse.
        ViewUtils.setGone(singleTopLayout, true);

        if (list != null && list.size() > 0) {
            ViewUtils.setGone(actionMainLayout, false);

            // Only the first two entries are used; any further entries in the list are ignored.
            actionLeftText.setText(list.get(0).text);
            Glide.with(this).load(list.get(0).img).placeholder(R.drawable.bg_circle_52).into(actionLeftImg);
            ViewUtils.setGone(actionLeftLayout, false);
            actionLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteUtils.open(HomeFirstPageActivity.this, list.get(0).type, list.get(0).action);
                }
            });

            // The right slot is filled by the second entry when there are two or more. With one entry,
            // the right slot keeps whatever state it had before.
            if (list.size() >= 2) {
                actionRightText.setText(list.get(1).text);
                Glide.with(this).load(list.get(1).img).placeholder(R.drawable.bg_circle_52).into(actionRightImg);
                ViewUtils.setGone(actionRightLayout, false);
                actionRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouteUtils.open(HomeFirstPageActivity.this, list.get(1).type, list.get(1).action);
                    }
                });
            }
        }
        else {
            // With no actions the whole row is hidden, so the top area shows nothing.
            ViewUtils.setGone(actionMainLayout, true);
        }
    }

    private void showSingleTop(final HomePageModel homePageModel) {
        ViewUtils.setGone(singleTopLayout, false);
        ViewUtils.setGone(actionMainLayout, true);

        // With no top actions the left and right entries keep their earlier text, image and
        // listener.
        if (homePageModel.topActions != null && homePageModel.topActions.size() > 0) {
            singleLeftText.setText(homePageModel.topActions.get(0).text);
            Glide.with(this).load(homePageModel.topActions.get(0).img).placeholder(R.drawable.bg_circle_52).into(singleLeftImg);
            singleLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteUtils.open(HomeFirstPageActivity.this, homePageModel.topActions.get(0).type, homePageModel.topActions.get(0).action);
                }
            });

            // As in showTopActions, the second entry of two or more fills the right entry.
            if (homePageModel.topActions.size() >= 2) {
                singleRightText.setText(homePageModel.topActions.get(1).text);
                Glide.with(this).load(homePageModel.topActions.get(1).img).placeholder(R.drawable.bg_circle_52).into(singleRightImg);
                singleRightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouteUtils.open(HomeFirstPageActivity.this, homePageModel.topActions.get(1).type, homePageModel.topActions.get(1).action);
                    }
                });
            }
        }

        // singleTop is non-null here because onLoadFinish checks it before calling this method.
        singleTopTitle.setText(homePageModel.singleTop.text);
        singleTopTip.setText(homePageModel.singleTop.desc);
        Glide.with(this).load(homePageModel.singleTop.img).placeholder(R.drawable.ico_home_page_single_top).into(singleTopImg);
        singleTopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the action entries, the card always routes with the fixed type "02" and
                // only takes its action from the model.
                RouteUtils.open(HomeFirstPageActivity.this, "02", homePageModel.singleTop.action);
            }
        });
    }

    private void showCallList(final ArrayList<ListItemPatient> list) {
        // A null or empty list hides the recycler, so old rows from an earlier response do not
        // stay on screen.
        if (list != null && list.size() > 0) {
            ViewUtils.setGone(callRecycler, false);
            // A new adapter is built on each call, replacing the earlier one along with its rows.
            callRecycler.setAdapter(new RecyclerAdapter<ListItemPatient>(this, list, R.layout.list_item_home_page_call) {
                @Override
                protected void convert(RecyclerAdapterHelper helper, final ListItemPatient patient) {
                    helper.setText(R.id.call_dept, patient.dept_name)
                            .setText(R.id.call_date, patient.medical_date)
                            .setText(R.id.call_patient, patient.patient_name)
                            .setText(R.id.call_number, patient.current_queue_number)
                            .setText(R.id.call_patient_number, patient.my_queue_number)
                            .setText(R.id.call_time, patient.ampm_view);
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each row opens WapLinkMainActivity with the patient's action passed
                            // as the "url" extra.
                            startActivity(new Intent(context, WapLinkMainActivity.class).putExtra("url", patient.action));
                        }
                    });
                }
            });
        }
        else {
            ViewUtils.setGone(callRecycler, true);
        }
    }

    private void showReportList(final ArrayList<ListItemPatient> list) {
        if (list != null && list.size() > 0) {
            ViewUtils.setGone(reportRecycler, false);
            reportRecycler.setAdapter(new RecyclerAdapter<ListItemPatient>(this, list, R.layout.list_item_home_page_report) {
                @Override
                protected void convert(RecyclerAdapterHelper helper, final ListItemPatient patient) {
                    // Report rows show complete_time as their date, while call rows show
                    // medical_date.
                    helper.setText(R.id.report_dept, patient.dept_name)
                            .setText(R.id.report_date, patient.complete_time)
                            .setText(R.id.report_patient, patient.patient_name)
                            .setText(R.id.report_name, patient.checkitem_name);
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(context, WapLinkMainActivity.class).putExtra("url", patient.action));
                        }
                    });
                }
            });
        }
        else {
            ViewUtils.setGone(reportRecycler, true);
        }
    }

    private void showFunctions(final ArrayList<ListItemFunctiom> list) {
        if (list != null && list.size() > 0) {
            ViewUtils.setGone(functionGrid, false);
            // Same pattern as the lists: a new adapter on each call, and the grid is hidden when
            // there are no functions.
            functionGrid.setAdapter(new Adapter<ListItemFunctiom>(this, list, new int[]{ R.layout.list_item_home_page_function }) {
                @Override
                protected void convert(AdapterHelper helper, final ListItemFunctiom item) {
                    helper.setText(R.id.function_text, item.text);

                    // items in the last full row of four hide their divider
                    if (helper.getPosition() > list.size() / 4 * 4 - 1) {
                        ViewUtils.setInvisible(helper.getView(R.id.line), true);
                    }

                    // Each tile loads its own image, with the circle placeholder until the image
                    // arrives.
                    Glide.with(HomeFirstPageActivity.this).load(item.img).placeholder(R.drawable.bg_circle_52).into((ImageView)helper.getView(R.id.function_img));
                    helper.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RouteUtils.open(HomeFirstPageActivity.this, item.type, item.action);
                        }
                    });
                }
            });
        }
        else {
            ViewUtils.setGone(functionGrid, true);
        }
    }

    private void updateNewsState(long unreadCount) {
        // Both the full page and the tip refresh pass through here, so the static count matches
        // the last response.
        newsUnreadCount = unreadCount;

        // Any count above zero shows the unread icon; zero or a negative count shows the read
        // icon.
        if (newsUnreadCount > 0) {
            newsButton.setImageResource(R.drawable.ico_home_page_news);
        }
        else {
            newsButton.setImageResource(R.drawable.ico_home_page_news_read);
        }

        // Makes the button visible, so it can appear only after this method has run.
        ViewUtils.setInvisible(newsButton, false);
        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check reads the stored password; a null or blank one counts as logged
                // out, and the user gets a toast and the login screen instead of the news list.
                if (UserUtils.getPassword(HomeFirstPageActivity.this) != null && UserUtils.getPassword(HomeFirstPageActivity.this).trim().length() > 0) {
                    startActivity(new Intent(HomeFirstPageActivity.this, HomeNewsClassActivity.class));
                }
                else {
                    Toaster.show(HomeFirstPageActivity.this, "请先登录");
                    startActivity(new Intent(HomeFirstPageActivity.this, UserLoginActivty.class));
                }
            }
        });
    }
}
