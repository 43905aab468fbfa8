/*
 * Builds a top bar with four parts: a left icon (ic_menu when isOwnProfile, ic_back_new
 * otherwise), a weight-1 spacer, a messages icon carrying unreadCount, and an overflow menu built
 * from the viewer and target profiles. Each click object and the menu list come from composer.G().
 * They are rebuilt and handed to composer.x only when the checks on their inputs return true, or
 * when G returns o_2.a_2.a. The left icon and every menu row send their action to onAction. When
 * the w call on the incoming flags returns false, only P runs.
 */
package profile.ui;

import en.n_2;

import app.compose2.IconImage;
import app.compose2.OverflowMenu;

import app.velsavik.ui.VelsaVikClickLambda;

import app.profile.menu.UserProfileFragment.ProfileAction;

import app.util.h1_2;
import app.util.o2_2;

import i0.c2_2;

import l2.o0_2;

import app.runtime.o_2;

import model.MenuEntry;
import model.UserProfile2;

import ru.dalmenix.search2.data.enums.Gender;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProfileMenuContent implements n_2 {
    public final boolean isOwnProfile;
    public final Function1 onAction;
    public final int unreadCount;
    public final UserProfile2 viewer;
    public final UserProfile2 target;

    public ProfileMenuContent(boolean isOwnProfile, Function1 onAction, int unreadCount, UserProfile2 viewer, UserProfile2 target) {
        this.isOwnProfile = isOwnProfile;
        this.onAction = onAction;
        this.unreadCount = unreadCount;
        this.viewer = viewer;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o, Object i) {
        o_2 composer = (o_2) o;
        int $changed = (Integer) i;
        // The w arguments come from the same bit tests as in ProfileHeaderContent: bit 0, and
        // whether the low two bits differ from 2.
        if (composer.w($changed & 1, ($changed & 3) != 2)) {
            boolean isOwnProfile = this.isOwnProfile;
            int start = isOwnProfile ? ru.dalmenix.search.R.drawable.ic_menu : ru.dalmenix.search.R.drawable.ic_back_new;
            Function1 onAction = this.onAction;

            // The single | means both composer.X(onAction) and composer.c(isOwnProfile) are called
            // every time. A new IgnoreToggleAction replaces the one from G when either returns
            // true.
            boolean obj = composer.X(onAction) | composer.c(isOwnProfile);
            Object proxyObj = composer.G();
            if (obj || proxyObj == o_2.a_2.a) {
                proxyObj = new IgnoreToggleAction(onAction, isOwnProfile);
                composer.x(proxyObj);
            }

            // The left icon sends OpenMenu when isOwnProfile is true and CloseMenu otherwise,
            // through the IgnoreToggleAction.
            IconImage.Icon(start, null, null, false, null, null, null, (Function0) proxyObj, composer, 0, 126);


            if (!(1.0f > 0.0d)) {
                j0.a_2.a("invalid weight; must be greater than zero");
            }
            o2_2.a(new c2_2(1.0f, true), composer);


            Integer unreadCount2 = unreadCount;
            // The messages click depends only on onAction, so it is rebuilt when
            // composer.X(onAction) returns true or G returns the marker.
            boolean weight = composer.X(onAction);
            Object messagesClick = composer.G();

            if (weight || messagesClick == o_2.a_2.a) {
                messagesClick = new VelsaVikClickLambda(1, onAction);
                composer.x(messagesClick);
            }

            // unreadCount is passed as the sixth argument of this icon, and the last argument here
            // is 94 rather than 126.
            IconImage.Icon(ru.dalmenix.search.R.drawable.ic_messages, null, null, false, null, unreadCount2, null, (Function0) messagesClick, composer, 0, 94);
            // Y(1144369412) here and S after the loop bracket the menu code on one straight path.
            // An early return placed between them would skip S.
            composer.Y(1144369412);


            List menuPairs;
            UserProfile2 viewer = this.viewer;
            UserProfile2 target = this.target;
            boolean profilesChanged = composer.X(viewer) | composer.X(target);
            Object rememberedValue = composer.G();

            // The list depends only on viewer and target. Changes to onAction or unreadCount do
            // not rebuild it, and the rows rebuild their click objects on their own.
            if (profilesChanged || rememberedValue == o_2.a_2.a) {
                boolean ignored = target.isIgnored;
                List profileItems;
                // For an own profile the menu holds exactly AddPhoto and Settings, followed by the
                // two link actions.
                if (target.isOwn) {
                    rm.o_2[] profilePairs = new rm.o_2[2];
                    Integer addPhotoTitle = ru.dalmenix.search.R.string.user_profile_menu_add_photo;
                    ProfileAction.AddPhoto addPhoto = ProfileAction.AddPhoto.INSTANCE;

                    profilePairs[0] = new rm.o_2<>(addPhotoTitle, addPhoto);
                    Integer settingsTitle = ru.dalmenix.search.R.string.user_profile_menu_settings;
                    ProfileAction.Settings settings = ProfileAction.Settings.INSTANCE;

                    profilePairs[1] = new rm.o_2<>(settingsTitle, settings);
                    profileItems = h1_2.h(profilePairs);

                } else {
                    // Both flags are false unless the target is ignored. With ignored true,
                    // canComplain true and isIgnoredByMe false, the complaint item stays and the
                    // remove item is absent.
                    boolean ignoreComplaint = ignored && target.canComplain;
                    boolean removable = ignored && target.isIgnoredByMe;
                    rm.o_2[] optionalPairs = new rm.o_2[5];
                    // IgnoreComplaint shows when the target is not ignored, or when it is ignored
                    // with canComplain true and isIgnoredByMe false.
                    optionalPairs[0] = ignored && (!ignoreComplaint || removable) ? null : new rm.o_2<>(Integer.valueOf(ru.dalmenix.search.R.string.ignore_complaint_dialog_title), ProfileAction.IgnoreComplaint.INSTANCE);
                    optionalPairs[1] = removable ? new rm.o_2<>(Integer.valueOf(ru.dalmenix.search.R.string.user_profile_menu_remove_from_ignore), ProfileAction.RemoveFromIgnore.INSTANCE) : null;
                    optionalPairs[2] = target.isFriend ? new rm.o_2<>(Integer.valueOf(ru.dalmenix.search.R.string.blocked_profile_delete_from_friends), ProfileAction.DeleteFromFriends.INSTANCE) : null;
                    // GiveItem appears only for a Male target whose itemCount is 0.
                    optionalPairs[3] = (target.gender != Gender.Male || target.itemCount != 0) ? null : new rm.o_2<>(Integer.valueOf(ru.dalmenix.search.R.string.user_profile_menu_give_item), ProfileAction.GiveItem.INSTANCE);
                    // CallItem needs the target not ignored and viewer.canCall true. Being ignored
                    // removes it whatever canCall says.
                    optionalPairs[4] = ignored || !viewer.canCall ? null : new rm.o_2<>(Integer.valueOf(ru.dalmenix.search.R.string.user_profile_menu_call_item), ProfileAction.CallItem.INSTANCE);
                    // The five slots keep a fixed order (complaint, remove, delete friend, give
                    // item, call), and unused slots hold null before sm.m_2.z.
                    profileItems = sm.m_2.z(optionalPairs);
                }
                // link actions are offered on every profile
                menuPairs = sm.t_2.b0((Collection) profileItems, (Iterable) h1_2.h(new rm.o_2[]{new rm.o_2<>(Integer.valueOf(ru.dalmenix.search.R.string.blocked_profile_copy_link), ProfileAction.CopyLink.INSTANCE), new rm.o_2<>(Integer.valueOf(ru.dalmenix.search.R.string.user_profile_menu_share_link), ProfileAction.ShareLink.INSTANCE)}));
                composer.x(menuPairs);
            } else {
                menuPairs = (List) rememberedValue;
            }

            ArrayList<MenuEntry> menuEntries = new ArrayList<>(sm.n_2.n(menuPairs, 10));

            for (rm.o_2 menuPair : (Iterable<rm.o_2>) menuPairs) {
                // Field b of each pair is taken as a string resource id and turned into the label
                // through o0_2.g.
                String label = o0_2.g(((Number) menuPair.b).intValue(), composer);
                // Each row's MenuItemAction is rebuilt when onAction changed or
                // composer.I(menuPair) returns true. Otherwise the object from G is reused.
                boolean itemChanged = composer.X(onAction) | composer.I(menuPair);

                Object itemClick = composer.G();
                if (itemChanged || itemClick == o_2.a_2.a) {
                    itemClick = new MenuItemAction(onAction, menuPair);
                    composer.x(itemClick);
                }
                menuEntries.add(new MenuEntry(label, null, (Function0) itemClick, 6));
            }
            composer.S();

            // OverflowMenu.Content receives the labelled entries in list order, so the two link
            // actions always come last.
            OverflowMenu.Content(menuEntries, null, false, null, composer, 0, 14);

        } else {
            composer.P();

        }
        return Unit.INSTANCE;
    }
}
