/*
 * Two-argument callback shared by two fragments. For MessageDialogFragment it forwards to
 * renderContent. For UserProfileFragment it builds the profile screen: a full-size box holds
 * ProfileScreen.Content with a computed back-button flag, a cached navigation handler and the
 * fragment's tracker. After that it keeps one snackbar state, runs an UndoDeleteSideEffect keyed
 * on the profile id, and wraps ScreenContent in AppTheme. A themed ScreenEffect is added only
 * while screenEffectVisible is true.
 */
package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.profile.menu.ProfileActionHandler;
import app.profile.menu.ScreenContent;
import app.profile.menu.ScreenEffect;
import app.profile.menu.UndoDeleteSideEffect;
import app.profile.menu.UserProfileFragment;
import app.profile.menu.UserProfileViewModel;
import app.profile.screen.ProfileScreen;
import app.ui.calling.ThemeColors2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.activities.application.ApplicationActivity;

public final class ProfileContentLambda implements en.n_2 {

    public final int mode;  // 1 - UserProfileFragment; 0 - MessageDialogFragment
    public final Fragment target;

    public ProfileContentLambda(UserProfileFragment userProfileFragment) {
        mode = 1;
        this.target = userProfileFragment;
    }

    public ProfileContentLambda(MessageDialogFragment messageDialogFragment, int i) {
        mode = 0;
        this.target = messageDialogFragment;
    }

