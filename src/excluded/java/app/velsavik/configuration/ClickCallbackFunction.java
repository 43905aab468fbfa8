/*
 * Handles a tap at a character offset in annotated text. When the text has a TAG_URL annotation
 * there, the stored boolean is passed to the click callback; otherwise no callback runs.
 */
package app.velsavik.configuration;

import app.collections.CollectionUtils;
import app.text.PhotoViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickCallbackFunction implements Function1 {
    public final PhotoViewHolder annotatedText;
    public final Function1 onClick;
    public final boolean value;

    public ClickCallbackFunction(PhotoViewHolder annotatedText, Function1 onClick, boolean value) {
        this.annotatedText = annotatedText;
        this.onClick = onClick;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // The tapped offset serves as both start and end, and only the first match is checked. An
        // empty result leaves the callback uncalled.
        if (((PhotoViewHolder.Range) CollectionUtils.firstOrNull(this.annotatedText.getAnnotations(intValue, intValue, "TAG_URL"))) != null) {
            Boolean enabledValue = this.value;
            onClick.invoke(enabledValue);
        }
        return Unit.INSTANCE;
    }
}
