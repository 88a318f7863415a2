/*
 * Loads one of two web pages into a WebView, chosen by an integer type extra. newInstance writes
 * the type, and setData reads it, sets the title and picks the URL; the survey address is built
 * from the stored user's id. initListener installs a plain WebViewClient so that pages and the
 * links in them open inside this WebView.
 */
package com.galvatro.sales.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.galvatro.sales.R;
import com.galvatro.sales.constants.Constants;
import com.galvatro.sales.utils.PreferenceUtils;

/**
 * Type 1 is the user's survey page, type 3 the Amazon ping page whose URL the dashboard keeps in
 * Constants.AMAZONURL.
 */
public class WebViewActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "type";

    private Toolbar toolbar;
    private WebView webView;
    private int type;

    /**
     * Builds the launch intent with the type that setData switches on.
     */
    public static Intent newInstance(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initUI() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initListener() {
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void setData() {
        // A missing extra gives 0; any type other than 1 or 3 loads nothing and sets no title.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (type == 1) {
            getSupportActionBar().setTitle("Survey");
            // The user id is appended to the survey path; for example, an id of 42 gives the
            // service URL for survey/42.
            webView.loadUrl(Constants.getServiceUrl("survey/" + PreferenceUtils.getUserModel(this).getId()));
        } else if (type == 3) {
            getSupportActionBar().setTitle("Amazon Ping");
            webView.loadUrl(Constants.AMAZONURL);
        }
    }
}
