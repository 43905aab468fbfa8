/*
 * Composes the photo-add dialog for its host dialog. It reads the current add type from the
 * dialog's state, builds the title, message, labels and three remembered actions, and hands them
 * to DialogHost as an info dialog. A null type renders nothing inside an empty group. For the vote
 * type the message is rebuilt with a heart tag and passed as custom content, while the other types
 * use the plain message.
 */
package app.dialog;

import app.actions.ActionLambda;
import app.compose.profile.DialogHost;
import ui.slots.ComposableLambdas;
import app.core.BbTags;
import app.dialog2.DialogData2;
import app.dialog2.DialogState;
import app.ui2.ComposeErrors;
import kotlin.jvm.functions.Function2;
import app.reflect.Callback2;
import resources.StringResources;
import authorization.ui.StringResolver;
import androidx.compose.runtime.Composer;
import app.placeholder2.StringUtils2;
import app.saver.BbResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhotoAddDialogContent implements Function2 {
   public final PhotoAddDialog dialog;

   public PhotoAddDialogContent(PhotoAddDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer) first;
      int changed = (Integer) second;
      PhotoAddDialog.Companion companion = PhotoAddDialog.Companion;
      // Skips the whole body when Compose allows it; here the force bit goes first, so changed 2
      // passes 0 and false.
      if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
         PhotoAddDialog dialog = this.dialog;
         // Reading typeState during composition makes this content follow later changes of the
         // type.
         PhotoAddDialog.PhotoAddType type = (PhotoAddDialog.PhotoAddType) dialog.typeState.getValue();
         // Each outcome opens its own replaceable group with a distinct key, and the single
         // endReplaceableGroup after the branch closes whichever one was opened.
         if (type == null) {
            composer.startReplaceableGroup(1289147331);
         } else {
            composer.startReplaceableGroup(1289147332);
            String title = dialog.getString(ru.dalmenix.search.R.string.photo_add_dialog_title);
            String message;
            int groupKey;
            int messageRes;
            // The message is chosen by ordinal. Ordinals 0 and 1 resolve their own string resource
            // under a branch key. Ordinal 2 has no message and opens and closes an empty group.
            // Any other ordinal throws what ComposeErrors.unexpectedBranch returns.
            switch (type.ordinal()) {
               case 0:
                  groupKey = -102227133;
                  messageRes = ru.dalmenix.search.R.string.photo_add_dialog_photo_message;
                  message = StringResolver.stringInGroup(composer, groupKey, messageRes, composer);
                  break;
               case 1:
                  groupKey = -102224125;
                  messageRes = ru.dalmenix.search.R.string.photo_add_dialog_album_message;
                  message = StringResolver.stringInGroup(composer, groupKey, messageRes, composer);
                  break;
               case 2:
                  composer.startReplaceableGroup(1125881937);
                  composer.endReplaceableGroup();
                  message = null;
                  break;
               default:
                  throw ComposeErrors.unexpectedBranch(-102229931, composer);
            }

            String doneLabel = StringResources.getString(ru.dalmenix.search.R.string.photo_add_dialog_done_label, composer);
            String vipLabel = StringResources.getString(ru.dalmenix.search.R.string.base_buy_vip, composer);
            // Each of the three actions follows the same pattern: build and store a new one when
            // the dialog instance changed or the slot is still empty, otherwise reuse the stored
            // object. The changed and rememberedValue pairs read consecutive slots, so they must
            // run in this same order on every pass.
            boolean dismissChanged = composer.changed(dialog);
            Object rememberedDismiss = composer.rememberedValue();
            Composer.ComposerCompanion.EmptyComposerValue empty = Composer.Companion.getEmpty();
            if (dismissChanged || rememberedDismiss == empty) {
               // Dismiss action: a bound reference to the dialog's dismiss().
               PhotoAddDialog.DismissRef3 dismissRef = new PhotoAddDialog.DismissRef3(0, dialog, PhotoAddDialog.class, "dismiss", "dismiss()V", 0);
               composer.updateRememberedValue(dismissRef);
               rememberedDismiss = dismissRef;
            }

            Callback2 dismissCallback = (Callback2) rememberedDismiss;
            Integer icon = ru.dalmenix.search.R.drawable.pic_camera;
            Function0 onDismiss = (Function0) dismissCallback;
            boolean doneChanged = composer.changed(dialog);
            Object rememberedDone = composer.rememberedValue();
            if (doneChanged || rememberedDone == empty) {
               // Done action, built from the dialog with code 0.
               rememberedDone = new PhotoAddActionLambda(0, dialog);
               composer.updateRememberedValue(rememberedDone);
            }

            Function0 onDone = (Function0) rememberedDone;
            boolean vipChanged = composer.changed(dialog);
            Object rememberedVip = composer.rememberedValue();
            if (vipChanged || rememberedVip == empty) {
               // Buy-VIP action, built from the dialog with code 1.
               rememberedVip = new ActionLambda(1, dialog);
               composer.updateRememberedValue(rememberedVip);
            }

            Function0 onBuyVip = (Function0) rememberedVip;
            // The message is null for ordinal 2; the icon is always the camera drawable.
            DialogData2 data = new DialogData2(title, message, null, null, icon, onDismiss, false, doneLabel, onDone, vipLabel, onBuyVip, 684);
            if (type == PhotoAddDialog.PhotoAddType.VOTE) {
               composer.startReplaceableGroup(1126775792);
               // The vote message gets a heart tag in place of "+1".
               List parts = StringUtils2.split(StringResources.getString(ru.dalmenix.search.R.string.photo_add_dialog_vote_message, composer), new String[]{"+1"}, 0);
               BbResult.BbResultBuilder builder = new BbResult.BbResultBuilder();
               // Example: 'Tap +1 now' splits into 'Tap ' and ' now', giving 'Tap ' + heart + '
               // now'. A piece the split did not produce becomes an empty string, and any third
               // piece is not used.
               builder.append((String) (parts.size() > 0 ? parts.get(0) : ""));
               BbTags.appendTag(builder, "heart");
               builder.append((String) (1 < parts.size() ? parts.get(1) : ""));
               BbResult result = builder.build();
               // The built text goes in as a composable lambda wrapping VoteMessageContent, with
               // flags 384 and 2 instead of the 0 and 6 used in the plain branch.
               DialogHost.render(new DialogState.InfoState(data), false, ComposableLambdas.composableLambda(2039928527, composer, new VoteMessageContent(result)), composer, 384, 2);
               composer.endReplaceableGroup();
            } else {
               composer.startReplaceableGroup(1128235923);
               DialogHost.render(new DialogState.InfoState(data), false, null, composer, 0, 6);
               composer.endReplaceableGroup();
            }
         }

         composer.endReplaceableGroup();
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
