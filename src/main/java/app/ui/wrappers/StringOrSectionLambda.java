package app.ui.wrappers;

import profiles.layouts.ProfileItemLayoutPromoKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.base.ProfileVo;
import androidx.compose.runtime.Composer;
import ui.profile.SectionItemKt;
import kotlin.Unit;
import ru.dalmenix.search2.activities.services.ServiceProfileUpMainActivity2;

/**
 * The constructor that is called fixes id: a String gives 0 and a ProfileVo gives 1. invoke
 * casts target to match.
 */
public final class StringOrSectionLambda implements Function2 {
    public final int id;
    public final Object target;

    public StringOrSectionLambda(String str, int i) {
        this.id = 0;
        this.target = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
            default:
                invoke((Composer) obj, ((Integer) obj2).intValue());
                break;
        }
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        switch (this.id) {
            case 0:
                SectionItemKt.SectionItem((String) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                ProfileVo userProfile2 = (ProfileVo) this.target;
                int stable = ServiceProfileUpMainActivity2.$stable;
                // (i & 3) != 2 is false only when the low two bits are binary 10, for example i =
                // 2 or 6. In that case the composer may skip to the group end instead of running
                // the profile's row.
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    ProfileItemLayoutPromoKt.layout(userProfile2, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
        }
    }

    public StringOrSectionLambda(ProfileVo userProfile2) {
        this.id = 1;
        this.target = userProfile2;
    }
}
