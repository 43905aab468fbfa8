/*
 * Draws one of two composable bodies selected by kind. Kind 0 reads the gender settings UiState
 * and shows the fragment's selection sheet, wired to the view model's accept, acceptChanged and
 * genderChanged through cached function references. Any other kind draws support FAQ text parsed
 * from HTML, with a link handler and a full-width chat button that act through the
 * SupportTicketsComponents target. Every cached object follows one pattern: composer.G() reads the
 * slot, and composer.x() stores a rebuilt object when an input changed or the slot holds the empty
 * marker.
 */
package app.settings;

import app.call.ui.LabelFormatter;
import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.compose2.PrimaryButton;
import app.screens2.ChatActionRunner;
import app.screens2.SupportTicketsComponents;
import app.screens2.TagUrlHandler;
import html.HtmlParser;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import p1.o_2$a_2$a;
import ru.dalmenix.search.R;
import app.adapters.mb_2;

public final class ProfileAcceptContent implements en.n_2 {

    public final int kind;

    public final Object target;

    public ProfileAcceptContent(int kind, Object obj) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Read once before the switch; both branches compare stored slots against this marker to
        // spot a first run.
        o_2$a_2$a emptyComposerValue = p1.o_2.a_2.a;
        switch(kind) {
            case 0:
                SettingsGenderFragment settingsGenderFragment = (SettingsGenderFragment) target;
                p1.o_2 composer = (p1.o_2) obj;
                int intValue = (Integer) obj2;
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    // The UiState handed to the sheet is read through f3.y0_2.b from the view
                    // model's uiState field on each run that draws.
                    SettingsGenderViewModel.UiState value = (SettingsGenderViewModel.UiState)
                        f3.y0_2.b(settingsGenderFragment.getViewModel().uiState, composer, 0).getValue();
                    // getViewModel() is called again for each of the three references, and each
                    // reference is keyed only on the instance returned for it.
                    SettingsGenderViewModel viewModel = settingsGenderFragment.getViewModel();
                    boolean viewModelChanged = composer.I(viewModel);
                    Object obj3 = composer.G();
                    if (viewModelChanged || obj3 == emptyComposerValue) {
                        // Wraps accept() with no arguments and becomes the sheet's Function0.
                        obj3 = new SettingsGenderFragment.ViewModelLoadReference(0, viewModel, SettingsGenderViewModel.class, "accept", "accept()V", 0);
                        composer.x(obj3);
                    }
                    Function0 function0 = (Function0) ((kotlin.reflect.KFunction) obj3);
                    SettingsGenderViewModel viewModel2 = settingsGenderFragment.getViewModel();
                    boolean viewModel2Changed = composer.I(viewModel2);
                    Object obj4 = composer.G();
                    if (viewModel2Changed || obj4 == emptyComposerValue) {
                        // Wraps acceptChanged, which takes a boolean, and becomes the sheet's
                        // first Function1.
                        obj4 = new SettingsGenderFragment.GenderFlagChangeHandler(1, viewModel2, SettingsGenderViewModel.class, "acceptChanged", "acceptChanged(Z)V", 0);
                        composer.x(obj4);
                    }
                    Function1 function1 = (Function1) ((kotlin.reflect.KFunction) obj4);
                    SettingsGenderViewModel viewModel3 = settingsGenderFragment.getViewModel();
                    boolean viewModel3Changed = composer.I(viewModel3);
                    Object obj5 = composer.G();
                    if (viewModel3Changed || obj5 == emptyComposerValue) {
                        // Wraps genderChanged, which takes an int, and becomes the sheet's second
                        // Function1.
                        obj5 = new SettingsGenderFragment.GenderSelectionHandler(1, viewModel3, SettingsGenderViewModel.class, "genderChanged", "genderChanged(I)V", 0);
                        composer.x(obj5);
                    }
                    settingsGenderFragment.ShowSelectionSheet(
                        value, function0, function1, (Function1) ((kotlin.reflect.KFunction) obj5), composer, 0
                    );
                } else {
                    composer.P();
                }

                return Unit.a;
            default:
                SupportTicketsComponents supportScreenComponents = (SupportTicketsComponents) target;
                p1.o_2 composer2 = (p1.o_2) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.w(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The scope has no input keys, so it is built from composer.t() only while the
                    // slot is empty and reused after that.
                    Object obj6 = composer2.G();
                    if (obj6 == emptyComposerValue) {
                        obj6 = mb_2.b(composer2.t(), composer2);
                        composer2.x(obj6);
                    }
                    zp.f0_2 coroutineScope = (zp.f0_2) obj6;
                    // The FAQ resource string is converted by HtmlParser.htmlToAnnotatedString;
                    // the result is both the text that is drawn and a key for the link handler.
                    s3.c_2 bbResult = HtmlParser.htmlToAnnotatedString(
                        l2.o0_2.g(R.string.support_faq_text, composer2), null, null, 0L, composer2, 196608, 94
                    );
                    s3.b3_2 textStyle = supportScreenComponents.viewModel.typography.body;
                    // The TagUrlHandler is rebuilt when the parsed text, the scope or the
                    // components object changes; the non-short-circuit | makes all three checks
                    // run.
                    boolean inputsChanged = composer2.X(bbResult) | composer2.I(coroutineScope) | composer2.I(supportScreenComponents);
                    Object obj7 = composer2.G();
                    if (inputsChanged || obj7 == emptyComposerValue) {
                        obj7 = new TagUrlHandler(bbResult, coroutineScope, supportScreenComponents);
                        composer2.x(obj7);
                    }
                    t0.w0_2.a(
                        bbResult, null, textStyle, false, 0, 0, null, (Function1) obj7, composer2, 0, 122
                    );
                    g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
                    String chatLabel = LabelFormatter.composeLabel(modifierCompanion, 12, composer2, R.string.support_faq_to_chat, composer2);
                    ButtonSize buttonSize = ButtonSize.XL;
                    g2.h_2 fillMaxWidth = i0.j3_2.d(modifierCompanion, 1.0f);
                    boolean componentsChanged = composer2.I(supportScreenComponents);
                    Object obj8 = composer2.G();
                    // The chat action is a ChatActionRunner of kind 0 over the components, rebuilt
                    // only when that object changes.
                    if (componentsChanged || obj8 == emptyComposerValue) {
                        obj8 = new ChatActionRunner(0, supportScreenComponents);
                        composer2.x(obj8);
                    }
                    // Full-width XL button with the label from support_faq_to_chat; its boolean
                    // options are all passed as false.
                    PrimaryButton.render(
                        fillMaxWidth, chatLabel, buttonSize, null, null,
                    false,
                            false, false, false, false, null, null, null, null, false, null, null, null,
                            (Function0) obj8, composer2, 390, 0, 262136
                    );

                } else {
                    composer2.P();

                }
               return Unit.a;
        }
    }
}
