/*
 * Composable body for two transparent dialog owners, chosen by kind. For kind 0 it reads the limit
 * sheet's type and lazily loaded profile, maps the profile to a UserProfile kept across
 * recompositions, then picks text, labels, an optional icon and three click handlers for that type
 * and passes the resulting DialogData2 with the user to the sheet's renderState. Any other kind
 * builds the become-author dialog from plain strings and shows it through DialogHost. Both paths
 * skip to the group end when the composer reports no work, and each handler is remembered so
 * recompositions reuse the same object.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import app.actions.PhotoBuyVipFunction;
import app.actions.PhotoMessageFunction;
import app.actions.VipOfferFunction;
import app.core.LazyValue;
import app.dialog2.DialogData2;
import app.dialog2.DialogState;
import app.compose.profile.DialogHost;
import flavor.AppFlavor;
import kotlin.jvm.functions.Function2;
import html.HtmlParser;
import app.dialogs2.BecomeAuthorDialog;
import app.profile.UserProfile;
import app.profile.UserProfileMapper;
import app.reflect.MemberReference;
import resources.StringResources;
import androidx.compose.runtime.Composer;
import app.text.StyledText;
import app.ui2.ComposeErrors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.data.enums.Gender;

/** Composable content of a limit sheet ({@code kind} 0) or of the become-author dialog. */
public final class DialogContentLambda2 implements Function2 {
    public final int kind;
    /**
     * Cast to ProfileLimitSheet when kind is 0 and to BecomeAuthorDialog otherwise, so it must be
     * the matching subclass or invoke throws ClassCastException.
     */
    public final TransparentDialogFragment owner;

