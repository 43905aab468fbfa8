/*
 * Composable body whose content depends on kind. Kind 0 draws a profile header: a "no name" text
 * when the profile is null, otherwise the user info block, and it honours the composer's skip
 * check. Kind 1 re-runs CharacterInfoSection.Content for a ScreenModel. Any other kind re-runs
 * TabsBlock for a CardsUiState. Kinds 1 and above pass updateChangedFlags(1) and run without a
 * skip check. The one-argument constructor gives kind 0 directly.
 */
package app.profile.ui2;

import app.actions3.CharacterInfoSection;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.wrappers2.UserInfoKt;
import app.ui2.TextComposable;
import cards.CardsUiState;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import model.UserProfile2;
import resources.StringResources;
import ru.dalmenix.search.R;
import screen.ScreenModel;
import ui.pager.TabsBlockKt;

public final class ProfileStateLambda implements Function2 {
    public final int kind;
    public final Object target;

    public ProfileStateLambda(int i, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                UserProfile2 userProfile2 = (UserProfile2) this.target;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // A mask whose low two bits equal 2 lets the composer skip; skipToGroupEnd then
                // keeps the previous header.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (userProfile2 == null) {
                        // Each branch opens a group with its own key, so a switch between a null
                        // and a non-null profile replaces the subtree instead of reusing its
                        // slots.
                        composer.startReplaceableGroup(1323817561);
                        // Only the string is given here; every other parameter is a placeholder
                        // filled by the trailing masks.
                        TextComposable.Text(StringResources.getString(R.string.profile_no_name, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(1323916358);
                        UserInfoKt.drawUserInfo(userProfile2, false, false, false, false, false, false, null, composer, 221184, 462);
                        composer.endReplaceableGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ScreenModel screenModel = (ScreenModel) this.target;
                Composer composer2 = (Composer) obj;
                CharacterInfoSection.Content(screenModel, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                CardsUiState cardsUiState = (CardsUiState) this.target;
                Composer composer3 = (Composer) obj;
                TabsBlockKt.TabsBlock(cardsUiState, composer3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Shortcut for kind 0 with the given profile, which may be null and then shows the "no name"
     * text.
     */
    public ProfileStateLambda(UserProfile2 userProfile2) {
        this.kind = 0;
        this.target = userProfile2;
    }
}
