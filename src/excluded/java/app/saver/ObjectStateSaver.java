/*
 * Saver for TextStyleData. It flattens the style into one 14-element list in a fixed order,
 * running most fields through CardInfo.store with a key matched to their type.
 */
package app.saver;

import app.graphics.ColorValue;
import kotlin.jvm.functions.Function2;
import app.util.ListUtils;
import app.callbacks2.SaverScope;
import units.TextUnit;

public final class ObjectStateSaver implements Function2 {

    /**
     * Each position in the list stands for one field, so a restorer must read them in exactly this
     * order.
     */
    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        SaverScope scope = (SaverScope) owner;
        // Order: color, fontSize, fontWeight, fontStyle, fontFamily, the raw -1, the raw
        // fontFeatureSettings, letterSpacing, textDecoration, textAlign, locales, backgroundColor,
        // shadow, alignment. The foreground color is wrapped from packedColor(), while
        // backgroundColor is wrapped directly. Both sizes use the unitKey saver.
        return ListUtils.toList(
                new java.lang.Object[]{
                        CardInfo.store(
                                new ColorValue(((TextStyleData) value).color.packedColor()),
                                CardInfo.colorKey,
                                scope
                        ),
                        CardInfo.store(
                                new TextUnit(((TextStyleData) value).fontSize),
                                CardInfo.unitKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).fontWeight,
                                CardInfo.weightKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).fontStyle,
                                CardInfo.styleKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).fontFamily,
                                CardInfo.familyKey,
                                scope
                        ),
                        -1,
                        ((TextStyleData) value).fontFeatureSettings,
                        CardInfo.store(
                                new TextUnit(((TextStyleData) value).letterSpacing),
                                CardInfo.unitKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).textDecoration,
                                CardInfo.decorationKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).textAlign,
                                CardInfo.alignKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).locales,
                                CardInfo.localesKey,
                                scope
                        ),
                        CardInfo.store(
                                new ColorValue(((TextStyleData) value).backgroundColor),
                                CardInfo.colorKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).shadow,
                                CardInfo.shadowKey,
                                scope
                        ),
                        CardInfo.store(
                                ((TextStyleData) value).alignment,
                                CardInfo.baselineKey,
                                scope
                        )
                }
        );
    }
}
