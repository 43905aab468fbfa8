/*
 * Serves as a two-argument composable body whose kind picks what it renders. Kinds 0 and 1
 * delegate straight to the renderContent method of a RateAppCommentDialog or an EventsFragment.
 * Any other kind builds the service purchase screen inline, including the 2 set by the
 * ServiceBuyContent constructor. That screen reads the context, the screen state, the paged items
 * and the insets, and keeps a dialog state and a snackbar host across recompositions. It renders a
 * snackbar scaffold, launches a remembered effect, and then shows whichever dialog type the dialog
 * state holds.
 */
package app.ui.dialog;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;
import app.runtime.Effects;
import androidx.compose.runtime.MutableState;

import common.StateResetLambda;

import ui.slots.ComposableLambdas;

import app.dialog2.DialogData2;
import dialogs.DialogKind;

import dialogviews.SimpleDialog;

import app.feature.events.EventsFragment;

import flow.FlowState;

import kotlin.jvm.functions.Function2;

import insets.ContentInsets;
import insets.InsetsProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import layout.StateFactory;

import material.SnackbarHostState;

import paging.PagingCollector;
import paging.PagingItems;

import ui.runtime.helpers.LocalViews;

import reflect.KProperty;

import scaffold.SnackbarScaffold;

import servicedialogs.CallbackDialog;
import servicedialogs.DetailedDialog;

import services.DialogResultHandler;
import services.ServiceBuyContent;
import services.ServiceBuyEffect;
import services.ServiceBuyScreenContent;

/**
 * The three-argument constructor must pair kind with the matching host type, because invoke casts
 * host without checking: 0 needs a RateAppCommentDialog, 1 needs an EventsFragment, and any other
 * value needs a ServiceBuyContent.
 */
public final class ComposeActionLambda implements Function2 {
    public final int kind;
    public final Fragment host;

    public ComposeActionLambda(int i, int kind, Fragment host) {
        this.kind = kind;
        this.host = host;
    }

