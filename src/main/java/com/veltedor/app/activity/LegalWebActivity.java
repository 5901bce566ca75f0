/*
 * Shows the terms and conditions page in a WebView, optionally themed with a style resource passed
 * by the caller through EXTRA_BACKGROUND. onCreate applies that theme before inflating the layout,
 * binds the views, loads the URL from TermsAndConditions and keeps the WebView hidden behind a
 * progress bar. When the page finishes loading, the WebViewClient injects a script chosen by the
 * current orientation that strips parts of the page, then swaps the progress bar for the WebView.
 * The toolbar's up button finishes the activity.
 */
package com.veltedor.app.activity;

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

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltedor.app.R;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.core.model.TermsAndConditions;

/**
 * Activity Class for showing the generic Web View
 */
public class LegalWebActivity extends AppCompatActivity {
  /**
   * Intent extra key holding a style resource id; prefixing it with the class name keeps it
   * distinct from other activities' extras.
   */
  public static final String EXTRA_BACKGROUND = LegalWebActivity.class.getName() + ".EXTRA_BACKGROUND";

  /**
   * Builds an intent whose extra makes onCreate call setTheme with the given style, so the page
   * background comes from that theme.
   */
  public static Intent getLaunchIntent(Context context, @StyleRes int background) {
    Intent intent = new Intent(context, LegalWebActivity.class);
    intent.putExtra(EXTRA_BACKGROUND, background);
    return intent;
  }

  /**
   * Intent without EXTRA_BACKGROUND, so the activity keeps its default theme.
   */
  public static Intent getLaunchIntent(Context context) {
    return new Intent(context, LegalWebActivity.class);
  }

  @BindView(R.id.webView)
  WebView mWebView;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.progressBar)
  ProgressBar mProgressBar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    /**
     * If web page is loaded form a specific page of the main activity then apply the theme which consists
     * background for web view
     */
    if (getIntent().hasExtra(EXTRA_BACKGROUND)) {
      // setTheme has to run before setContentView, otherwise the already inflated layout would not
      // pick up the theme's attributes.
      setTheme(getIntent().getIntExtra(EXTRA_BACKGROUND, -1));
    }

    setContentView(R.layout.generic_web_view);

    // Populates the @BindView fields through LegalWebActivity_ViewBinding; they are null until
    // this call, so every use of them must come after it.
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    // A colour of 0 is fully transparent ARGB, so the themed window background shows behind the
    // page content.
    mWebView.setBackgroundColor(0);
    mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    TermsAndConditions termsAndConditions = new TermsAndConditions();
    // Set the url for the generic web view
    mWebView.loadUrl(termsAndConditions.getTermsAndConditionsUrl(this));

    ContextKt.getAnalyticsTracker(this).logScreen("view_TermsAndConditions");

    // Enable JS on the generic web view
    mWebView.getSettings().setJavaScriptEnabled(true);
    // Kept hidden until onPageFinished has injected its script, so the page is not shown before it
    // is altered; the progress bar is visible meanwhile. The injected javascript: URLs only run
    // because JavaScript was enabled just above.
    mWebView.setVisibility(View.INVISIBLE);

    // Uses a cached copy of the page whenever one exists, even a stale one, and goes to the
    // network only when nothing is cached.
    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    mProgressBar.setVisibility(View.VISIBLE);

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {

        // Landscape removes the wide top header and the footer; portrait removes the mobile
        // header, moves the first parallax item to the top, pads the element with id new-page-5 by
        // 78px and removes the footer.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          view.loadUrl("javascript:(function() { " +
            "var wideHeaderElement = document.getElementsByClassName('Header--top')[0]; " +
            "wideHeaderElement.parentNode.removeChild(wideHeaderElement); " +

            "var footer = document.getElementsByClassName('Footer')[0]; " +
            "footer.parentNode.removeChild(footer); " +
            " })()");
        } else {
          view.loadUrl("javascript:(function() { " +
            "var parallaxElements = document.getElementsByClassName('Parallax-item'); " +

            "var headerElement = document.getElementsByClassName('Mobile')[0]; " +
            "headerElement.parentNode.removeChild(headerElement); " +

            "var headerParallaxElement = parallaxElements[0]; " +
            "headerParallaxElement.style.top = '0px';  " +

            "var partnersParallaxElement = document.getElementById('new-page-5'); " +
            " partnersParallaxElement.style.paddingTop = '78px'; " +

            "var footer = document.getElementsByClassName('Footer')[0]; " +
            "footer.parentNode.removeChild(footer); " +
            " })()");
        }

        // The WebView is revealed only after the script has been sent, replacing the progress bar.
        mProgressBar.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The up arrow simply closes this screen; the superclass call still runs for every item.
    if (menuItem.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(menuItem);
  }
}
