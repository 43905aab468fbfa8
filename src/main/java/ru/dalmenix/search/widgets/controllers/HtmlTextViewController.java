/*
 * Renders HTML into a TextView and replaces each link with a clickable span that has no underline,
 * reports the link's URL to a listener and can take its color from a resolver. The constructor
 * sets up link clicks and the highlight color and converts the view's current text at once. The
 * setters convert text from a resource, a formatted resource or a string through fromHtml. The
 * text present at construction is kept so that setting a color resolver can convert it again with
 * the new colors.
 */
package ru.dalmenix.search.widgets.controllers;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import ru.dalmenix.search.R;

public class HtmlTextViewController {
    private final TextView textView;
    /**
     * Captured once; later setHtmlText calls don't change it, so setLinkColorResolver always goes
     * back to the constructor-time text.
     */
    private final String originalText;

    /**
     * A no-op default lets link clicks call the listener without a null check.
     */
    private OnLinkClickedListener onLinkClickedListener = link -> {
    };
    private LinkColorResolver linkColorResolver = null;

    public HtmlTextViewController(TextView textView) {
        this.textView = textView;
        originalText = textView.getText().toString();

        // Without LinkMovementMethod the clickable spans would draw but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        //Получим цвет выделения
        TypedValue value = new TypedValue();
        // The theme attribute is resolved with references followed, so value.data holds the final
        // color.
        textView.getContext().getTheme().resolveAttribute(R.attr.linkHighlightColor, value, true);
        textView.setHighlightColor(value.data);

        //Выполним конвертацию текста для текущего текста целевого TextView
        setHtmlTextFromString(textView.getText().toString());
    }

    public static HtmlTextViewController wrap(TextView textView) {
        return new HtmlTextViewController(textView);
    }

    public void setHtmlTextFromResource(int textResourceId) {
        textView.setText(fromHtml(textView.getContext().getString(textResourceId)));
    }

    public void setHtmlTextFromResourceFormatted(int textResourceId, Object ... params) {
        // Formatting happens before parsing, so HTML inside the params is parsed as markup too.
        textView.setText(fromHtml(String.format(Locale.getDefault(), textView.getContext().getString(textResourceId), params)));
    }

    public void setHtmlTextFromString(String source) {
        textView.setText(fromHtml(source));
    }

    /**
     * Устанавливает слушатель нажатий на ссылки
     */
    public void setOnLinkClickedListener(OnLinkClickedListener onLinkClickedListener) { this.onLinkClickedListener = onLinkClickedListener; }

    /**
     * Устанавливает переопределитель цвета ссылок и заново применяет исходный текст
     */
    public void setLinkColorResolver(LinkColorResolver linkColorResolver) {
        this.linkColorResolver = linkColorResolver;
        setHtmlTextFromString(originalText);
    }

    public interface OnLinkClickedListener {
        void onLinkClicked(String url);
    }

    public interface LinkColorResolver {
        int getLinkColor(String link);
    }



    /*
     * Заменяет ссылки в HTML на кликабельные участки без подчеркивания
     */
    public Spanned fromHtml(String html){
        Spanned result;
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older versions use the
        // single-argument parser.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            result = Html.fromHtml(html);
        }

        // Html.fromHtml returns a Spanned; the builder copy is mutable so spans can be swapped.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(result);
        URLSpan[] urls = strBuilder.getSpans(0, result.length(), URLSpan.class);

        for(final URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            // Keeping the original range and flags means the new span covers exactly the link
            // text, e.g. the four characters of "here" in <a href="x">here</a>.
            int flags = strBuilder.getSpanFlags(span);
            final String url = span.getURL();
            ClickableSpan clickable = new ClickableSpan() {
                public void onClick(View view) {
                    onLinkClickedListener.onLinkClicked(url);
                    view.invalidate();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the paint's link color and underline; the underline is then
                    // turned off, and a resolver, when set, overrides the color per URL.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    if(linkColorResolver != null) {
                        ds.setColor(linkColorResolver.getLinkColor(url));
                    }
                    textView.invalidate();
                }
            };
            // Removing the URLSpan stops it from opening the URL itself on a tap alongside the
            // listener.
            strBuilder.removeSpan(span);
            strBuilder.setSpan(clickable, start, end, flags);
        }
        return strBuilder;
    }

}
