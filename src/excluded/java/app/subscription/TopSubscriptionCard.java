/*
 * Composes the header of a subscription offer inside one padded, full-width box. It shows an
 * illustration whose picture, scaling and size depend on the top and featured flags. When rate
 * info is present, it adds a text line from a string resource. That line includes the price of the
 * cheapest subscription with a positive price, if there is one; otherwise it uses a
 * gender-specific wording without a price. The line is parsed as markup with the current Context
 * and drawn as rich text.
 */
package app.subscription;

import android.content.Context;

import app.currency.CurrencySymbols;
import app.flow.ImageKt;
import app.format.NumberFormats;
import kotlin.jvm.functions.Function2;
import app.layout.Arrangements;
import app.layout.BoxMeasurePolicy;
import app.layout.ColumnComposables;
import app.layout.PaddingModifiers;
import app.layout.SizeModifiers;
import app.node.ComposeNodeFactory;
import app.node.ComposeNodes;
import app.painter.IconPainter;
import ui.runtime.helpers.LocalViews;
import app.rate.RateModel;
import resources.DrawableResources;
import resources.StringResources;
import app.runtime.BuildTarget;
import app.runtime.ComposeErrors;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocalMap;
import app.saver.StyledText;
import app.saver.TextStyle;
import app.scale.ContentScale;
import app.text.JoinHelper;
import app.textstyle.TextSemantics;
import app.ui.Alignment;
import app.ui.Modifier;
import app.ui.ModifierLocals;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;
import app.ui.compose.ListScreen;
import app.ui2.TextComposable;
import app.updater.ComposeUpdater;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.Subscription;
import ru.dalmenix.search2.data.enums.Gender;
import ru.dalmenix.search2.widgets.BBTextView;

