/*
 * Turns plain-text patterns picked by a Linkify mask into Markwon link spans while text is
 * rendered. configure registers a text-added listener with CorePlugin. For each text chunk the
 * listener runs Linkify on a scratch copy, then reapplies every match as the configured Link span
 * on the real builder, shifted by the chunk's offset.
 */
package app.linkify;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import androidx.annotation.NonNull;
import androidx.core.text.util.LinkifyCompat;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.CoreProps;

import org.commonmark.node.Link;

public class LinkifyPlugin extends AbstractMarkwonPlugin {
  private final int mask;
  private final boolean useCompat;

  LinkifyPlugin(int mask, boolean useCompat) {
    this.mask = mask;
    this.useCompat = useCompat;
  }

  @NonNull
  public static LinkifyPlugin forMask(int mask) {
    return new LinkifyPlugin(mask, false);
  }

  @Override
  public void configure(@NonNull MarkwonPlugin.Registry style) {
    style.require(CorePlugin.class, new MarkwonPlugin.Action<CorePlugin>() {
      @Override
      public void apply(@NonNull CorePlugin renderer) {
        // The compat listener differs only in calling LinkifyCompat instead of the platform
        // Linkify. forMask always picks the platform one.
        renderer.addOnTextAddedListener(useCompat ? new CompatLinkifier(mask) : new UrlLinkifier(mask));
      }
    });
  }

  /**
   * Overrides only addLinks, so span placement stays shared with UrlLinkifier.
   */
  private static class CompatLinkifier extends UrlLinkifier {
    CompatLinkifier(int mask) {
      super(mask);
    }

    @Override
    protected boolean addLinks(@NonNull Spannable spannable, int mask) {
      return LinkifyCompat.addLinks(spannable, mask);
    }
  }

  private static class UrlLinkifier implements CorePlugin.OnTextAddedListener {
    private final int mask;

    UrlLinkifier(int mask) {
      this.mask = mask;
    }

    @Override
    public void onTextAdded(@NonNull MarkwonVisitor component, @NonNull String string, int offset) {
      SpanFactory textStylesAction = component.configuration().spansFactory().get(Link.class);
      // With no span factory for Link nodes there is nothing to build links with, so the chunk
      // stays plain text.
      if (textStylesAction == null) return;

      SpannableStringBuilder spannable = new SpannableStringBuilder(string);
      // Linkify works on a copy, so its URLSpans never reach the output. Only their ranges and
      // URLs are reused.
      if (!addLinks(spannable, mask)) return;

      int max = spannable.length();
      URLSpan spans[] = spannable.getSpans(0, max, URLSpan.class);
      if (spans == null || spans.length <= 0) return;

      RenderProps action = component.renderProps();
      SpannableBuilder builder = component.builder();

      for (URLSpan span : spans) {
        // The destination is written into the shared render props before the factory is asked for
        // spans, so each generated span sees its own URL.
        CoreProps.LINK_DESTINATION.set(action, span.getURL());
        // Span positions are relative to the chunk. For example, a match at 4..20 in a chunk added
        // at offset 100 is spanned at 104..120 in the builder.
        SpannableBuilder.setSpans(builder, textStylesAction.getSpans(component.configuration(), action), spannable.getSpanStart(span) + offset, spannable.getSpanEnd(span) + offset);
      }
    }

    protected boolean addLinks(@NonNull Spannable spannable, int mask) {
      return Linkify.addLinks(spannable, mask);
    }
  }
}
