/*
 * Saves an Item as the language tag string of its locale.
 */
package app.saver;

import intl.Item;
import kotlin.jvm.functions.Function2;

public final class LanguageTagSaver implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((Item) value).locale.toLanguageTag();
    }
}
