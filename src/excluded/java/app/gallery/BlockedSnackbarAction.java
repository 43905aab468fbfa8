/*
 * Callback that picks a gender-specific "comments blocked" string and hands a
 * ShowStringMessageCoroutine to zp.g_2.b with the stored scope. That coroutine carries the
 * navigator, the context, the chosen string resource and the UI state. Beyond building and handing
 * off that object, invoke does no work and returns Unit.
 */
package app.gallery;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import photoviewer.NewPhotoViewerUiState;
import ru.dalmenix.search2.data.enums.Gender;

public final class BlockedSnackbarAction implements Function0 {
    public final NewPhotoViewerUiState state;
    public final zp.f0_2 scope;
    public final m1.z2_2 navigator;
    public final Context context;

    public BlockedSnackbarAction(NewPhotoViewerUiState newPhotoViewerUiState, zp.f0_2 coroutineScope, m1.z2_2 snackbarHostController, Context context) {
        this.state = newPhotoViewerUiState;
        this.scope = coroutineScope;
        this.navigator = snackbarHostController;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        NewPhotoViewerUiState newPhotoViewerUiState = this.state;
        // Only Gender.Female selects the female string; every other ownerGender value, null
        // included, falls to the male one.
        zp.g_2.b(this.scope, null, null, new ShowStringMessageCoroutine(this.navigator, this.context, newPhotoViewerUiState.ownerGender == Gender.Female ? ru.dalmenix.search.R.string.photo_comments_blocked_snackbar_female : ru.dalmenix.search.R.string.photo_comments_blocked_snackbar_male, newPhotoViewerUiState, null), 3);
        return Unit.INSTANCE;
    }
}
