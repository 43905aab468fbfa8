/*
 * Shows the page named by the URL_EXTRA intent extra inside a WebView with JavaScript enabled,
 * next to a progress view. onCreate wires up two clients. IntentUrlClient decides which
 * navigations the WebView handles itself, and ProgressChromeClient toggles progressView as loading
 * advances. progressView is assigned before loadUrl starts the first load, and the chrome client
 * depends on that.
 */
package ru.dalmenix.search2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui4.EdgeToEdgeActivity;

import ru.dalmenix.search.R;

public class WebActivity extends EdgeToEdgeActivity {
    public View progressView;

    /**
     * Network URLs stay in the WebView, and URLs starting with intent are turned into Android
     * intents and launched. Any other scheme, or a parse failure, returns false and leaves the
     * WebView's default handling in place.
     */
    public final class IntentUrlClient extends WebViewClient {
        @Override // android.webkit.WebViewClient
        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
            if (URLUtil.isNetworkUrl(str)) {
                return false;
            }
            try {
                if (str.startsWith("intent")) {
                    // Flag 1 is Intent.URI_INTENT_SCHEME, which parses the intent: URI syntax.
                    Intent parseUri = Intent.parseUri(str, 1);
                    // Intents coming from web content may only reach browsable targets
                    parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and selector drops any explicit target named in the
                    // URI, so the system resolves the intent from its other fields alone.
                    parseUri.setComponent(null);
                    parseUri.setSelector(null);
                    String stringExtra = parseUri.getStringExtra("browser_fallback_url");
                    // The fallback URL is loaded only when no app can take the intent.
                    try {
                        WebActivity.this.startActivity(parseUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (stringExtra != null) {
                            webView.loadUrl(stringExtra);
                        }
                    }
                    // True is returned whether or not the launch succeeded, so the WebView never
                    // tries to load the intent URL itself.
                    return true;
                }
            } catch (Exception e) {
                // Parse errors are printed, and the method returns false.
                e.printStackTrace();
            }
            return false;
        }
    }

    public final class ProgressChromeClient extends WebChromeClient {
        @Override // android.webkit.WebChromeClient
        public final void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // Progress 100 hides the progress view; any lower value shows it.
            WebActivity.this.progressView.setVisibility(i == 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override // app.ui4.EdgeToEdgeActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.web_activity);
        String stringExtra = getIntent().getStringExtra("URL_EXTRA");
        WebView webView = (WebView) findViewById(R.id.web_view);
        this.progressView = findViewById(R.id.progress_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new IntentUrlClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.loadUrl(stringExtra);
    }
}
