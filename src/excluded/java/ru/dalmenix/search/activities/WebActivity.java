/*
 * Shows one web page, whose address comes from the launching intent's URL_EXTRA, in a WebView with
 * JavaScript turned on. A progress view stays visible until loading reaches 100 percent. Every
 * navigation from the page goes through WebViewController: network addresses load in the WebView,
 * and intent-scheme links are handed to other apps.
 */
package ru.dalmenix.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import ru.dalmenix.search.R;

public class WebActivity extends AppCompatActivity {
    public static final String URL_EXTRA = "URL_EXTRA";
    private View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_activity);

        // The value is passed straight to loadUrl, so callers must put URL_EXTRA in the intent.
        String url = getIntent().getStringExtra(URL_EXTRA);

        WebView webView = findViewById(R.id.web_view);
        progressView = findViewById(R.id.progress_view);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewController());
        webView.setWebChromeClient(new WebChromeController());

        webView.loadUrl(url);
    }


    /**
     * Decides each navigation: returning false lets the WebView load the address itself, and
     * returning true means the link was handled here.
     */
    private class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // http and https addresses stay inside the WebView.
            if (URLUtil.isNetworkUrl(url)) {
                return false;
            }

            try {
                if (url.startsWith("intent")) {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // With the browsable category added and the component and selector cleared,
                    // the intent can only resolve through its action, data and categories, not to
                    // an activity the link names directly.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    // The fallback URL is loaded only when no app can take the intent.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (fallbackUrl != null) {
                            view.loadUrl(fallbackUrl);
                        }
                    }

                    // Returned even when no app took the intent and there was no fallback, so the
                    // WebView never tries to load the intent URI itself.
                    return true;
                }
            } catch (Exception e) {
                // A malformed intent URI ends up here and falls through to false, as do schemes
                // that are neither network nor intent ones.
                e.printStackTrace();
            }
            return false;
        }
    }

    private class WebChromeController extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            progressView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
    }
}
