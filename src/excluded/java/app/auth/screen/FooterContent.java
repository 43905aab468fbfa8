/*
 * Renders the authorization footer in three parts. First comes a block of legal text, converted
 * from an HTML string resource into an annotated string whose clicks go to a handler built from
 * onTermsClick and onPrivacyClick. Then comes a vertical gap of 12. Last is a row holding a
 * formatted line built from the current year, followed by a tappable help label that calls
 * onHelpClick. The click handler and the year both live in the composer's remembered slots. Those
 * slots are positional, so the rememberedValue calls must keep their order on every run.
 */
package app.auth.screen;

import app.graphics.ColorValue;
import androidx.compose.runtime.Composer;
import app.runtime.ComposeRuntime;
import app.runtime.CompositionLocalMap;
import app.saver.BbResult;
import app.saver.TextStyle;
import extra.FieldRenderer;
import material.ContentColors;
import app.ui2.TextComposable;
import spacing.Spacers;
import linked.LinkedText;
import updater.ComposeUpdater;
import kotlin.jvm.functions.Function2;
import ui.Alignment;
import ui.Modifier;
import ui.ModifierLocals;
import node.ComposeNodeFactory;
import node.ComposeNodes;
import html.HtmlParser;
import html.Modifiers;
import foundation.ColumnScope;
import foundation.Arrangements;
import foundation.RememberKt;
import foundation.SizeModifiers;
import java.util.Calendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import resources.StringResources;
import font.FontWeight;

public final class FooterContent implements Function2 {
    public final Function0 onTermsClick;
    /**
     * Only the three callbacks are stored. All text, styles and strings are resolved from
     * resources and composition locals inside invoke.
     */
    public FooterContent(Function0 function0, Function0 function02, Function0 function03) {
        this.onTermsClick = function0;
        this.onPrivacyClick = function02;
        this.onHelpClick = function03;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int iIntValue = ((Number) obj2).intValue();
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 3) != 2)) {
            // The resource holds markup, and htmlToAnnotatedString turns it into styled text with
            // FontWeight.link passed in. The same weight is reused later for the help label.
            String strG = StringResources.stringResource(ru.dalmenix.search.R.string.authorization_legacy_terms_text, composer);
            FontWeight fontWeight = FontWeight.link;
            BbResult annotatedStringResource = HtmlParser.htmlToAnnotatedString(strG, fontWeight, null, 0L, composer, 3072, 118);
            Integer num = 10;
            Modifier.ModifierCompanion modifierCompanion = Modifier.ModifierCompanion.INSTANCE;
            Modifier modifierTagged = FieldRenderer.withTag(54, 6, modifierCompanion, num, composer);
            // The style starts from the ambient text style read through the composer and overrides
            // its colour with the current content colour.
            TextStyle textStyle = TextStyle.copy((TextStyle) composer.consume(TextComposable.localTextStyle), ((ColorValue) composer.consume(ContentColors.local)).value, 0L, null, null, null, 0L, 3, 0L, null, null, 16744446);
            // The bitwise OR, rather than ||, makes every changed() call run, because each call
            // also records its argument in the composer. The handler is rebuilt only when the
            // annotated text or either link callback differs from the last run.
            boolean changed = composer.changed(annotatedStringResource) | composer.changed(onTermsClick) | composer.changed(onPrivacyClick);
            Object objClickHandler = composer.rememberedValue();
            Composer.ComposerCompanion.Empty empty = Composer.Companion.getEmpty();
            // A handler is also created on the first composition, when the slot still holds the
            // Empty marker.
            if (changed || objClickHandler == empty) {
                objClickHandler = new TermsClickHandler(annotatedStringResource, onTermsClick, onPrivacyClick);
                composer.updateRememberedValue(objClickHandler);
            }
            // The remembered object is cast to Function1, so TermsClickHandler must implement it,
            // or the cast throws at runtime.
            LinkedText.render(annotatedStringResource, modifierTagged, textStyle, false, 0, 0, null, (Function1) objClickHandler, composer, 0, 120);
            Spacers.space(SizeModifiers.height(modifierCompanion, 12), composer);
            // Despite the ColumnScope type, the policy comes from rememberRowMeasurePolicy with
            // start arrangement and vertical centring. As a result, the year text and the help
            // label sit side by side.
            ColumnScope columnScopeA = RememberKt.rememberRowMeasurePolicy(Arrangements.start, Alignment.AlignmentCompanion.centerVertically, composer, 48);
            // The compound key hash and the current locals are captured before the node starts, so
            // the setters below write those same values into the row node.
            int i2 = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap compositionLocalsFromLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier modifierC = ModifierLocals.materialize(modifierCompanion, composer);
            ComposeNodes.Companion.getClass();
            ComposeNodeFactory composeNodeFactoryB = ComposeNodes.ComposeNodeCompanion.constructor;
            // Without an applier, this branch ends in a throw, so startReusableNode is never
            // reached.
            if (composer.getApplier() == null) {
                ComposeRuntime.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // On the first composition the node is created from the factory. On later runs the
            // existing node is reused, and the setters below write the current values into it.
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactoryB);
            } else {
                composer.useNode();
            }
            // These set and init calls must stay between startReusableNode and endNode so they
            // apply to this row node and not to a sibling.
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setMeasurePolicy, columnScopeA, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositionLocalMap, compositionLocalsFromLocalMap, composer);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setCompositeKeyHash, Integer.valueOf(i2), composer);
            ComposeUpdater.init(composer, ComposeNodes.ComposeNodeCompanion.initNode);
            ComposeUpdater.set(ComposeNodes.ComposeNodeCompanion.setModifier, modifierC, composer);
            // Current year, remembered across recompositions
            Object objG = composer.rememberedValue();
            if (objG == empty) {
                // Calendar field 1 is YEAR. The value stays fixed for as long as this slot lives,
                // even if the calendar year changes while the footer remains composed.
                objG = Integer.valueOf(Calendar.getInstance().get(1));
                composer.updateRememberedValue(objG);
            }
            // The remembered year is unboxed and passed as the only format argument of the footer
            // string resource.
            TextComposable.text(StringResources.formattedStringResource(ru.dalmenix.search.R.string.widget_tabor_footer_text_1, new Object[]{((Number) objG).intValue()}, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // A horizontal gap of 24 separates the year text from the help label inside the row.
            Spacers.space(SizeModifiers.width(modifierCompanion, 24), composer);
            // The help label uses the same FontWeight.link as the legal-text links and fires
            // onHelpClick through an onClick modifier.
            TextComposable.text(StringResources.stringResource(ru.dalmenix.search.R.string.widget_tabor_footer_help, composer), Modifiers.onClick(FieldRenderer.withTag(54, 6, modifierCompanion, 9, composer), onHelpClick), 0L, 0L, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131036);
            // Closes the row node opened by startReusableNode. The two texts and the spacer
            // emitted since then are its children.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function0 onPrivacyClick;

    public final Function0 onHelpClick;
}