    public DialogContentLambda2(TransparentDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object _p0, Object _p1) {
        // Sentinel that rememberedValue returns for a slot never written; comparing against it
        // detects first composition, when each remembered value must be built.
        Composer.ComposerCompanion.EmptyComposerValue empty = Composer.Companion.getEmpty();
        switch (kind) {
            case 0:
                {
                    ProfileLimitSheet sheet = (ProfileLimitSheet) owner;
                    // Read twice below: once for the change check and once when mapping.
                    LazyValue profile = sheet.profile;
                    Composer $composer = (Composer) _p0;
                    int $changed = (Integer) _p1;
                    // When shouldExecute returns false, skipToGroupEnd keeps the previous output;
                    // with $changed equal to 2 the second argument is false.
                    if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                        ProfileLimitSheet.LimitType type = (ProfileLimitSheet.LimitType) sheet.limitType.getValue();
                        // No limit type yet: an empty group with its own key keeps the group
                        // structure stable and nothing is drawn.
                        if (type == null) {
                            $composer.startReplaceableGroup(1990376722);
                            $composer.endReplaceableGroup();
                        } else {
                            // Separate keys for the empty and filled branches let the composer
                            // tell them apart; each startReplaceableGroup here needs its matching
                            // endReplaceableGroup or the slot table becomes unbalanced.
                            $composer.startReplaceableGroup(1990376723);
                            // changed compares the current profile with the one stored at the last
                            // composition and stores the new one, so it must run on every pass at
                            // this position.
                            boolean profileChanged = $composer.changed((ProfileData) profile.getValue());
                            Object remembered = $composer.rememberedValue();
                            // The profile is mapped only on first composition or when it changed;
                            // otherwise the earlier UserProfile is reused. A null profile stores
                            // null.
                            if (profileChanged || remembered == empty) {
                                ProfileData data = (ProfileData) profile.getValue();
                                remembered = data != null ? UserProfileMapper.map(data, false) : null;
                                $composer.updateRememberedValue(remembered);
                            }
                            UserProfile user = (UserProfile) remembered;
                            // Profile not loaded yet: an empty group is emitted and no dialog is
                            // rendered.
                            if (user == null) {
                                $composer.startReplaceableGroup(-265538776);
                                $composer.endReplaceableGroup();
                            } else {
                                Gender gender = user.gender;
                                $composer.startReplaceableGroup(-265538775);
                                DialogData2 dialogData;
                                // The branch follows the declaration order of LimitType constants,
                                // so reordering them changes which texts and handlers each type
                                // gets; an ordinal above 3 reaches the default and throws.
                                switch (type.ordinal()) {
                                    case 0:
                                        {
                                            $composer.startReplaceableGroup(-1155194770);
                                            int textRes;
                                            // The switch map turns the gender ordinal into a case
                                            // number; case 1 picks the female text and any other
                                            // case the male one.
                                            switch (ProfileLimitSheet.GenderSwitchMap.$SwitchMap$ru$tabor$search2$data$enums$Gender[gender.ordinal()]) {
                                                case 1:
                                                    textRes = R.string.limits_blank_photo_limited_female;
                                                    break;
                                                default:
                                                    textRes = R.string.limits_blank_photo_limited_male;
                                                    break;
                                            }
                                            // The resource string is parsed as HTML into styled
                                            // text before it goes into the dialog.
                                            StyledText text = HtmlParser.htmlToStyledText(
                                                    StringResources.stringResource(textRes, $composer), null, null, 0L, $composer, 0, 126);
                                            String blueLabel = StringResources.stringResource(R.string.vip_photo_message_dialog_button, $composer);
                                            String greyLabel = StringResources.stringResource(R.string.base_buy_vip, $composer);
                                            // Each handler is remembered: rebuilt only when the
                                            // sheet instance changed or on first composition, so
                                            // later passes hand on the same object. Remember slots
                                            // are read in call order, so adding, dropping or
                                            // reordering these blocks shifts which value each one
                                            // reads.
                                            boolean invalid = $composer.changedInstance(sheet);
                                            Object it = $composer.rememberedValue();
                                            if (invalid || it == empty) {
                                                // Member reference to the sheet's dismiss(), used as
                                                // the close handler.
                                                it = new ProfileLimitSheet.PhotoCloseAction(0, sheet, ProfileLimitSheet.class, "dismiss", "dismiss()V", 0);
                                                $composer.updateRememberedValue(it);
                                            }
                                            MemberReference closeRef = (MemberReference) it;
                                            Integer icon = R.drawable.ic_photo;
                                            Function0 onClose = (Function0) closeRef;
                                            boolean invalid2 = $composer.changedInstance(sheet);
                                            Object it2 = $composer.rememberedValue();
                                            if (invalid2 || it2 == empty) {
                                                it2 = new PhotoMessageFunction(2, sheet);
                                                $composer.updateRememberedValue(it2);
                                            }
                                            Function0 onBlueClick = (Function0) it2;
                                            boolean invalid3 = $composer.changedInstance(sheet);
                                            Object it3 = $composer.rememberedValue();
                                            if (invalid3 || it3 == empty) {
                                                it3 = new PhotoBuyVipFunction(2, sheet);
                                                $composer.updateRememberedValue(it3);
                                            }
                                            Function0 onGreyClick = (Function0) it3;
                                            // Photo branch: photo icon, PhotoMessageFunction on
                                            // the blue button and PhotoBuyVipFunction on the grey
                                            // one; title and the two other leading slots stay
                                            // null.
                                            dialogData = new DialogData2(null, text, null, null, icon, onClose, false, blueLabel,
                                                    onBlueClick, greyLabel, onGreyClick, 8877);
                                            $composer.endReplaceableGroup();
                                            break;
                                        }
                                    // User-limit branch: message icon, buy VIP in blue and Later
                                    // in grey.
                                    case 1:
                                        {
                                            $composer.startReplaceableGroup(-1153969805);
                                            int textRes;
                                            // Here gender has three outcomes: case 1 gives the
                                            // female text, case 2 the male text, anything else the
                                            // unknown-gender text.
                                            switch (ProfileLimitSheet.GenderSwitchMap.$SwitchMap$ru$tabor$search2$data$enums$Gender[gender.ordinal()]) {
                                                case 1:
                                                    textRes = R.string.limits_user_limited_female;
                                                    break;
                                                case 2:
                                                    textRes = R.string.limits_user_limited_male;
                                                    break;
                                                default:
                                                    textRes = R.string.limits_user_limited_unknown;
                                                    break;
                                            }
                                            StyledText text = HtmlParser.htmlToStyledText(
                                                    StringResources.stringResource(textRes, $composer), null, null, 0L, $composer, 0, 126);
                                            String blueLabel = StringResources.stringResource(R.string.base_buy_vip, $composer);
                                            String greyLabel = StringResources.stringResource(R.string.base_later, $composer);
                                            boolean invalid = $composer.changedInstance(sheet);
                                            Object it = $composer.rememberedValue();
                                            // The grey Later button and the close icon get two
                                            // separate remembered references, but both call
                                            // dismiss(), so either one just closes the sheet.
                                            if (invalid || it == empty) {
                                                ProfileLimitSheet.UserLimitLaterAction later = new ProfileLimitSheet.UserLimitLaterAction(
                                                        0, sheet, ProfileLimitSheet.class, "dismiss", "dismiss()V", 0);
                                                $composer.updateRememberedValue(later);
                                                it = later;
                                            }
                                            MemberReference laterRef = (MemberReference) it;
                                            boolean invalid2 = $composer.changedInstance(sheet);
                                            Object it2 = $composer.rememberedValue();
                                            if (invalid2 || it2 == empty) {
                                                it2 = new ProfileLimitSheet.UserLimitCloseAction(0, sheet, ProfileLimitSheet.class, "dismiss", "dismiss()V", 0);
                                                $composer.updateRememberedValue(it2);
                                            }
                                            MemberReference closeRef = (MemberReference) it2;
                                            Integer icon = R.drawable.ic_msg;
                                            Function0 onClose = (Function0) closeRef;
                                            boolean invalid3 = $composer.changedInstance(sheet);
                                            Object it3 = $composer.rememberedValue();
                                            if (invalid3 || it3 == empty) {
                                                // The blue buy-VIP button runs DialogVipLambda with
                                                // kind 0 on the sheet.
                                                it3 = new DialogVipLambda(0, sheet);
                                                $composer.updateRememberedValue(it3);
                                            }
                                            Function0 onBlueClick = (Function0) it3;
                                            Function0 onGreyClick = (Function0) laterRef;
                                            dialogData = new DialogData2(null, text, null, null, icon, onClose, false, blueLabel,
                                                    onBlueClick, greyLabel, onGreyClick, 8877);
                                            $composer.endReplaceableGroup();
                                            break;
                                        }
                                    case 2:
                                        {
                                            $composer.startReplaceableGroup(-1152833097);
                                            // Sympathy-VIP branch: one text for every gender and
                                            // no icon.
                                            StyledText text = HtmlParser.htmlToStyledText(
                                                    StringResources.stringResource(R.string.limits_sympathy_vip, $composer), null, null, 0L, $composer, 0, 126);
                                            String blueLabel = StringResources.stringResource(R.string.base_buy_vip, $composer);
                                            String greyLabel = StringResources.stringResource(R.string.base_later, $composer);
                                            boolean invalid = $composer.changedInstance(sheet);
                                            Object it = $composer.rememberedValue();
                                            if (invalid || it == empty) {
                                                ProfileLimitSheet.VipLaterAction later = new ProfileLimitSheet.VipLaterAction(
                                                        0, sheet, ProfileLimitSheet.class, "dismiss", "dismiss()V", 0);
                                                $composer.updateRememberedValue(later);
                                                it = later;
                                            }
                                            MemberReference laterRef = (MemberReference) it;
                                            boolean invalid2 = $composer.changedInstance(sheet);
                                            Object it2 = $composer.rememberedValue();
                                            if (invalid2 || it2 == empty) {
                                                ProfileLimitSheet.VipCloseAction close = new ProfileLimitSheet.VipCloseAction(
                                                        0, sheet, ProfileLimitSheet.class, "dismiss", "dismiss()V", 0);
                                                $composer.updateRememberedValue(close);
                                                it2 = close;
                                            }
                                            Function0 onClose = (Function0) (MemberReference) it2;
                                            boolean invalid3 = $composer.changedInstance(sheet);
                                            Object it3 = $composer.rememberedValue();
                                            if (invalid3 || it3 == empty) {
                                                it3 = new VipOfferFunction(2, sheet);
                                                $composer.updateRememberedValue(it3);
                                            }
                                            Function0 onBlueClick = (Function0) it3;
                                            Function0 onGreyClick = (Function0) laterRef;
                                            dialogData = new DialogData2(null, text, null, null, null, onClose, false, blueLabel,
                                                    onBlueClick, greyLabel, onGreyClick, 8893);
                                            $composer.endReplaceableGroup();
                                            break;
                                        }
                                    // Sympathy-limit branch: the text names the user, blue is buy
                                    // VIP and grey uses the sympathy block text; no icon.
                                    case 3:
                                        {
                                            $composer.startReplaceableGroup(-1156106666);
                                            // The user's name is inserted into the format string
                                            // before HTML parsing.
                                            StyledText text = HtmlParser.htmlToStyledText(
                                                    StringResources.formattedStringResource(R.string.limits_sympathy_limited,
                                                            new Object[]{user.name}, $composer), null, null, 0L, $composer, 0, 126);
                                            String blueLabel = StringResources.stringResource(R.string.base_buy_vip, $composer);
                                            String greyLabel = StringResources.stringResource(R.string.user_profile_sympathy_block_text, $composer);
                                            boolean invalid = $composer.changedInstance(sheet);
                                            Object it = $composer.rememberedValue();
                                            if (invalid || it == empty) {
                                                ProfileLimitSheet.SympathyLimitCloseAction close = new ProfileLimitSheet.SympathyLimitCloseAction(
                                                        0, sheet, ProfileLimitSheet.class, "dismiss", "dismiss()V", 0);
                                                $composer.updateRememberedValue(close);
                                                it = close;
                                            }
                                            Function0 onClose = (Function0) (MemberReference) it;
                                            boolean invalid2 = $composer.changedInstance(sheet);
                                            Object it2 = $composer.rememberedValue();
                                            if (invalid2 || it2 == empty) {
                                                it2 = new DialogActionLambda(0, sheet);
                                                $composer.updateRememberedValue(it2);
                                            }
                                            Function0 onBlueClick = (Function0) it2;
                                            // A non-short-circuit OR keeps both checks running,
                                            // because changed(user) also stores user in the slot
                                            // table; with || it would be skipped whenever the
                                            // sheet changed and later slots would shift. The
                                            // handler captures user, so it is rebuilt when either
                                            // one changes.
                                            boolean invalid3 = $composer.changedInstance(sheet) | $composer.changed(user);
                                            Object it3 = $composer.rememberedValue();
                                            if (invalid3 || it3 == empty) {
                                                it3 = new DialogBuyLambda(0, sheet, user);
                                                $composer.updateRememberedValue(it3);
                                            }
                                            Function0 onGreyClick = (Function0) it3;
                                            dialogData = new DialogData2(null, text, null, null, null, onClose, false, blueLabel,
                                                    onBlueClick, greyLabel, onGreyClick, 8893);
                                            $composer.endReplaceableGroup();
                                            break;
                                        }
                                    default:
                                        // Reached for any ordinal outside 0 to 3, which ends
                                        // composition with an error.
                                        throw ComposeErrors.invalidGroup(-591481538, $composer);
                                }
                                // The second argument is true only for the PHOTO limit type.
                                sheet.renderState(new DialogState.ProfileState(dialogData, user),
                                        type == ProfileLimitSheet.LimitType.PHOTO, $composer, 0);
                                // Closes the group opened for a non-null user; the next end closes
                                // the one opened for a non-null limit type.
                                $composer.endReplaceableGroup();
                            }
                            $composer.endReplaceableGroup();
                        }
                    } else {
                        $composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Become-author branch: owner is read as a BecomeAuthorDialog.
                    Fragment dialog = (BecomeAuthorDialog) owner;
                    Composer $composer = (Composer) _p0;
                    int $changed = (Integer) _p1;
                    if ($composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
                        // Composition fails with IllegalStateException when AppFlavor has no
                        // registered instance; the check runs before any string is read.
                        if (AppFlavor.instance == null) {
                            throw new IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения");
                        }
                        // Texts come from Fragment.getString rather than composer-aware resource
                        // reads.
                        String string = dialog.getString(R.string.become_author_title);
                        String string2 = dialog.getString(R.string.become_author_text);
                        boolean invalid = $composer.changedInstance(dialog);
                        Object it = $composer.rememberedValue();
                        if (invalid || it == empty) {
                            // Close and Later are separate remembered references that both call
                            // dismiss().
                            it = new BecomeAuthorDialog.CloseAction(0, dialog, BecomeAuthorDialog.class, "dismiss", "dismiss()V", 0);
                            $composer.updateRememberedValue(it);
                        }
                        MemberReference closeRef = (MemberReference) it;
                        String greyLabel = dialog.getString(R.string.base_later);
                        boolean invalid2 = $composer.changedInstance(dialog);
                        Object it2 = $composer.rememberedValue();
                        if (invalid2 || it2 == empty) {
                            it2 = new BecomeAuthorDialog.LaterAction(0, dialog, BecomeAuthorDialog.class, "dismiss", "dismiss()V", 0);
                            $composer.updateRememberedValue(it2);
                        }
                        MemberReference laterRef = (MemberReference) it2;
                        String blueLabel = dialog.getString(R.string.create_post_rules_become_author);
                        Integer icon = R.drawable.pic_dialog_rules;
                        Function0 onClose = (Function0) closeRef;
                        boolean invalid3 = $composer.changedInstance(dialog);
                        Object it3 = $composer.rememberedValue();
                        if (invalid3 || it3 == empty) {
                            // The blue button runs DialogActionLambda with kind 1 on the dialog;
                            // the same class with kind 0 serves the sympathy-limit branch above.
                            it3 = new DialogActionLambda(1, dialog);
                            $composer.updateRememberedValue(it3);
                        }
                        Function0 onBlueClick = (Function0) it3;
                        Function0 onGreyClick = (Function0) laterRef;
                        // Unlike the limit sheet, this dialog passes a title, along with an icon
                        // and both buttons.
                        DialogData2 d = new DialogData2(string, string2, null, null, icon, onClose, false, blueLabel,
                                onBlueClick, greyLabel, onGreyClick, 8876);
                        // The data is wrapped as an InfoState and shown through DialogHost.
                        DialogHost.show(new DialogState.InfoState(d), false, null, $composer, 0, 6);
                    } else {
                        // Nothing changed, so the previously shown dialog is kept as is.
                        $composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
