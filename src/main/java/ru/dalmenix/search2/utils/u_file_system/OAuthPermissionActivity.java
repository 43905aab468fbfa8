/*
 * Shows an OAuth authorization page in a WebView and watches its navigation for the configured
 * redirect page. When a URL starts with that page plus "#", the fragment is split into key-value
 * pairs. Only keys listed in the config are written to the named private SharedPreferences, and
 * the activity finishes with RESULT_OK. The config must arrive as a Serializable extra under
 * O_AUTH_CONFIG. Any other exit leaves the platform's default result.
 */
package ru.dalmenix.search2.utils.u_file_system;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OAuthPermissionActivity extends Activity {
    public static final String O_AUTH_CONFIG = "O_AUTH_CONFIG";

    private OAuthConfig oAuthConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this extra oAuthConfig is null and loadUrl below throws.
        oAuthConfig = (OAuthConfig) getIntent().getSerializableExtra(O_AUTH_CONFIG);

        WebView webView = new WebView(this);
        setContentView(webView);

        webView.setWebViewClient(new ViewClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.loadUrl(oAuthConfig.url);
    }

    private void finishWithParams(Map<String, String> params) {
        SharedPreferences.Editor editor = getSharedPreferences(oAuthConfig.preferencesName, MODE_PRIVATE).edit();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys not listed in preferences are discarded, and a listed key absent from the
            // fragment keeps its previously stored value.
            if (oAuthConfig.preferences.contains(entry.getKey())) {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }

        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        setResult(RESULT_OK);
        finish();
    }

    private class ChromeClient extends WebChromeClient {
    }

    private class ViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both override signatures route to one helper, so the redirect is caught whichever
            // variant the platform calls.
            return shouldOverrideUrlLoading(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(request.getUrl().toString());
        }

        /**
         * Example: with redirect page R, the URL R#a=1&b gives {a=1, b=""}, and for a=1=2 only "1"
         * is kept. Values are stored as they appear, without URL decoding. Returning true stops
         * the WebView from loading the redirect page, while false lets any other URL load
         * normally.
         */
        private boolean shouldOverrideUrlLoading(String url) {
            if (url.startsWith(oAuthConfig.redirectPage + "#")) {
                url = url.replace(oAuthConfig.redirectPage + "#", "");
                String[] params = url.split("&");

                Map<String, String> paramsPairs = new HashMap<>();

                for (String param : params) {
                    String[] keyValue = param.split("=");
                    paramsPairs.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }

                finishWithParams(paramsPairs);

                return true;
            } else return false;
        }
    }

    /**
     * url is loaded first, redirectPage is matched as a literal prefix, preferencesName selects
     * the preferences file and preferences lists the keys to keep. It is Serializable so it can
     * travel as an Intent extra.
     */
    public static class OAuthConfig implements Serializable {
        public String url = "";
        public String redirectPage = "";
        public String preferencesName = "";
        public ArrayList<String> preferences = new ArrayList<>();
    }
}
