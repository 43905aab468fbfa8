/*
 * Hosts a WebView that posts PaReq, MD and TermUrl from the launching intent to AcsUrl through a
 * self-submitting HTML form, then keeps every following navigation inside the view. When a
 * finished page's URL starts with FailsUrl, the activity ends with RESULT_CANCELED and, if the URL
 * has one, a decoded message. When it starts with SuccessUrl, the activity ends with RESULT_OK.
 */
package ru.dalmenix.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLDecoder;

import ru.dalmenix.search.R;

public class Web3DSActivity extends AppCompatActivity {

    // region Константы
    public final static String ACS_URL_EXTRA = "ACS_URL_EXTRA";
    /**
     * Intent extra keys the caller supplies; MD is read as a long and the others as strings.
     */
    public final static String PA_REQ_EXTRA = "PA_REQ_EXTRA";
    public final static String MD_EXTRA = "MD_EXTRA";
    public final static String TERM_URL_EXTRA = "TERM_URL_EXTRA";

    public final static String SUCCESS_URL_EXTRA = "SUCCESS_URL_EXTRA";
    public final static String FAILS_URL_EXTRA = "FAILS_URL_EXTRA";

    /**
     * Result extra that carries the failure text back to the caller.
     */
    public final static String MESSAGE_EXTRA = "MESSAGE_EXTRA";
    // endregion

    // region Дополнительные переменные
    private String AcsUrl;
    private String PaReq;
    private long MD;
    private String TermUrl;
    private String SuccessUrl;
    private String FailsUrl;

    private View progressView;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web_activity);

        WebView webView = (WebView)findViewById(R.id.web_view);
        progressView = findViewById(R.id.progress_view);

        // JavaScript must be enabled, otherwise the body onload handler that submits the form
        // never runs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewController());
        webView.setWebChromeClient(new WebChromeController());

        AcsUrl = getIntent().getStringExtra(ACS_URL_EXTRA);
        PaReq = getIntent().getStringExtra(PA_REQ_EXTRA);
        // A missing MD extra becomes 0.
        MD = getIntent().getLongExtra(MD_EXTRA, 0);
        TermUrl = getIntent().getStringExtra(TERM_URL_EXTRA);

        // Both prefixes are passed to String.startsWith on every finished page, and startsWith
        // throws on a null argument, so callers must supply them.
        FailsUrl = getIntent().getStringExtra(FAILS_URL_EXTRA);
        SuccessUrl = getIntent().getStringExtra(SUCCESS_URL_EXTRA);

        String code
                =   "<!DOCTYPE html>" +
                    "<html>" +
                        "<body onload='document.frm1.submit()'>" +
                            "<form action='"+escapeHtml(AcsUrl)+"' method='post' name='frm1'>" +
                            "  <input type='hidden' name='PaReq' value='"+escapeHtml(PaReq)+"'><br>"+
                            "  <input type='hidden' name='MD' value='"+MD+"'><br>"+
                            "  <input type='hidden' name='TermUrl' value='"+escapeHtml(TermUrl)+"'><br>"+
                            "</form>" +
                        "</body>" +
                    "</html>";

        webView.loadData(code, "text/html", "UTF-8");
    }

    // Экранирование значения для вставки в HTML-атрибут
    private static String escapeHtml(String value) {
        // Null becomes the text "null". Other values get quotes, ampersands and angle brackets
        // entity-encoded, so they cannot end the single-quoted attribute.
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    // region WebView
    private class WebChromeController extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The indicator stays visible until a load reports 100 percent.
            progressView.setVisibility(newProgress != 100 ? View.VISIBLE : View.GONE);
        }
    }

    private class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every navigation in this same WebView, so each redirect reaches
            // onPageFinished.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The failure prefix is tested first, so a URL matching both prefixes counts as a
            // failure.
            if (url.startsWith(FailsUrl)){
                int index = url.indexOf("message=");
                if (index != -1){
                    // Skips the 8 characters of "message="; for example, a URL ending in
                    // ?message=Card%20declined yields "Card declined". Any parameters after it
                    // stay in the text.
                    index += 8;
                    try {
                        String message = url.substring(index);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(MESSAGE_EXTRA, URLDecoder.decode(message, "UTF-8"));
                        setResult(RESULT_CANCELED, resultIntent);
                    } catch (Exception e) {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(MESSAGE_EXTRA, e.getMessage());
                        setResult(RESULT_CANCELED, resultIntent);
                    }
                } else {
                    // A failure page without a message parameter cancels with no result data.
                    setResult(RESULT_CANCELED);
                }
                finish();
            } else if (url.startsWith(SuccessUrl)){
                setResult(RESULT_OK);
                finish();
            }
        }
    }
    // endregion
}