public final class TopSubscriptionCard implements Function2 {
    public final boolean $isTop;
    public final boolean $isFeatured;
    public final RateModel.RateInfo $rate;
    public final Integer $priceOverride;
    public final List $subscriptions;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        int intValue = (Integer) obj2;
        if (composeRuntime.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.INSTANCE;
            Modifier fillMaxWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            float f = 16;
            // The two side values are 16, one other value is 12 and the remaining one is 0; the
            // final 2 is passed on to paddingDefault.
            Modifier padding = PaddingModifiers.paddingDefault(fillMaxWidth, f, 0.0F, f, 12, 2);
            BoxMeasurePolicy measurePolicy = ColumnComposables.boxMeasurePolicy(Arrangements.top, Alignment.AlignmentCompanion.centerStart, composeRuntime, 48);
            int hashCode = Long.hashCode(composeRuntime.getCompositeKeyHash());
            CompositionLocalMap currentCompositionLocalMap = composeRuntime.getCurrentCompositionLocalMap();
            Modifier materialize = ModifierLocals.materialize(padding, composeRuntime);
            ComposeNodeFactory composeNodeFactory = ComposeNodes.ComposeNodeCompanion.constructor;
            BuildTarget applier = composeRuntime.getApplier();
            String noPrice = null;
            // With no applier, invalidApplier runs and throw null follows, so nothing is composed.
            if (applier == null) {
                ComposeErrors.invalidApplier();
                throw null;
            }
            composeRuntime.startReusableNode();
            // While inserting, a new node is created; otherwise the existing node is reused, and
            // only its properties are updated below.
            if (composeRuntime.getInserting()) {
                composeRuntime.createNode(composeNodeFactory);
            } else {
                composeRuntime.useNode();
            }
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setMeasurePolicy, measurePolicy, composeRuntime);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setDensity, currentCompositionLocalMap, composeRuntime);
            Integer num = hashCode;
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setHashCode, num, composeRuntime);
            ComposeUpdater.initialize(composeRuntime, ComposeNodes.ComposeNodeCompanion.setHashKey);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setModifier, materialize, composeRuntime);
            boolean isTop = this.$isTop;
            // A top card gets the top illustration with Crop scaling; any other card gets
            // pic_service_to_top with Fit scaling.
            IconPainter painterResource = DrawableResources.painterResource(isTop ? R.drawable.top_subscription_illustration : R.drawable.pic_service_to_top, 0, composeRuntime);
            ContentScale contentScale = isTop ? ContentScale.ContentScaleCompanion.Crop : ContentScale.ContentScaleCompanion.Fit;
            boolean isFeatured = this.$isFeatured;
            // The width is 167 when featured and 216 otherwise. The height is 108 when featured,
            // 116 when top and 140 otherwise. Extra symmetric padding is 8 when featured, 10 when
            // neither featured nor top, and none for a top card that is not featured. For example,
            // not featured and top gives 216×116 with no padding.
            ImageKt.image(painterResource, null, SizeModifiers.height(SizeModifiers.width(modifierCompanion, isFeatured ? 167 : 216), isFeatured ? 108 : isTop ? 116 : 140).then(isFeatured ? PaddingModifiers.symmetricPaddingDefault(0.0F, 8, 1, modifierCompanion) : !isTop ? PaddingModifiers.symmetricPaddingDefault(0.0F, 10, 1, modifierCompanion) : modifierCompanion), null, contentScale, 0.0F, null, composeRuntime, 56, 104);
            RateModel.RateInfo rateInfo = this.$rate;
            // Both branches open a replaceable group (a null rate opens an empty one), and the
            // single endReplaceableGroup after the if/else closes whichever group was opened.
            if (rateInfo != null) {
                String string = rateInfo.name;
                composeRuntime.startReplaceableGroup(1528743004);
                // Places a spacer of 16 between the image and the text.
                ListScreen.horizontalSpacer(f, composeRuntime, 6);
                Integer num2 = this.$priceOverride;
                // A price override, if given, replaces the rate's own count. For example, an
                // override of 5 gives 5, and a null override with a count of 3 gives 3.
                int intValue2 = num2 != null ? num2.intValue() : rateInfo.count;
                // Cheapest subscription among those with a positive price
                ArrayList<Object> paidSubscriptions = new ArrayList<>();
                for (Object item : (Iterable) this.$subscriptions) {
                    // Only subscriptions whose price signum is positive are kept, so free or
                    // negative prices never count as the cheapest.
                    if (((Subscription) item).getPrice().signum() > 0) {
                        paidSubscriptions.add(item);
                    }
                }
                Iterator<Object> iterator = paidSubscriptions.iterator();
                Object cheapest;
                // Linear minimum search. With no paid subscriptions the result is null. The
                // comparison is strict, so the first of several equal lowest prices wins: prices
                // [300, 100, 100] pick the first 100.
                if (!iterator.hasNext()) {
                    cheapest = null;
                } else {
                    cheapest = iterator.next();
                    if (iterator.hasNext()) {
                        Comparable price = ((Subscription) cheapest).getPrice();
                        do {
                            Object next = iterator.next();
                            Comparable nextPrice = ((Subscription) next).getPrice();
                            if (price.compareTo(nextPrice) > 0) {
                                cheapest = next;
                                price = nextPrice;
                            }
                        } while (iterator.hasNext());
                    }
                }
                Subscription subscription = (Subscription) cheapest;
                // The text is the formatted price, a space and the currency symbol. noPrice is
                // always null, so when no paid subscription exists the price-free wording is used.
                String join = subscription != null
                        ? JoinHelper.join(NumberFormats.format(subscription.getPrice(), 0), " ", CurrencySymbols.symbol(subscription.getCurrency())) : noPrice;
                String text;
                if (join != null) {
                    composeRuntime.startReplaceableGroup(-356564107);
                    // The text with a price takes three arguments: the count, the rate name and
                    // the joined price.
                    text = StringResources.getString(R.string.clouds_top_subscribe_rate_with_price, new Object[]{Integer.valueOf(intValue2), string, join}, composeRuntime);
                    composeRuntime.endReplaceableGroup();
                } else {
                    composeRuntime.startReplaceableGroup(-356391096);
                    Gender gender = rateInfo.gender;
                    int resId;
                    // Female picks the female wording, and every other gender value falls to the
                    // male wording; both take only the count and the rate name.
                    switch (gender) {
                        case Female:
                            resId = R.string.clouds_top_subscribe_rate_female;
                            break;
                        default:
                            resId = R.string.clouds_top_subscribe_rate_male;
                            break;
                    }
                    text = StringResources.getString(resId, new Object[]{Integer.valueOf(intValue2), string}, composeRuntime);
                    composeRuntime.endReplaceableGroup();
                }
                int i2 = BBTextView.defaultFlags;
                // The resolved string is parsed as markup using the Context read from the
                // composition local, which gives styled text rather than plain text.
                StyledText parse = BBTextView.BbParser.parse((Context) composeRuntime.consume(LocalViews.localContext), text);
                Modifier fillMaxWidth2 = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0F);
                long j = ((AppColors) composeRuntime.consume(ThemeColors2.localSurface)).textColor;
                TextStyle textStyle = ((ThemeTypography) composeRuntime.consume(ThemeColors2.localOnSurface)).subtitle;
                // The rich text fills the width and uses the theme's textColor, its subtitle style
                // and TextSemantics(3).
                TextComposable.richText(parse, fillMaxWidth2, j, 0L, null, 0L, new TextSemantics(3), 0L, 0, false, 0, 0, null, null, textStyle, composeRuntime, 48, 0, 130552);
            } else {
                composeRuntime.startReplaceableGroup(1525389331);
            }
            composeRuntime.endReplaceableGroup();
            // Closes the single box node opened above.
            composeRuntime.endNode();
        } else {
            // When shouldExecute returns false, the whole header is skipped.
            composeRuntime.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public TopSubscriptionCard(boolean z, boolean z2, RateModel.RateInfo rateInfo, Integer num, List list) {
        this.$isTop = z;
        this.$isFeatured = z2;
        this.$rate = rateInfo;
        this.$priceOverride = num;
        this.$subscriptions = list;
    }
}
