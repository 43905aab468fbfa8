/*
 * Composable body for a RateThanksDialog. It shows a simple dialog titled with the
 * fragment_rate_title string, with the thanks drawable as its image. The dialog's dismiss callback
 * is a reference to the fragment's dismiss method. The dialog host also receives a remembered
 * RateAppCommentContent lambda built for the same fragment.
 */
package app.ui.dialog;

import androidx.compose.runtime.Composer;

import ui.slots.ComposableLambdas;

import app.dialog2.DialogData2;
import dialogs.DialogKind;

import app.compose.profile.DialogHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reflect.Callback2;
import reflect.KProperty;

import ru.dalmenix.search.R;

public final class RateDialogContent implements functions.ComposeLambda {
    public final RateThanksDialog fragment;

    public RateDialogContent(RateThanksDialog rateThanksDialog) {
        this.fragment = rateThanksDialog;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        KProperty<Object>[] properties = RateThanksDialog.delegatedProperties;
        // The body is skipped when the low two changed-flag bits equal 2 and the composer permits
        // skipping.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            RateThanksDialog rateThanksDialog = this.fragment;
            String string = rateThanksDialog.getString(R.string.fragment_rate_title);
            // The method reference is rebuilt only when the fragment instance changes, so
            // recompositions with the same fragment reuse one callback object.
            boolean changed = composer.changedInstance(rateThanksDialog);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                RateThanksDialog.DismissReference dismissReference = new RateThanksDialog.DismissReference(0, rateThanksDialog, RateThanksDialog.class, "dismiss", "dismiss()V", 0);
                composer.updateRememberedValue(dismissReference);
                remembered = dismissReference;
            }
            Callback2 dismissCallback = (Callback2) remembered;
            DialogData2 dialogData2 = new DialogData2(string, null, null, null, Integer.valueOf(R.drawable.pic_dialog_thanks), (Function0) dismissCallback, false, null, null, null, null, 16302);
            DialogHost.show(new DialogKind.Simple(dialogData2), false, ComposableLambdas.remember(-910329934, composer, new RateAppCommentContent(rateThanksDialog)), composer, 384, 2);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
