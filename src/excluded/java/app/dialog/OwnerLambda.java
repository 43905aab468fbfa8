/*
 * Restart lambda that re-enters an owner's renderContent with the supplied composer. Kind 0 treats
 * the owner as a ProfileLimitSheet and other kinds as a BecomeAuthorDialog, so the owner must be
 * that subclass or the cast throws.
 */
package app.dialog;

import kotlin.jvm.functions.Function2;
import app.dialogs2.BecomeAuthorDialog;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

/** Renders the owner's content; {@code kind} selects the owner type. */
public final class OwnerLambda implements Function2 {
    public final int kind;
    public final TransparentDialogFragment owner;

    public OwnerLambda(TransparentDialogFragment owner, int arity, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object _p0, Object _p1) {
        switch (kind) {
            case 0:
                {
                    ProfileLimitSheet sheet = (ProfileLimitSheet) owner;
                    Composer $composer = (Composer) _p0;
                    ((Integer) _p1).getClass();
                    sheet.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), $composer);
                    return Unit.INSTANCE;
                }
            default:
                {
                    BecomeAuthorDialog dialog = (BecomeAuthorDialog) owner;
                    Composer $composer = (Composer) _p0;
                    ((Integer) _p1).getClass();
                    dialog.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), $composer);
                    return Unit.INSTANCE;
                }
        }
    }
}
