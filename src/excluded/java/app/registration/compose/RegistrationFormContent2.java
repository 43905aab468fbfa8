/*
 * Builds the registration form screen when invoked. It draws an animated step area keyed on
 * registrationStep, then a remembered RegistrationFormEffect restarted when the age lock, scroll
 * value or form data change. Next come the scrollable PhoneStepLayout, a progress overlay driven
 * by showProgress, and a box holding AnimatedConnectionContent. The remembered objects depend on
 * composer.G() and composer.x being called in the same order on every pass.
 */
package app.registration.compose;

import app.flow.t3_2;
import animation.ConnectionContent;
import i0.i4_2;
import i0.j3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.y2_2;
import ru.dalmenix.search2.activities.registration2.RegistrationComposables;
import ru.dalmenix.search2.activities.registration2.RegistrationFormEffect;
import ru.dalmenix.search2.activities.registration2.model.StepState;

public final class RegistrationFormContent2 implements en.n_2 {
    public final StepState registrationStep;
    public final boolean ageLocked;
    public final p0.a_2 formData;
    public final boolean showProgress;
    public final z1.h_2 headerContent;
    public final boolean showTitle;
    public final boolean isEnabled;
    public final Function0 onAction;
    public final boolean isRequired;
    public final boolean isVisible;
    public final int minAge;
    public final int maxAge;
    public final Function0 onSubmit;
    public final z1.h_2 footerContent;

    public RegistrationFormContent2(StepState registrationStep, boolean ageLocked, p0.a_2 formData, boolean showProgress, z1.h_2 headerContent, boolean showTitle, boolean isEnabled, Function0 onAction, boolean isRequired, boolean isVisible, int minAge, int maxAge, Function0 onSubmit, z1.h_2 footerContent) {
        this.registrationStep = registrationStep;
        this.ageLocked = ageLocked;
        this.formData = formData;
        this.showProgress = showProgress;
        this.headerContent = headerContent;
        this.showTitle = showTitle;
        this.isEnabled = isEnabled;
        this.onAction = onAction;
        this.isRequired = isRequired;
        this.isVisible = isVisible;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.onSubmit = onSubmit;
        this.footerContent = footerContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // composer.w receives bit 1 of changed and whether the low two bits differ from 2. If it
        // returns false, the whole body is skipped and only composer.P() runs.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            i0.n0_2 fillModifier = j3_2.c;
            // A ComposeActionRunner is created only when composer.G() returns the empty marker
            // p1.o_2.a_2.a. It is then stored with composer.x, so later passes reuse the same
            // instance as the transition function.
            Object next = composer.G();
            Object empty = p1.o_2.a_2.a;
            if (next == empty) {
                next = new ComposeActionRunner();
                composer.x(next);
            }
            Function1 transition = (Function1) next;
            // headerContent is wrapped in AnimatedStepContent2 under a fixed key. It is passed to
            // x.n_2.a together with registrationStep and the stored runner.
            z1.h_2 stepContent = z1.i_2.c(-1730136205, composer, new AnimatedStepContent2(headerContent));
            StepState step = registrationStep;
            x.n_2.a(step, fillModifier, transition, null, null, null, stepContent, composer, 1573296, 56);
            t3_2 scrollState = a0.j3_2.a(composer);
            // The scroll value is read once as an int. It serves both as an effect key and as an
            // argument to RegistrationFormEffect.
            int scrollValue = scrollState.e.v();
            boolean locked = ageLocked;
            Boolean lockedKey = locked;
            Integer scrollKey = scrollValue;
            // The non-short-circuit | makes sure both composer.c and composer.e are called on
            // every pass, whatever the first one returns.
            boolean keysChanged = composer.c(locked) | composer.e(scrollValue);
            p0.a_2 data = formData;
            boolean invalid = keysChanged | composer.I(data);
            Object effect = composer.G();
            // A new RegistrationFormEffect replaces the stored one when any key check is true or
            // nothing was stored yet. For example, if ageLocked goes from false to true, invalid
            // is true and a fresh effect is built with locked=true.
            if (invalid || effect == empty) {
                effect = new RegistrationFormEffect(locked, scrollValue, data, null);
                composer.x(effect);
            }
            p1.s0_2.f(lockedKey, scrollKey, (en.n_2) effect, composer);
            boolean enabled = isEnabled;
            // PhoneStepLayout receives the same scrollState the effect keys were read from,
            // together with the step, form data and remaining flags and callbacks.
            i0.z_2.a(i4_2.a(fillModifier), null, false,
                    z1.i_2.c(-2076012252, composer, new PhoneStepLayout(scrollState, step, data, showTitle, enabled, onAction, isRequired, isVisible, minAge, maxAge, onSubmit, footerContent)), composer, 3072, 6);
            x.u0_2.d(showProgress, fillModifier, null, null, null, RegistrationComposables.progressContent, composer, 196656, 28);
            // Overlay box laid out inline: node creation, measure policy, locals, key hash and modifier
            g2.h_2 boxModifier = i4_2.a(fillModifier);
            // The overlay box is laid out inline here: first the measure policy, the composite key
            // hash, the local map and the resolved modifier.
            f3.a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.h, false);
            int compositeKeyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2 modifier = g2.g_2.c(boxModifier, composer);
            Function0 constructor = h3.g_2.a_2.b_5;
            // If composer.l() is null, p1.j_2.c() runs, and should it return, throw null raises a
            // NullPointerException; node setup below never runs in that case.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(constructor);
            } else {
                composer.v();
            }
            // The five cf.a_2 calls come after composer.M() and the node branch, and before the
            // content and composer.z(). They pass measure policy, local map, key hash, an
            // h3.g_2.a_2.h entry and modifier in that order.
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
            Integer hashKey = compositeKeyHash;
            cf.a_2.d(h3.g_2.a_2.g, hashKey, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);
            // isEnabled, copied into enabled above, is passed as AnimatedConnectionContent's last
            // argument inside the box.
            ConnectionContent.AnimatedConnectionContent(0, 2, null, composer, enabled);
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
