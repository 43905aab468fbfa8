/*
 * Composable toolbar content for the photo pager. It turns the pager's current page into a display
 * position and builds the title, either a plain string or a formatted one with position and page
 * count. It then renders ComposeToolbar with the app colors, onLoad, a remembered no-op action,
 * and menu items built from the UI state's actions.
 */
package app.gallery;

import kotlin.jvm.functions.Function2;
import app.compose.callbacks.ComposeToolbar;
import androidx.compose.runtime.Composer;
import app.ui.calling.AppColors;
import app.ui.calling.AppColorsKt;
import app.ui.calling.DefaultColors;
import authorization.ui.StringResolver;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pager.PageSource;
import photoviewer.NewPhotoViewerUiState;
import ru.dalmenix.search.R;
import resources.StringResources;

public final class PhotoTitleContent implements Function2 {
    public final NewPhotoViewerUiState listState;
    public final PageSource state;
    public final int pageSize;
    public final Function0 onLoad;
    public final Function1 onSelect;

    public PhotoTitleContent(NewPhotoViewerUiState listState, PageSource state, int pageSize, Function0 onLoad,
            Function1 onSelect) {
        this.listState = listState;
        this.state = state;
        this.pageSize = pageSize;
        this.onLoad = onLoad;
        this.onSelect = onSelect;
    }

    @Override // animation2.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Integer) changedArg).intValue();
        // The body runs when shouldExecute agrees, given bit 0 of the flags and whether bits 0–1
        // differ from 2. Otherwise the group is skipped.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            NewPhotoViewerUiState listState = this.listState;
            int initialDisplayIndex = listState.initialDisplayIndex;
            // Shift the pager position so that the raw initial page maps to the initially displayed photo
            int position = this.state.currentIndex() - listState.rawInitialPage + initialDisplayIndex;
            int pageCount = this.pageSize;
            // floorMod keeps the position in 0..pageSize-1 even when it is negative or past the
            // end. For example, current index 3, raw initial page 5, initial display 0 and 4 pages
            // give -2, which maps to 2. A pageSize of 0 throws ArithmeticException.
            int floorMod = Math.floorMod(position, pageCount);
            String title;
            // With a single page the plain title is used and the computed position is not shown.
            if (pageCount == 1) {
                title = StringResolver.stringResource(composer, 1686573686, R.string.photo_main_activity_title, composer);
            } else {
                // The formatted title gets its own replaceable group, and its start and end calls
                // must stay paired.
                composer.startReplaceableGroup(1686690246);
                // The arguments are the one-based position and the page count. For example,
                // position 2 of 4 pages passes 3 and 4.
                title = StringResources.getString(R.string.photo_main_activity_title_format_short,
                        new Object[]{Integer.valueOf(floorMod + 1), Integer.valueOf(pageCount)}, composer);
                composer.endReplaceableGroup();
            }
            long color = DefaultColors.colorSlot03;
            long surface = ((AppColors) composer.consume(AppColorsKt.LocalAppColors)).surface;
            // The no-op action is remembered only on first composition, so the toolbar receives
            // the same instance across recompositions.
            Object rememberedValue = composer.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ConstantResultProvider(0);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 emptyAction = (Function0) rememberedValue;
            // The actions are requested with true, and onSelect is handed to the builder alongside
            // them.
            ArrayList buildMenuItems = GalleryMenuItemsKt.buildMenuItems(listState.getActions(true), this.onSelect, composer, 0);
            ComposeToolbar.render(title, null, null, color, surface, this.onLoad, emptyAction, buildMenuItems, composer, 1575984, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