    public ComposeActionLambda(ServiceBuyContent serviceBuyContent) {
        this.kind = 2;
        this.host = serviceBuyContent;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Fragment host = this.host;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                RateAppCommentDialog.Companion companion = RateAppCommentDialog.Companion;
                ((RateAppCommentDialog) host).renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                KProperty<Object>[] properties = EventsFragment.delegatedProperties;
                ((EventsFragment) host).renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            default: {
                ServiceBuyContent serviceBuyContent = (ServiceBuyContent) host;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                ServiceBuyContent.Companion companion = ServiceBuyContent.companion;
                // The body runs unless the low two bits of the changed flags equal 2 and the
                // composer allows skipping. For example, flags 2 give 2 & 3 = 2, so an unchanged
                // call may keep its previous output through skipToGroupEnd.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Context context = (Context) composer.consume(LocalViews.LOCAL_CONTEXT);
                    // The composer hands remembered slots back by position, so they are read in a
                    // fixed order: dialog state, snackbar host, effect, then the dismiss callback
                    // and the handler. Reordering these reads would pair stored values with the
                    // wrong slots.
                    Object rememberedDialog = composer.rememberedValue();
                    Composer.ComposerCompanion.EmptyComposerValue emptyComposerValue = Composer.Companion.getEmpty();
                    if (rememberedDialog == emptyComposerValue) {
                        // The dialog state is created only on first composition and starts as
                        // null, which means no dialog is shown.
                        rememberedDialog = StateFactory.mutableStateOf(null);
                        composer.updateRememberedValue(rememberedDialog);
                    }
                    MutableState dialogState = (MutableState) rememberedDialog;
                    MutableState screenState = FlowState.collectAsState(serviceBuyContent.getState().stateSource, composer);
                    PagingItems items = PagingCollector.collect(serviceBuyContent.getState().itemList, composer);
                    ContentInsets insets = InsetsProvider.current(composer);
                    Object rememberedSnackbar = composer.rememberedValue();
                    if (rememberedSnackbar == emptyComposerValue) {
                        rememberedSnackbar = new SnackbarHostState();
                        composer.updateRememberedValue(rememberedSnackbar);
                    }
                    SnackbarHostState snackbarHostState = (SnackbarHostState) rememberedSnackbar;
                    SnackbarScaffold.render(snackbarHostState, 0L, ComposableLambdas.remember(-841677742, composer, new ServiceBuyScreenContent(serviceBuyContent, items, insets, screenState)), composer, 390, 2);
                    // Bitwise OR is used instead of || so that every changed and changedInstance
                    // call runs and records its argument, which keeps the composer's comparison
                    // slots in step.
                    boolean changed = composer.changedInstance(serviceBuyContent) | composer.changedInstance(items) | composer.changed(insets);
                    Object rememberedEffect = composer.rememberedValue();
                    // The effect is rebuilt when the content, the items or the insets change. Each
                    // rebuild receives the same remembered dialogState and snackbar host.
                    if (changed || rememberedEffect == emptyComposerValue) {
                        Object effect = new ServiceBuyEffect(serviceBuyContent, items, insets, dialogState, snackbarHostState, null);
                        composer.updateRememberedValue(effect);
                        rememberedEffect = effect;
                    }
                    Effects.launchedEffect((Function2) rememberedEffect, context, composer);
                    // A non-null value selects one of three dialog types. Any other type opens and
                    // closes an empty group, so nothing is drawn.
                    Object dialogValue = dialogState.getValue();
                    if (dialogValue != null) {
                        // The shown and empty branches each use their own replace group with a
                        // distinct key, so the composer never reuses one branch's slots for the
                        // other.
                        composer.startReplaceGroup(-1784425470);
                        Object rememberedDismiss = composer.rememberedValue();
                        if (rememberedDismiss == emptyComposerValue) {
                            // The dismiss callback is built once around dialogState and shared by
                            // every dialog type.
                            rememberedDismiss = new StateResetLambda(1, dialogState);
                            composer.updateRememberedValue(rememberedDismiss);
                        }
                        Function0 dismiss = (Function0) rememberedDismiss;
                        if (dialogValue instanceof DialogData2) {
                            composer.startReplaceGroup(-1371217842);
                            // The stored data is copied with the dismiss callback attached and
                            // then wrapped as a simple dialog.
                            SimpleDialog.show(new DialogKind.Simple(((DialogData2) dialogValue).withDismiss(dismiss)), false, composer, 0);
                            composer.endReplaceGroup();
                        } else if (dialogValue instanceof DialogKind.Callback) {
                            composer.startReplaceGroup(-1371208470);
                            DialogData2 data = ((DialogKind.Callback) dialogValue).data.withDismiss(dismiss);
                            // The result handler is rebuilt whenever the stored Callback instance
                            // changes, so it always wraps the dialog value currently shown.
                            boolean valueChanged = composer.changedInstance(dialogValue);
                            Object rememberedHandler = composer.rememberedValue();
                            if (valueChanged || rememberedHandler == emptyComposerValue) {
                                rememberedHandler = new DialogResultHandler(dismiss, dialogValue);
                                composer.updateRememberedValue(rememberedHandler);
                            }
                            CallbackDialog.show(new DialogKind.Callback(data, (Function1) rememberedHandler), composer, 0);
                            composer.endReplaceGroup();
                        } else if (dialogValue instanceof DialogKind.Detailed) {
                            composer.startReplaceGroup(-1371193319);
                            DialogKind.Detailed detailed = (DialogKind.Detailed) dialogValue;
                            // The detailed dialog is rebuilt with the dismiss callback attached,
                            // and primaryText and secondaryText are carried over unchanged.
                            DetailedDialog.show(new DialogKind.Detailed(detailed.data.withDismiss(dismiss), detailed.primaryText, detailed.secondaryText), composer, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(430338632);
                            composer.endReplaceGroup();
                        }
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1784425471);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
