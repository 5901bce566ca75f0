/*
 * Shows a partners web page in a WebView with a toolbar and a loading spinner, optionally under a
 * theme chosen by the caller. The page stays hidden while it loads. When loading finishes,
 * injected JavaScript strips header and footer elements, with a different set for landscape and
 * portrait, and then the page is shown and the spinner hidden. Every link tap is intercepted.
 * Links containing "program/" open ProgramDetailsActivity for the numeric id that follows, and any
 * other link does nothing. A screen view is logged on create and a program event on each redirect.
 */
package com.veltedor.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;

public class PartnersWebActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Extra holding a style resource id that onCreate applies as the activity theme.
     */
    public static final String EXTRA_BACKGROUND = "com.veltedor.app.activity.LegalWebActivity.EXTRA_BACKGROUND";

    /**
     * Passing a style id here makes onCreate call setTheme before the layout is inflated.
     */
    public static Intent getLaunchIntent(@NonNull Context context, @StyleRes int background) {
        Intent intent = new Intent(context, PartnersWebActivity.class);

        intent.putExtra(EXTRA_BACKGROUND, background);

        return intent;
    }

    /**
     * Without the background extra, onCreate skips setTheme and the activity keeps its default
     * theme.
     */
    public static Intent getLaunchIntent(@NonNull Context context) {
        return new Intent(context, PartnersWebActivity.class);
    }


    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The -1 default is never used, because the extra's presence is checked first; setTheme
        // runs before setContentView so the inflated views pick up the theme.
        if (getIntent().hasExtra(EXTRA_BACKGROUND)) {
            setTheme(getIntent().getIntExtra(EXTRA_BACKGROUND, -1));
        }

        setContentView(R.layout.generic_web_view);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // JavaScript must be on for the javascript: URLs that onPageFinished loads.
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Keep the page hidden until the header and footer have been stripped.
        mWebView.setVisibility(View.INVISIBLE);
        // A cached copy is used whenever one exists, even a stale one; the network is used only
        // when nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Orientation is read when the load finishes. Landscape removes the first
                // Header--top element and the footer. Portrait removes the Mobile header, sets the
                // first parallax item's top to 0px, pads the new-page-5 element by 78px and
                // removes the footer.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    view.loadUrl("javascript:(function() { var wideHeaderElement = document.getElementsByClassName('Header--top')[0]; wideHeaderElement.parentNode.removeChild(wideHeaderElement); var footer = document.getElementsByClassName('Footer')[0]; footer.parentNode.removeChild(footer);  })()");
                } else {
                    view.loadUrl("javascript:(function() { var parallaxElements = document.getElementsByClassName('Parallax-item'); var headerElement = document.getElementsByClassName('Mobile')[0]; headerElement.parentNode.removeChild(headerElement); var headerParallaxElement = parallaxElements[0]; headerParallaxElement.style.top = '0px';  var partnersParallaxElement = document.getElementById('new-page-5');  partnersParallaxElement.style.paddingTop = '78px'; var footer = document.getElementsByClassName('Footer')[0]; footer.parentNode.removeChild(footer);  })()");
                }
                mProgressBar.setVisibility(View.INVISIBLE);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView on this page; only program links
                // lead anywhere, and all others are dropped.
                if (url.contains("program/")) {
                    redirectToCategory(url);
                }
                return true;
            }
        });
        mWebView.loadUrl("https://www.meditation-app.example/partnersapp");
        ContextKt.getAnalyticsTracker(this).logScreen("view_Partners");
    }

    /**
     * Always returns true, and shouldOverrideUrlLoading ignores the result. If "program/" is not
     * followed by a digit, the id text is empty and Integer.parseInt throws NumberFormatException.
     */
    public boolean redirectToCategory(String url) {
        // The id is the run of digits right after the first "program/". For example,
        // ".../program/42" gives 42.
        int programId = Integer.parseInt(url.split("program/")[1].split("[^0-9]")[0]);
        // The analytics event carries the parsed id as a long under "program_id".
        Bundle bundle = new Bundle();
        bundle.putLong("program_id", programId);
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("view_Program", bundle);
        // Opens details for the parsed program with a fixed program type id; this activity stays
        // underneath it on the back stack.
        startActivity(ProgramDetailsActivity.buildIntent(getApplicationContext(), programId, 10L));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up just finishes, returning to whatever launched this screen; the item is still passed
        // on to super.
        if (item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
