/*
 * Builds the change-gender settings screen each time it is invoked with a composer and change
 * bits. It emits an outer box that holds a column. The column contains, in order, a title, the
 * fragment's header content, a label, the gender selector, a message block shown according to
 * isMessageVisible, an options block under a provided base text color, and an accept button, with
 * fixed spacers between them. Everything reads from one UiState snapshot, and the three callbacks
 * carry selector, options and accept events outward. After the column is closed, a loading box is
 * added inside the outer box when isLoading is set.
 */
package app.settings;

import ru.dalmenix.search2.core_ui.components.ButtonSize;
import designsystem.ButtonVariant;
import app.compose2.PrimaryButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.loading.LoadingBoxKt;

import ru.dalmenix.search.R;

import app.util.Spacer;

public final class GenderSettingsContent implements en.n_2 {
    public final SettingsGenderViewModel.UiState state;
    /**
     * Holds a SettingsGenderFragment despite its name; its HeaderContent and GenderSelector render
     * parts of the form.
     */
    public final SettingsGenderFragment viewModel;
    /**
     * Handed to GenderSelector as its callback, not to the accept button.
     */
    public final Function1 onSubmit;
    /**
     * Runs when the accept button is tapped; the button is enabled only while
     * state.isAcceptEnabled is true.
     */
    public final Function0 onClick;
    /**
     * Paired with the state in a DialogViewModel, which becomes the content block rendered under
     * the provided text color.
     */
    public final Function1 onGenderSelected;

    public GenderSettingsContent(SettingsGenderViewModel.UiState uiState, SettingsGenderFragment viewModel, Function1 onSubmit, Function0 onClick, Function1 onGenderSelected) {
        this.state = uiState;
        this.viewModel = viewModel;
        this.onSubmit = onSubmit;
        this.onClick = onClick;
        this.onGenderSelected = onGenderSelected;
    }

    @Override
    public final Object invoke(Object composer, Object rawChanged) {
        p1.o_2 $composer = (p1.o_2) composer;
        int changed = (Integer) rawChanged;
        Object[] delegates = SettingsGenderFragment.delegates;

        // The body runs only when the composer's w() check on the low change bits says it must;
        // otherwise the else branch skips the whole group.
        if ($composer.w(changed & 1, (changed & 3) != 2)) {
            // Outer box node
            f3.a1_2 boxMeasurePolicy = i0.p_2.d(g2.b_2.a_2.a, false);
            int boxKeyHash = Long.hashCode($composer.q());
            p1.y2_2 boxLocals = $composer.u();
            g2.h_2.a_2 modifier = g2.h_2.a_2.b;
            g2.h_2 boxModifier = g2.g_2.c(modifier, $composer);

            h3.c0_2.a nodeFactory = h3.g_2.a_2.b_5;

            // Checked before each node is started: a null from l() ends composition with an
            // exception rather than leaving a half-built node.
            if ($composer.l() == null) {
                p1.j_2.c();
                throw null;
            }

            // Opens the node: when h() is true the composer is inserting, so a new node comes from
            // nodeFactory; otherwise the existing node is reused through v(). The setters below
            // must run after this and before z() closes the node.
            $composer.M();
            if ($composer.h())
                $composer.O(nodeFactory);
            else
                $composer.v();

            h3.g_2.a_2.c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, boxMeasurePolicy, $composer);

            h3.g_2.a_2.e setLocals = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocals, boxLocals, $composer);

            Integer boxKeyHashValue = boxKeyHash;
            h3.g_2.a_2.b setKeyHash = h3.g_2.a_2.g;
            cf.a_2.d(setKeyHash, boxKeyHashValue, $composer);

            h3.g_2.a_2.a initNode = h3.g_2.a_2.h;
            cf.a_2.c($composer, initNode);

