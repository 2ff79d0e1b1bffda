/*
 * Shows one encyclopedia article that is fetched from the server by id. onCreate installs the
 * layout through the loading base class, binds and prepares the views, and then sends the request.
 * The parsed model comes back in onLoadFinish, which fills in the title, source, date, HTML body
 * and image. articleId comes from the "id" extra and stays 0 if none is given.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.f2prateek.dart.Optional;
import com.pacific.recyclerview.util.ScrollRecycleLayoutManager;
import com.lanbevo.lanrelor.httpclient.base.BaseLoadingActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.httpclient.utils.DateUtils;
import com.lanbevo.lanrelor.rubikencyclopedia.model.EncyclopdiaArticleDetailModel;
import com.lanbevo.lanrelor.rubikui.utils.ScreenUtils;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.lanrelor.rubikui.widget.HeaderView;

import icepick.State;

public class EncyclopediaArticleDetailActivity extends BaseLoadingActivity<EncyclopdiaArticleDetailModel> {

    private RecyclerView recyclerView;
    @Optional @State long articleId;
    private TextView titleView;
    private TextView dateView;
    private TextView sourceView;
    private ImageView imageView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.layout_article_detail);
        initViews();
        // The views must be bound before the request is sent, because onLoadFinish writes straight
        // into them.
        loadArticle();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        sourceView = (TextView) findViewById(R.id.tv_source);
        dateView = (TextView) findViewById(R.id.tv_date);
        imageView = (ImageView) findViewById(R.id.iv_article_image);
        contentView = (TextView) findViewById(R.id.tv_context);

        recyclerView = (RecyclerView) findViewById(R.id.rclv_article);
        recyclerView.setLayoutManager(new ScrollRecycleLayoutManager(this));
        ViewUtils.setGone(recyclerView, true);
        new HeaderView(this).setTitle(R.string.tip_medical_title);
        ViewUtils.setGone(imageView, true);
    }

    private void loadArticle() {
        // Requests API Z008007 with the article id and parses the "guidelines" object into the
        // model; no finish callback is set, so the result is handled by the onLoadFinish override
        // below.
        new RequestBuilder(this)
                .api("Z008007")
                .param("id", articleId)
                .parse("guidelines", EncyclopdiaArticleDetailModel.class)
                .request();
    }

    @Override
    public void onLoadFinish(EncyclopdiaArticleDetailModel model) {
        titleView.setText(model.title);
        // An empty or null editor falls back to the default source text, so the line reads prefix
        // plus default instead of prefix plus "" or prefix plus "null". Calling equals on the
        // literal first avoids calling a method on a null editor.
        sourceView.setText(getString(R.string.tip_article_from) + (("".equals(model.editor) || model.editor == null)
                ? getString(R.string.tip_from_text_default) : model.editor));
        dateView.setText(DateUtils.formatDate(model.begin_time));
        // A null body shows as empty text instead of being passed to Html.fromHtml.
        contentView.setText(model.content != null ? Html.fromHtml(model.content) : "");

        // The image view is sized to the screen width before Glide loads the photo, and the
        // default article drawable shows as a placeholder in the meantime.
        ScreenUtils.fitScreenWidth(this, imageView);
        Glide.with(this).load(model.photo).placeholder(R.drawable.res_bg_ui_article_default).into(imageView);
    }
}
