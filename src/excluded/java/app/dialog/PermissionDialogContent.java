/*
 * Composable content chosen by kind for one of two fragments. For a CallPermissionDialogFragment
 * it builds an information dialog from the dialog_content_call_permission_create title and text,
 * naming the user. That dialog has two cached callbacks bound by name to the fragment's dismiss,
 * plus a body from CallPermissionDialogBody, and it is shown through DialogHost.show. For a
 * VipCloudsSubscribeFragment it wraps VipCloudsSubscribeContent in ThemeColors2.AppTheme. In both
 * cases composer.P is called instead when composer.w returns false.
 */
package app.dialog;

import app.compose.profile.DialogHost;

import app.dialog2.DialogData2;
import app.dialog2.DialogState;

import app.ui.calling.ThemeColors2;

import app.vip.VipCloudsSubscribeContent;
import app.vip.VipCloudsSubscribeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import p1.o_2$a_2$a;

// Several merged composable lambdas; kind selects which one runs.
public final class PermissionDialogContent implements en.n_2 {
    public final int kind;
    /**
     * The constructor takes the fragment before the kind, and each case casts the fragment to the
     * class it needs.
     */
    public final androidx.fragment.app.u_2 fragment;

    public PermissionDialogContent(androidx.fragment.app.u_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // fallback is false, so the second argument of w reduces to (changed & 3) != 2 in both
        // cases. For example, changed = 2 gives false.
        boolean fallback = false;
        androidx.fragment.app.u_2 fragment = this.fragment;
        switch (kind) {
            case 0: {
                CallPermissionDialogFragment dialogFragment = (CallPermissionDialogFragment) fragment;
                p1.o_2 composer = (p1.o_2) composerObject;
                int changed = (Integer) changedObject;
                CallPermissionDialogFragment.Companion companion = CallPermissionDialogFragment.Companion;
                if (composer.w(changed & 1, (changed & 3) != 2 ? true : fallback)) {
                    String title = l2.o0_2.g(ru.dalmenix.search.R.string.dialog_content_call_permission_create_title, composer);
                    // The value from userName may be null, in which case the empty string is used
                    // as the format argument for the text.
                    String userName = (String) dialogFragment.userName.getValue();
                    String text = l2.o0_2.h(ru.dalmenix.search.R.string.dialog_content_call_permission_create_text,
                            new Object[]{userName == null ? "" : userName}, composer);
                    boolean fragmentChanged = composer.I(dialogFragment);
                    Object remembered = composer.G();
                    // empty is compared by identity with what composer.G returns, and the same
                    // marker serves both checks below.
                    o_2$a_2$a empty = p1.o_2.a_2.a;
                    CallPermissionDialogFragment owner;
                    if (!fragmentChanged && remembered != empty) {
                        owner = dialogFragment;
                    } else {
                        remembered = new CallPermissionDialogFragment.DismissCallback(0, owner = dialogFragment,
                                CallPermissionDialogFragment.class, "dismiss", "dismiss()V", 0);
                        composer.x(remembered);
                    }
                    kotlin.reflect.KFunction onDismiss = (kotlin.reflect.KFunction) remembered;
                    String laterText = l2.o0_2.g(ru.dalmenix.search.R.string.base_later, composer);
                    // The second check is keyed on owner, which is the same fragment. It builds a
                    // DismissCallbackAlt, also bound by name to dismiss, so both actions close the
                    // dialog.
                    boolean ownerChanged = composer.I(owner);
                    Object rememberedLater = composer.G();
                    if (ownerChanged || rememberedLater == empty) {
                        CallPermissionDialogFragment.DismissCallbackAlt callback = new CallPermissionDialogFragment.DismissCallbackAlt(0,
                                owner, CallPermissionDialogFragment.class, "dismiss", "dismiss()V", 0);
                        composer.x(callback);
                        rememberedLater = callback;
                    }
                    kotlin.reflect.KFunction onLater = (kotlin.reflect.KFunction) rememberedLater;
                    // title and text fill the first two arguments and pic_dialog_secure the fifth.
                    // onDismiss fills the sixth, and laterText with onLater fill the tenth and
                    // eleventh.
                    DialogData2 data = new DialogData2(title, text, null, null,
                            Integer.valueOf(ru.dalmenix.search.R.drawable.pic_dialog_secure), (Function0) onDismiss, false,
                            null, null, laterText, (Function0) onLater, 10156);
                    // CallPermissionDialogBody(owner), wrapped by z1.i_2.c, is the third argument
                    // of DialogHost.show. In the same position UpdateRequiredDialogContent passes
                    // a MessageSurfaceContent and CallPermissionForbidDialogContent passes null.
                    DialogHost.show(new DialogState.InfoState(data), false,
                            z1.i_2.c(1107974533, composer, new CallPermissionDialogBody(owner)), composer, 384, 2);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
            default: {
                VipCloudsSubscribeFragment subscribeFragment = (VipCloudsSubscribeFragment) fragment;
                p1.o_2 composer = (p1.o_2) composerObject;
                int changed = (Integer) changedObject;
                int stable = VipCloudsSubscribeFragment.$stable;
                if (composer.w(changed & 1, (changed & 3) != 2 ? true : fallback)) {
                    // VipCloudsSubscribeContent receives the fragment itself and is wrapped by
                    // z1.i_2.c before it reaches AppTheme.
                    ThemeColors2.AppTheme(false, null,
                            z1.i_2.c(1617518098, composer, new VipCloudsSubscribeContent(subscribeFragment)), composer, 384, 3);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
