/*
 * Shows a web page in a RubikWebView under a fixed header title. onCreate sets the layout and then
 * calls initViews, which loads whatever url holds at that moment. url is filled from the "url"
 * extra by the injector and is marked for Icepick state saving.
 */
package com.lanbevo.lanrelor.rubikencyclopedia;

import android.os.Bundle;
import android.widget.TextView;

import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.rubikui.widget.RubikWebView;

import icepick.State;

public class EncyclopdiaWapActivity extends BaseActivity {
	@Optional @State String url;
	private RubikWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_encyclopedia_wap);
		initViews();
	}

	private void initViews() {
		((TextView)findViewById(R.id.tv_header_title)).setText(R.string.encyclopedia_vaccine_tip3);
		webView = (RubikWebView) findViewById(R.id.wb_main);
		// url must already be set at this point, because the page is loaded only once, here,
		// during onCreate.
		webView.getWebView().loadUrl(url);
	}
}
