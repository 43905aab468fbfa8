/*
 * Composable content for a profile screen. It draws a leading icon, then a spacer with weight 1.
 * When a profile is present it also draws a friend-dependent control: friends get an overflow menu
 * with delete-from-friends and copy-link entries, and everyone else gets a single copy-link icon.
 * Each click callback is remembered in the composer and rebuilt only when its inputs change, so
 * recompositions reuse the same instance. Every click ends by passing a ProfileAction to onAction.
 */
package app.profile.ui2;

import app.compose2.IconImage;
import app.compose2.OverflowMenu;
import app.profile.menu.UserProfileFragment;
import androidx.compose.runtime.Composer;
import app.util.ListUtils;
import app.util.Spacer;
import checks.Preconditions;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import layout.LayoutWeightData;
import model.MenuItem;
import model.UserProfile2;
import resources.StringResources;
import ru.dalmenix.search.R;
import tuples.Pair;

import java.util.ArrayList;
import java.util.List;

public final class BlockedProfileMenuLambda implements Function2 {
    public final boolean showMenu;
    public final Function1 onAction;
    public final UserProfile2 profile;

    public BlockedProfileMenuLambda(Function1 onAction, UserProfile2 profile, boolean showMenu) {
        this.showMenu = showMenu;
        this.onAction = onAction;
        this.profile = profile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        final int i = (Integer) obj2;
        // The copy-link label is shared by the friends menu entry and the non-friend copy icon.
        final Integer res = Integer.valueOf(R.string.blocked_profile_copy_link);
        // Bit 0 and whether the low two bits differ from 2 decide whether to run; otherwise the
        // previous output is kept.
        if (composer.shouldExecute(i & 1, (i & 3) != 2)) {
            final boolean showMenu = this.showMenu;
            // showMenu picks both the drawable and, through ReportSelectionAction, whether the
            // click sends ReportAction or CancelReportAction.
            final int i2 = showMenu ? R.drawable.ic_menu : R.drawable.ic_back_new;
            final Function1 function1 = this.onAction;
            // Bitwise | rather than || runs both changed calls every time, so the slot reads stay
            // in the same order on each composition. The callback is rebuilt when either input
            // changed or nothing is remembered yet (the Empty sentinel).
            boolean changed = composer.changed(function1) | composer.changed(showMenu);
            Object rememberedValue = composer.rememberedValue();
            Composer.ComposerCompanion.Empty empty = Composer.Companion.getEmpty();
            if (changed || rememberedValue == empty) {
                rememberedValue = new ReportSelectionAction(function1, showMenu);
                composer.updateRememberedValue(rememberedValue);
            }
            IconImage.Icon(i2, null, null, false, null, null, null, (Function0) rememberedValue, composer, 0, 126);
            float weight = 1.0f;
            if (!(weight > 0.0d)) {
                Preconditions.check("invalid weight; must be greater than zero");
            }
            // The spacer gets weight 1 with the fill flag set.
            Spacer.Weight(new LayoutWeightData(weight, true), composer);
            final UserProfile2 userProfile2 = this.profile;
            // A null profile emits only an empty group, so nothing is drawn after the spacer.
            if (userProfile2 != null) {
                composer.startReplaceableGroup(971011911);
                // Friends get the two-entry menu. Anyone else gets the lone copy icon from the
                // else branch.
                if (userProfile2.isFriend) {
                    composer.startReplaceableGroup(971416895);
                    composer.startReplaceableGroup(-1908322008);
                    Object rememberedValue2 = composer.rememberedValue();
                    // The label/action pairs never change, so they are remembered once with no
                    // change keys and reused on later recompositions.
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = ListUtils.listOf(new Pair[]{new Pair<>(Integer.valueOf(R.string.blocked_profile_delete_from_friends), UserProfileFragment.ProfileAction.DeleteFriendAction.INSTANCE), new Pair<>(res, UserProfileFragment.ProfileAction.CopyLinkAction.INSTANCE)});
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Iterable<Pair> entries = (List) rememberedValue2;
                    // The list is sized from the entries, with 10 as the fallback argument.
                    ArrayList<MenuItem> items = new ArrayList<>(collections.ListUtils.collectionSizeOrDefault(entries, 10));
                    for (Pair it : entries) {
                        String string = StringResources.getString(((Number) it.first).intValue(), composer);
                        // Each entry remembers its own callback, keyed on onAction and that pair.
                        // Kind 0 of ActionCallbackLambda sends the pair's second element, the
                        // ProfileAction, to onAction.
                        boolean changed2 = composer.changed(function1) | composer.changedInstance(it);
                        Object callback = composer.rememberedValue();
                        if (changed2 || callback == empty) {
                            callback = new ActionCallbackLambda(0, function1, it);
                            composer.updateRememberedValue(callback);
                        }
                        items.add(new MenuItem(string, null, (Function0) callback, 6));
                    }
                    // Closes the group that wraps the remembered list and the per-entry callbacks
                    // before the menu is drawn. The outer friend group closes after the menu.
                    composer.endReplaceableGroup();
                    OverflowMenu.Content(items, null, false, null, composer, 0, 14);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(971040710);
                    boolean changed3 = composer.changed(function1);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == empty) {
                        // Kind 0 sends CopyLinkAction. It is remembered and rebuilt only when
                        // onAction changes.
                        rememberedValue3 = new ClickActionLambda(0, function1);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    IconImage.Icon(R.drawable.ic_sticks_menu_copy, null, res, false, null, null, null, (Function0) rememberedValue3, composer, 0, 122);
                    composer.endReplaceableGroup();
                }
                composer.endReplaceableGroup();
            } else {
                // An empty group with its own key keeps the group sequence consistent across all
                // three branches.
                composer.startReplaceableGroup(967575220);
                composer.endReplaceableGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
