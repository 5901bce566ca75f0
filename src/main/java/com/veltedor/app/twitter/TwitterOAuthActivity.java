/*
 * Shows Twitter's authorization page in a WebView and watches each navigation for the callback
 * URL. When the callback URL is reached, it reads the oauth_verifier query parameter, returns it
 * under RESULT_KEY_REQUEST_VERIFIER with RESULT_OK and finishes. Both URLs arrive as extras set by
 * buildIntent.
 */
package com.veltedor.app.twitter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltedor.app.R;

/**
 * Leaving without reaching the callback, for example with back, yields the default
 * RESULT_CANCELED, which TwitterClient reports as a cancellation.
 */
public class TwitterOAuthActivity extends Activity {

    private static final String EXTRA_AUTH_URL = "com.veltedor.app.twitter.EXTRA_AUTH_URL";
    private static final String EXTRA_CALLBACK_URL = "com.veltedor.app.twitter.EXTRA_CALLBACK_URL";

    private static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";

    public static final String RESULT_KEY_REQUEST_VERIFIER = "com.veltedor.app.twitter.RESULT_KEY_REQUEST_VERIFIER";

    public static Intent buildIntent(Context context, String authUrl, String callbackUrl) {
        final Intent i = new Intent(context, TwitterOAuthActivity.class);
        i.putExtra(EXTRA_AUTH_URL, authUrl);
        i.putExtra(EXTRA_CALLBACK_URL, callbackUrl);
        return i;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_oauth_view);

        final WebView webView = findViewById(R.id.webViewAuth);

        // mobile Safari user agent
        webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_AUTH_URL));
    }

    private class OAuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains(getIntent().getStringExtra(EXTRA_CALLBACK_URL))) {
                // getQueryParameter gives null when the parameter is absent, and the client then
                // reports failure.
                final String verifier = Uri.parse(url).getQueryParameter(URL_TWITTER_OAUTH_VERIFIER);
                final Intent returnData = new Intent();
                returnData.putExtra(RESULT_KEY_REQUEST_VERIFIER, verifier);
                setResult(Activity.RESULT_OK, returnData);
                finish();
                return true;
            }
            // Keeps every other page inside this WebView instead of handing it to an external
            // browser.
            view.loadUrl(url);
            return false;
        }
    }
}
