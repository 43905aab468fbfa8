/*
 * Zero-argument action whose kind selects a callback on a target of matching type. Kind 0 runs a
 * text layout's optional long-click handler, and kind 1 runs a plain function. Kind 2 delivers a
 * dialog's data bundle as its fragment result, kind 3 dismisses the login prompt and records
 * analytics, and any other kind passes the target to tq3.Z8.
 */
package app.flow;

import analytics.FlowEvent;
import analytics.FlowTracker;
import analytics.FlowType;

import android.os.Bundle;

import auth.LoginPromptState;
import auth.LoginViewModel;

import bundles.Bundles;

import dialogs.DataDialogFragment;

import fragments.FragmentResults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class FragmentActions implements Function0 {
    public final int kind;
    public final Object target;

    public FragmentActions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0<Unit> function0 = ((TextLayout) this.target).onLongClick;
                if (function0 != null) {
                    function0.invoke();
                }
                // TRUE is returned even when onLongClick is null.
                return Boolean.TRUE;
            case 1:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            case 2:
                DataDialogFragment dialog = (DataDialogFragment) this.target;
                Bundle bundle = dialog.requireArguments().getBundle("DATA_ARG");
                // A missing DATA_ARG bundle becomes an empty bundle, so a result is delivered in
                // every case.
                FragmentResults.deliverResult(dialog, bundle == null ? Bundles.empty() : bundle);
                return Unit.INSTANCE;
            case 3:
                LoginViewModel viewModel = (LoginViewModel) this.target;
                // Nothing happens unless the prompt is shown, so calling this again after
                // dismissal has no effect.
                if (LoginPromptState.isShown()) {
                    FlowTracker tracker = viewModel.services.tracker;
                    FlowTracker.Step step = tracker.currentStep;
                    // The click is reported only when the current step belongs to the registration
                    // flow; a null step counts as no flow.
                    if ((step == null ? null : step.flow) == FlowType.REGISTRATION) {
                        FlowEvent event = tracker.createEvent(FlowTracker.Action.REGISTRATION_LOGIN_CLICK);
                        if (event != null) {
                            tracker.reporter.registrationLoginClick$app_release(event);
                        }
                    }
                    // The tracker is reset and the prompt hidden whether or not an event was
                    // reported.
                    viewModel.services.tracker.reset();
                    LoginPromptState.shown.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                return tq3.Z8((tq3) this.target);
        }
    }
}
