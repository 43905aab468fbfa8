/*
 * Holds every argument of one MessageInputKt.MessageInput call and renders it whenever invoked
 * with a Composer. Values are stored as given and never changed, so each invoke repeats the same
 * call with the same three flag words.
 */
package app.ui.chat;

import java.util.List;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import app.stickers.PanelState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class OptionsPanelContent implements Function2 {
   /**
    * These fields keep the names they were given, whatever their types; each reaches MessageInput
    * at the position its constructor parameter holds.
    */
   public final TextFieldState modifier;
   public final PanelState expanded;
   public final FocusRequester typography;
   /**
    * The three flag words are stored raw; invoke alone converts the first two.
    */
   public final int changedFlags;
   public final int changedFlags2;
   public final int changedFlags3;
   public final boolean enabled;
   public final String label;
   public final MutableInteractionSource colors;
   public final Function0 onClick;
   public final ComposeAction shape;
   public final Function0 onLongClick;
   public final Function0 onDismiss;
   public final List items;
   public final Function1 onValueChange;
   public final Function1 onItemSelected;
   public final Function0 onOpen;
   public final Function0 onClose;
   public final Function0 onRefresh;

   /**
    * Parameter order matches MessageInput's argument order, not the field declaration order: the
    * callbacks and items come before expanded and typography, and the three flag words come last.
    */
   public OptionsPanelContent(TextFieldState modifier, boolean enabled, String label, MutableInteractionSource colors, Function0 onClick, ComposeAction shape, Function0 onLongClick, Function0 onDismiss, List items, Function1 onValueChange, Function1 onItemSelected, Function0 onOpen, Function0 onClose, Function0 onRefresh, PanelState expanded, FocusRequester typography, int changedFlags, int changedFlags2, int changedFlags3) {
      this.modifier = modifier;
      this.enabled = enabled;
      this.label = label;
      this.colors = colors;
      this.onClick = onClick;
      this.shape = shape;
      this.onLongClick = onLongClick;
      this.onDismiss = onDismiss;
      this.items = items;
      this.onValueChange = onValueChange;
      this.onItemSelected = onItemSelected;
      this.onOpen = onOpen;
      this.onClose = onClose;
      this.onRefresh = onRefresh;
      this.expanded = expanded;
      this.typography = typography;
      this.changedFlags = changedFlags;
      this.changedFlags2 = changedFlags2;
      this.changedFlags3 = changedFlags3;
   }

   /**
    * The three flag words are passed differently on purpose. The first goes through updateChangedFlags with
    * bit 0 forced on, the second goes through updateChangedFlags unchanged, and the third is passed raw. For
    * example, a changedFlags of 6 becomes 7 before conversion.
    */
   @Override
   public final Object invoke(Object composer, Object it) {
      Composer $composer = (Composer)composer;
      ((Number)it).intValue();
      int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      int $changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
      // The arguments follow constructor order, then the composer and the three flag words, so a
      // new parameter has to go into the constructor and this call at the same position.
      MessageInputKt.MessageInput(this.modifier, this.enabled, this.label, this.colors, this.onClick, this.shape, this.onLongClick, this.onDismiss, this.items, this.onValueChange, this.onItemSelected, this.onOpen, this.onClose, this.onRefresh, this.expanded, this.typography, $composer, $changed, $changed1, this.changedFlags3);
      return Unit.INSTANCE;
   }

}