            h3.g_2.a_2.d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, boxModifier, $composer);

            // Inner column node
            g2.h_2 columnBaseModifier = x.x0_2.a(i0.j3_2.q(modifier), null, 3);
            // The column reuses the box's factory and setters, but its key-hash and init steps are
            // done in one combined call.
            i0.e0_2 columnMeasurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, $composer, 0);
            int columnKeyHash = Long.hashCode($composer.q());
            CompositionLocals:
            {
            }
            p1.y2_2 columnLocals = $composer.u();
            g2.h_2 columnModifier = g2.g_2.c(columnBaseModifier, $composer);
            if ($composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            $composer.M();
            if ($composer.h())
                $composer.O(nodeFactory);
            else
                $composer.v();
            cf.a_2.d(setMeasurePolicy, columnMeasurePolicy, $composer);
            cf.a_2.d(setLocals, columnLocals, $composer);
            d0.p_2.b(columnKeyHash, $composer, setKeyHash, $composer, initNode);
            cf.a_2.d(setModifier, columnModifier, $composer);

            // 8 is shared by the title modifier and the selector modifier.
            float spacing = 8;

            g2.h_2 titleModifier = i0.s2_2.f(modifier, spacing)
                    .J1(new i0.k1_2(g2.b_2.a_2.n));

            s3.b3_2 titleStyle = s3.b3_2.a(((s3.b3_2) $composer.r(i1.nd_2.a)), 0L, 0L, null, null, null, 0L, 3, 0L, null, null, 16744447);

            // The size 18 is passed explicitly next to titleStyle when the title is drawn.
            long titleFontSize = e4.v_2.f(18);

            long titleColor = n3.a_2.a(R.color.tabor_base_text_color, $composer);
            i1.nd_2.b(l2.o0_2.g(R.string.settings_change_gender_title, $composer), titleModifier, titleColor, titleFontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, $composer, 3072, 0, 65520);

            SettingsGenderFragment settingsGenderFragment = this.viewModel;
            settingsGenderFragment.HeaderContent(null, $composer, 0);

            // 16 serves as the horizontal padding for the label, selector and button, and as the
            // height of two spacers.
            float padding = 16;

            Spacer.show(i0.j3_2.e(modifier, padding), $composer);

            g2.h_2 labelModifier = i0.s2_2.h(padding, 0.0f, 2, modifier);
            i1.nd_2.b(l2.o0_2.g(R.string.settings_change_gender_label, $composer), labelModifier, n3.a_2.a(R.color.tabor_base_hint_text_color, $composer),
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 48, 0, 131064);

            g2.h_2 selectorModifier = i0.s2_2.h(padding, 0.0f, 2, o2.e_2.a(modifier, spacing, $composer, modifier, 1.0f));

            final SettingsGenderViewModel.UiState uiState = this.state;
            // The selector takes its current value and option list from the same state snapshot,
            // and reports changes through onSubmit.
            settingsGenderFragment.GenderSelector(selectorModifier, uiState.selectedGender, uiState.genderOptions, this.onSubmit, $composer, 6);

            // The message block appears or disappears as uiState.isMessageVisible changes, and its
            // content comes from SettingsGenderLambdas.animatedContent.
            x.u0_2.f(uiState.isMessageVisible, null, null, null, null, SettingsGenderLambdas.animatedContent, $composer, 1572870, 30);

            Spacer.show(i0.j3_2.e(modifier, 24), $composer);

            // Provides the base text color to the options below
            p1.q0_2 contentColorLocal = i1.s0_2.a_5;
            // The options block is composed inside this provider, so its text picks up the base
            // text color unless it sets its own.
            p1.b0_2.a(i1.ua_2.a(n3.a_2.a(R.color.tabor_base_text_color, $composer), contentColorLocal),
                    z1.i_2.c(788416234, $composer, new DialogViewModel(uiState, this.onGenderSelected)), $composer, 56);

            Spacer.show(i0.j3_2.e(modifier, 12), $composer);

            g2.h_2 buttonModifier = i0.j3_2.d(i0.s2_2.h(padding, 0.0f, 2, modifier), 1.0f);

            ButtonSize buttonSize = ButtonSize.L;
            ButtonVariant buttonVariant = ButtonVariant.PRIMARY;
            boolean acceptEnabled = uiState.isAcceptEnabled;

            PrimaryButton.render(buttonModifier, l2.o0_2.g(R.string.base_accept, $composer),
                    buttonSize, buttonVariant, null, acceptEnabled, false, false, false, false,
                    null, null, null, null, false, null, null, null, this.onClick, $composer, 3462, 0, 262096);

            Spacer.show(i0.j3_2.e(modifier, padding), $composer);

            // Closes the column before the loading branch, so LoadingBox becomes a child of the
            // outer box after the whole form rather than a row of the column.
            $composer.z();
            // Each branch opens its own group key so the composer can tell the two layouts apart.
            // S() ends whichever group was opened, and the following z() closes the box.
            if (uiState.isLoading) {
                $composer.Y(756580942);
                LoadingBoxKt.LoadingBox(0, 0, 3, null, $composer);
            } else {
                $composer.Y(749267298);
            }
            $composer.S();
            $composer.z();
        } else {
            // Skip path: nothing is emitted and the UI from the last composition stays as it was.
            $composer.P();
        }
        return Unit.INSTANCE;
    }
}
