/*
 * Acts as one of two composable functions, chosen by the constructor used: the four-argument
 * constructor renders MessageActionsKt.ReactionMenu, and the three-argument one renders a
 * PhoneCallSection inside ThemeColors.AppTheme. The three Object fields hold different types in
 * each mode, and the casts in invoke depend on mode matching the constructor that filled them.
 */
package app.ui.chat;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import app.ui.phone.ComposeViewHolder;
import app.ui.phone.PhoneCallSection;
import app.ui.phone.PhoneChangeAdapter.PhoneChangeCallbacks;
import theme.ThemeColors;

public final class SwitchingComposableLambda implements Function2 {
   public final Object primary;
   public final Object secondary;
   public final Object tertiary;
   public final int mode;


   @Override
   public final Object invoke(Object composer, Object it) {
      switch (mode) {
         case 0:
            p1.o_2 $composer = (p1.o_2)composer;
            ((Number)it).intValue();
            // The flag word is the fixed value 1 passed through n1.w0_2.b; no stored flags are
            // used in this mode.
            MessageActionsKt.ReactionMenu(
               (ReactionMenuData)this.primary,
               (Function2)this.secondary,
               (Function1)this.tertiary,
               $composer,
               n1.w0_2.b(1)
            );
            return Unit.INSTANCE;
         default:
            p1.o_2 themedComposer = (p1.o_2)composer;
            int changed = ((Number)it).intValue();
            // Same check as ListSectionContent: a changed whose low two bits equal 2 gives false,
            // and only P runs.
            if(themedComposer.w(changed & 1, (changed & 3) != 2)) {
               // The PhoneCallSection is built from primary, secondary and tertiary and wrapped by
               // z1.i_2.c with key 80717039 before it is handed to AppTheme with false, null, 384
               // and 3.
               ThemeColors.AppTheme(
                  false,
                  null,
                  z1.i_2.c(80717039, themedComposer, new PhoneCallSection((ComposeViewHolder)this.primary, (ViewGroup)this.secondary, (PhoneChangeCallbacks)this.tertiary)),
                  themedComposer,
                  384,
                  3
               );
            } else {
               themedComposer.P();
            }

            return Unit.INSTANCE;
      }
   }

   public SwitchingComposableLambda(ReactionMenuData state, Function2 content, Function1 onSelect, int unused) {
      this.mode = 0;
      this.primary = state;
      this.secondary = content;
      this.tertiary = onSelect;
   }

   public SwitchingComposableLambda(ComposeViewHolder holder, ViewGroup parent, PhoneChangeCallbacks callbacks) {
      this.mode = 1;
      this.primary = holder;
      this.secondary = parent;
      this.tertiary = callbacks;
   }
}
