/*
 * Builds the data-storage settings content for a VoiceRecordingBuyVipAction fragment: a header
 * titled from a string resource, then one clickable row holding a label and a switch bound to the
 * view model's storeChatForYear value. The body runs only when composer.w returns true; otherwise
 * P() is called. Both the row click handler and the switch handler are kept in a composer slot and
 * rebuilt only when I(fragment) returns true or the slot is empty.
 */
package app.settings;

import app.selects.SettingsSwitchKt;
import app.ui.chat.ChatFunctionSwitch;
import app.ui.chat.SwitchFunction1;
import app.ui6.SettingsHeader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search.R;

public final class DataStorageSettingsContent implements en.n_2 {
    public final VoiceRecordingBuyVipAction fragment;

    public DataStorageSettingsContent(VoiceRecordingBuyVipAction fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        // Bit 0 of changed goes as the first argument, and the second is whether the low two bits
        // differ from 2. For changed = 2 that second argument is false; for 0, 1 or 3 it is true.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            i0.e0_2 measurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int hashCode = Long.hashCode(composer.q());
            p1.y2_2 localMap = composer.u();
            g2.h_2.a_2 companion = g2.h_2.a_2.b;
            g2.h_2 modifier = g2.g_2.c(companion, composer);
            h3.g_2.B1.getClass();
            h3.c0_2.a factory = h3.g_2.a_2.b_5;
            // If l() returns null, p1.j_2.c() runs and the method throws, so nothing below is
            // emitted.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            // Each M() here and in the row below is followed by one of the two z() calls at the
            // end of the method, so adding an early return between them would leave the calls
            // unbalanced.
            composer.M();
            if (composer.h()) {
                composer.O(factory);
            } else {
                composer.v();
            }
            // Feeds measurePolicy, localMap, the hash code, hashKey and the modifier through the
            // h3.g_2.a_2 setters in a fixed order. The row below repeats this order with its own
            // values, using d0.p_2.b for the hash step.
            h3.g_2.a_2.c setAlignment = h3.g_2.a_2.f_4;
            cf.a_2.d(setAlignment, measurePolicy, composer);
            h3.g_2.a_2.e setDensity = h3.g_2.a_2.e_4;
            cf.a_2.d(setDensity, localMap, composer);
            Integer integer = hashCode;
            h3.g_2.a_2.b setHashCode = h3.g_2.a_2.g;
            cf.a_2.d(setHashCode, integer, composer);
            h3.g_2.a_2.a hashKey = h3.g_2.a_2.h;
            cf.a_2.c(composer, hashKey);
            h3.g_2.a_2.d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, modifier, composer);
            SettingsHeader.showSettingsHeader(0, null, l2.o0_2.g(R.string.settings_main_menu_data_sorage, composer), composer);
            // The row's modifier starts from the companion with 16 passed to i0.s2_2.f, and
            // clickability is layered on top of that.
            g2.h_2 paddedModifier = i0.s2_2.f(companion, 16);
            VoiceRecordingBuyVipAction fragment = this.fragment;
            // G() returns the stored slot value. A new ChatFunctionSwitch(2, fragment) is created
            // and stored with x() only when I(fragment) is true or the slot holds the empty
            // marker, so later passes with the same fragment reuse one instance.
            boolean fragmentChanged = composer.I(fragment);
            Object remembered = composer.G();
            p1.o_2.a_2.a empty = p1.o_2.a_2.a;
            if (fragmentChanged || remembered == empty) {
                remembered = new ChatFunctionSwitch(2, fragment);
                composer.x(remembered);
            }
            // The whole row toggles the setting when clicked
            g2.h_2 clickableModifier = a0.o0_2.c(paddedModifier, false, null, null, (Function0) remembered, 15);
            i0.e3_2 columnScope = i0.c3_2.a(i0.g_2.a, g2.b_2.a_2.k, composer, 48);
            int hashCode1 = Long.hashCode(composer.q());
            p1.y2_2 localMap1 = composer.u();
            g2.h_2 modifierWithLocals = g2.g_2.c(clickableModifier, composer);
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(factory);
            } else {
                composer.v();
            }
            cf.a_2.d(setAlignment, columnScope, composer);
            cf.a_2.d(setDensity, localMap1, composer);
            d0.p_2.b(hashCode1, composer, setHashCode, composer, hashKey);
            cf.a_2.d(setModifier, modifierWithLocals, composer);
            if (!(1.0F > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero");
            }
            // The label is the only child given a weight, 1.0 with the true flag; the switch gets
            // none.
            i0.c2_2 weight = new i0.c2_2(1.0F, true);
            String text = l2.o0_2.g(R.string.settings_data_storage_store_chat_1_year, composer);
            // The font size is taken from the taborTextSizeMd dimension resource and combined
            // through e4.v_2.g.
            long fontSize = e4.v_2.g(4294967296L, n3.d_2.a(R.dimen.taborTextSizeMd, composer));
            i1.nd_2.b(text, weight, n3.a_2.a(R.color.tabor_base_text_color, composer), fontSize, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 0, 0, 131056);
            // The checked state is read from storeChatForYear on every invoke, on the view model
            // cast to ConversationBuyVipAction; its value must be a Boolean.
            boolean booleanValue = (Boolean) ((ConversationBuyVipAction) fragment.viewModel.getValue()).storeChatForYear.getValue();
            boolean fragmentChanged1 = composer.I(fragment);
            Object remembered1 = composer.G();
            // Follows the same caching rule as the click handler: SwitchFunction1(1, fragment) is
            // built only for a changed fragment or an empty slot.
            if (fragmentChanged1 || remembered1 == empty) {
                remembered1 = new SwitchFunction1(1, fragment);
                composer.x(remembered1);
            }
            SettingsSwitchKt.SettingsSwitch(booleanValue, false, 0.0F, 0.0F, 0L, 0L, 0L, 0.0F, null, (Function1) remembered1, composer, 0, 510);
            // Closes the row first and then the outer container, the reverse of the order in which
            // their M() calls ran.
            composer.z();
            composer.z();
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