    public Object invoke(Object arg1, Object p2) {

        // showBack starts true and is cleared only by the back-navigation check in the profile
        // path.
        boolean showBack = true;

        Fragment target_r = target;

        switch (mode) {
            case 0:
                p1.o_2 composer = (p1.o_2) arg1;
                ((Integer) p2).getClass();

                MessageDialogFragment.Companion companion = MessageDialogFragment.COMPANION;
                int b = n1.w0_2.b(1);
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) target_r;
                // p2 is only type-checked; renderContent always receives n1.w0_2.b(1).
                messageDialogFragment.renderContent(b, composer);
                return Unit.INSTANCE;

            default:
                UserProfileFragment userProfileFragment = (UserProfileFragment) target_r;
                p1.o_2 composer_1 = (p1.o_2) arg1;
                int intValue = (Integer) p2;

                kotlin.reflect.KProperty<Object>[] kPropertyArr = UserProfileFragment.delegatedProperties;
                // With p2 = 2, w gets (0, false), and only P() runs; no profile content is built.
                if (composer_1.w(intValue & 1, (intValue & 3) != 2)) {

                    i0.n0_2 fillModifier = i0.j3_2.c;
                    f3.a1_2 boxMeasure = i0.p_2.d(g2.b_2.a_2.a, false);
                    int thisHashcode = Long.hashCode(composer_1.q());
                    p1.y2_2 compositionLocalMap = composer_1.u();
                    g2.h_2 mappedModifier = g2.g_2.c(fillModifier, composer_1);

                    h3.g_2.B1.getClass();
                    h3.c0_2.a constructor = h3.g_2.a_2.b_5;

                    // A null l() takes the else branch at the end, which calls p1.j_2.c() and
                    // throws.
                    if (composer_1.l() != null) {
                        composer_1.M();
                        if (composer_1.h()) {
                            composer_1.O(constructor);
                        } else {
                            composer_1.v();
                        }

                        cf.a_2.d(h3.g_2.a_2.f_4, boxMeasure, composer_1);
                        cf.a_2.d(h3.g_2.a_2.e_4, compositionLocalMap, composer_1);
                        Integer hashValue = thisHashcode;
                        cf.a_2.d(h3.g_2.a_2.g, hashValue, composer_1);

                        cf.a_2.c(composer_1, h3.g_2.a_2.h);
                        cf.a_2.d(h3.g_2.a_2.d_4, mappedModifier, composer_1);

                        UserProfileViewModel profileViewModel = userProfileFragment.getViewModel();

                        // When forceBackButton is true, showBack stays true. Otherwise it stays
                        // true only when the activity is an ApplicationActivity whose canGoBack()
                        // returns true; any other activity type gives false.
                        if (!userProfileFragment.getViewModel().forceBackButton) {
                            FragmentActivity requireActivity = userProfileFragment.requireActivity();
                            ApplicationActivity applicationActivity = null;
                            if (requireActivity instanceof ApplicationActivity) {
                                applicationActivity = (ApplicationActivity) requireActivity;
                            }
                            if (applicationActivity == null || !applicationActivity.canGoBack()) {
                                showBack = false;
                            }
                        }

                        // The tracker comes from trackerDelegate, with the property at index 4 of
                        // delegatedProperties passed as the KProperty argument.
                        AnalyticsTracker tracker = (AnalyticsTracker) userProfileFragment.trackerDelegate.getValue(UserProfileFragment.delegatedProperties[4]);
                        boolean handleNavigate_ref = composer_1.I(userProfileFragment);
                        Object handleNavigate_lambda = composer_1.G();

                        p1.o_2.a_2.a EMPTY_VALUE = p1.o_2.a_2.a;
                        // The handleNavigate reference is rebuilt when I(fragment) returns true or
                        // the slot holds the sentinel, and is passed to ProfileScreen.Content as a
                        // Function1.
                        if (handleNavigate_ref || handleNavigate_lambda == EMPTY_VALUE) {
                            handleNavigate_lambda = new ProfileActionHandler(1, userProfileFragment, UserProfileFragment.class, "handleNavigate", "handleNavigate(Lru/dalmenix/search2/features/user_profile/UserProfileFragment$NavAction;)V", 0);
                            composer_1.x(handleNavigate_lambda);
                        }

                        ProfileScreen.Content(profileViewModel, showBack, userProfileFragment, tracker, (Function1) (kotlin.reflect.KFunction) handleNavigate_lambda, composer_1, 0);

                        // remembered snackbar host state
                        Object snackbarInit = composer_1.G();
                        // The snackbar state has no change check; it is created only while the
                        // slot holds the sentinel and is reused afterwards.
                        if (snackbarInit == EMPTY_VALUE) {
                            snackbarInit = new m1.z2_2();
                            composer_1.x(snackbarInit);
                        }
                        m1.z2_2 snackBarHostState_mapped = (m1.z2_2) snackbarInit;

                        String fragmentProfileId = (String) userProfileFragment.profileId.getValue();
                        // The non-short-circuit | makes both X(profileId) and I(fragment) run on
                        // every call, even when the first already returns true.
                        boolean fragmentProfileId_ref = composer_1.X(fragmentProfileId) | composer_1.I(userProfileFragment);
                        Object undoSideEff_lambda = composer_1.G();

                        if (fragmentProfileId_ref || undoSideEff_lambda == EMPTY_VALUE) {
                            undoSideEff_lambda = new UndoDeleteSideEffect(fragmentProfileId, snackBarHostState_mapped, userProfileFragment, null);
                            composer_1.x(undoSideEff_lambda);
                        }

                        // The key is the profile id, so a new id changes the key, and I/X trigger
                        // a new UndoDeleteSideEffect holding the same snackbar state.
                        p1.s0_2.e((en.n_2) undoSideEff_lambda, fragmentProfileId, composer_1);

                        // screen content with the snackbar host
                        ThemeColors2.AppTheme(false, null, z1.i_2.c(1777698392, composer_1, new ScreenContent(snackBarHostState_mapped)), composer_1, 384, 3);


                        // This z() pairs with the box's M(), so the screen-effect block below sits
                        // outside the box.
                        composer_1.z();
                        boolean renewEffectConstructProfile = (Boolean) userProfileFragment.screenEffectVisible.getValue();
                        // The two branches use different Y constants and meet at the single S()
                        // below; the else branch adds no content.
                        if (renewEffectConstructProfile) {
                            composer_1.Y(-1229971167);

                            ThemeColors2.AppTheme(false, null, z1.i_2.c(-562260701, composer_1, new ScreenEffect(userProfileFragment)), composer_1, 384, 3);
                        } else {
                            composer_1.Y(-1255216575);
                        }

                        composer_1.S();
                    } else {
                        p1.j_2.c();
                        throw null;
                    }
                } else {
                    composer_1.P();
                }

                return Unit.INSTANCE;
        }
    }
}
