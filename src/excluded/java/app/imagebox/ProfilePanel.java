/*
 * Builds a padded container holding a ProfilePanelBody when invoked with a p1.o_2 and an Integer.
 * The body is made from the nine values held here, in the same order, and wrapped by z1.i_2.c. If
 * w returns false, P() is called instead. The container gets the background from the AppColors
 * read through ThemeColors2.localSurface and horizontal padding from
 * SearchHeaderUtils.horizontalPadding. Its bottom padding depends on the value read through
 * i3.j2_2.h_4.
 */
package app.imagebox;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import users.UserProfile2;

public final class ProfilePanel implements en.n_2 {
    public final /* synthetic */ UserProfile2 profile;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ p1.w4_2 profileAlpha;
    public final /* synthetic */ String primaryText;
    public final /* synthetic */ s3.b3_2 primaryStyle;
    public final /* synthetic */ String secondaryText;
    public final /* synthetic */ s3.b3_2 secondaryStyle;
    public final /* synthetic */ p1.w4_2 buttonAlpha;
    public final /* synthetic */ boolean expanded;

    public /* synthetic */ ProfilePanel(UserProfile2 profile, Function0 onClick, p1.w4_2 profileAlpha, String primaryText,
                                        s3.b3_2 primaryStyle, String secondaryText, s3.b3_2 secondaryStyle,
                                        p1.w4_2 buttonAlpha, boolean expanded) {
        this.profile = profile;
        this.onClick = onClick;
        this.profileAlpha = profileAlpha;
        this.primaryText = primaryText;
        this.primaryStyle = primaryStyle;
        this.secondaryText = secondaryText;
        this.secondaryStyle = secondaryStyle;
        this.buttonAlpha = buttonAlpha;
        this.expanded = expanded;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();

        // w receives the Integer's lowest bit and whether its low two bits differ from 2. For
        // example, 2 gives (0, false), 3 gives (1, true) and 0 gives (0, true).
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            long background = ((AppColors) composer.r(ThemeColors2.localSurface)).background;

            g2.h_2 base = a0.o_2.b(i0.j3_2.c, background, n2.g2_2.a);

            // True when F1() exceeds 1.0. For example, 1.3 gives true and bottom padding 8, while
            // exactly 1.0 gives false and padding 12.
            boolean normalFont =
                    ((e4.d_2) composer.r(i3.j2_2.h_4)).F1() > 1.0f;

            g2.h_2 inner0 = i0.s2_2.h(SearchHeaderUtils.horizontalPadding, 0f, 2, base);
            // Smaller bottom padding when the font is scaled up
            g2.h_2 heightPadded = i0.s2_2.j(
                    inner0,
                    0f,
                    0f,
                    0f,
                    normalFont ? 8 : 12,
                    7);

            // The ProfilePanelBody receives every held value unchanged and in constructor order,
            // and z1.i_2.c gets it together with a fixed int and the first argument.
            z1.h_2 clickHandler = z1.i_2.c(
                    -1161173166,
                    composer,
                    new ProfilePanelBody(
                            profile,
                            onClick,
                            profileAlpha,
                            primaryText,
                            primaryStyle,
                            secondaryText,
                            secondaryStyle,
                            buttonAlpha,
                            expanded
                    )
            );

            i0.z_2.a(
                    heightPadded,
                    g2.b_2.a_2.h,
                    false,
                    clickHandler,
                    composer,
                    3120,
                    4
            );
        } else {
            // When w returns false, no container or body is built, and the method still returns
            // Unit.
            composer.P();
        }

        return Unit.INSTANCE;
    }
}
