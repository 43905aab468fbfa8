/*
 * Renders a menu inside one outer node holding up to two boxes: a reactions box drawn when items
 * is non-empty and an actions box drawn when state.items is non-empty, both filled with one
 * background color resolved at the start. The Boolean in visibleState drives both boxes: true
 * shows ReactionsGrid over menuItems, false shows ReactionRow over actions, and it also picks each
 * box's size values. The callbacks handed to ReactionRow and ActionsMenu are a SwitchingAction and
 * a SwitchingStateAction built over visibleState; each one is created only when G returns the
 * empty marker, stored with x, and taken from G on later passes.
 */
package app.ui.chat;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.j3_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import menu.SwitchingStateAction;
import p1.o_2$a_2$a;
import app.runtime.w4_2;
import chat.ui.ChatStyles;
import chat.ui.ChatThemeKt;
import app.ui.calling.AppColors;
import theme.ThemeColors;

public final class ListSectionContent implements Function2 {
   public final List items;
   public final ReactionMenuData state;
   public final p1.f2_2 visibleState;
   public final ArrayList menuItems;
   public final List options;
   public final Function2 content;
   public final List actions;
   public final Function1 onSelect;


   @Override
   public final Object invoke(Object composer, Object it) {
      p1.o_2 $composer = (p1.o_2)composer;
      int changed = (Integer)it;
      // When w returns false the body is skipped and only P runs; the second argument is false
      // when the low two bits equal 2, so a changed of 2 or 6 gives false while 0, 1 or 3 give
      // true.
      if($composer.w(changed & 1, (changed & 3) != 2)) {
         // On every path each Y call is matched by one S call and each M call by one z call; new
         // branches must keep that pairing, including the empty-list branches that open with Y and
         // close at the shared S after their if.
         $composer.Y(1651898949);
         // This color fills both boxes below, so a change to the fallback chain changes both of
         // them.
         long resolved = ((ChatStyles)$composer.r(ChatThemeKt.LocalChatStyles)).messageMenuBackgroundColor;
         // the style gives no color, so resolve one from the theme
         if(resolved == 16L) {
            i1.o2_2 colorProvider = (i1.o2_2)$composer.r(i1.r2_2.a);
            n2.h1_2 background;
            // A null i1.r2_2.a value leaves background null, which falls through to the plain
            // surface color.
            if(colorProvider == null) {
               $composer.Y(2126284276);
               $composer.S();
               background = null;
            } else {
               $composer.Y(1869705133);
               // The provider's a is called with the surface color and the constant 6; wrapping
               // its result lets the null check below tell this case apart from the
               // missing-provider case.
               long providedColor = colorProvider.a(((AppColors)$composer.r(ThemeColors.LocalSurface)).surface, 6, $composer, 48);
               $composer.S();
               background = new n2.h1_2(providedColor);
            }

            if(background != null) {
               $composer.Y(1869704207);
               $composer.S();
               resolved = background.a;
            } else {
               $composer.Y(1869709229);
               resolved = ((AppColors)$composer.r(ThemeColors.LocalSurface)).surface;
               $composer.S();
            }
         }

         $composer.S();
         // Spacing 12 feeds the outer node's policy and is reused as the actions box's second size
         // value when visibleState is false.
         float spacing = 12;
         i0.e0_2 columnPolicy = i0.c0_2.a(i0.g_2.g(spacing), g2.b_2.a_2.m, $composer, 6);
         // Long.hashCode XORs the upper and lower 32 bits of q's result, so a q of 5 gives 5.
         int compositeKeyHash = Long.hashCode($composer.q());
         p1.y2_2 localMap = $composer.u();
         g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
         g2.h_2 columnModifier = g2.g_2.c(modifierCompanion, $composer);
         c0_2$a nodeFactory = h3.g_2.a_2.b_5;
         // If l returns null, p1.j_2.c is called and throw null raises a NullPointerException, so
         // nothing below runs; both inner boxes repeat this check.
         if($composer.l() == null) {
            p1.j_2.c();
            throw null;
         }

         $composer.M();
         if($composer.h()) {
            $composer.O(nodeFactory);
         } else {
            $composer.v();
         }

         // The outer node receives its values in a fixed order: policy, locals, hash key, hash
         // applier, then modifier; the inner boxes keep that order and use d0.p_2.b for the hash
         // pair.
         g_2$a_2$c setPolicy = h3.g_2.a_2.f_4;
         cf.a_2.d(setPolicy, columnPolicy, $composer);
         g_2$a_2$e setLocals = h3.g_2.a_2.e_4;
         cf.a_2.d(setLocals, localMap, $composer);
         Integer hashKey = compositeKeyHash;
         g_2$a_2$b setHash = h3.g_2.a_2.g;
         cf.a_2.d(setHash, hashKey, $composer);
         g_2$a_2$a hashApplier = h3.g_2.a_2.h;
         cf.a_2.c($composer, hashApplier);
         g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
         cf.a_2.d(setModifier, columnModifier, $composer);
         // p1.f2_2 is assignable to w4_2, and every getValue below is cast to Boolean, so
         // visibleState must hold a Boolean.
         w4_2 visible = this.visibleState;
         o_2$a_2$a emptyMarker = p1.o_2.a_2.a;
         g2.d_2 topStart = g2.b_2.a_2.a;
         if(this.items.isEmpty()) {
            $composer.Y(170657402);
         } else {
            $composer.Y(175733590);
            // The box background uses the resolved color with r0.g_2.b of 24 when visibleState is
            // true and 50 when it is false.
            g2.h_2 itemAtIndex = j3_2.r(a0.o_2.b(modifierCompanion, resolved, r0.g_2.b(((Boolean)visible.getValue()).booleanValue()?24:50)), null, 3);
            f3.a1_2 boxPolicy = i0.p_2.d(topStart, false);
            int boxHash = Long.hashCode($composer.q());
            p1.y2_2 boxLocals = $composer.u();
            g2.h_2 boxModifier = g2.g_2.c(itemAtIndex, $composer);
            if($composer.l() == null) {
               p1.j_2.c();
               throw null;
            }

            $composer.M();
            if($composer.h()) {
               $composer.O(nodeFactory);
            } else {
               $composer.v();
            }

            cf.a_2.d(setPolicy, boxPolicy, $composer);
            cf.a_2.d(setLocals, boxLocals, $composer);
            d0.p_2.b(boxHash, $composer, setHash, $composer, hashApplier);
            cf.a_2.d(setModifier, boxModifier, $composer);
            if(((Boolean)visible.getValue()).booleanValue()) {
               $composer.Y(-1067901396);
               MessageActionsKt.ReactionsGrid(this.menuItems, this.options, this.content, $composer, 0);
               $composer.S();
            } else {
               $composer.Y(-1067626953);
               // When G returns the empty marker, a kind-0 SwitchingAction over visibleState is
               // built and stored with x. Invoking it sets visibleState to TRUE, which makes the
               // check above choose the grid branch.
               Object expandAction = $composer.G();
               if(expandAction == emptyMarker) {
                  expandAction = new SwitchingAction(0, visible);
                  $composer.x(expandAction);
               }

               MessageActionsKt.ReactionRow(this.actions, this.options, this.content, (Function0)expandAction, $composer, 3072);
               $composer.S();
            }

            $composer.z();
         }

         $composer.S();
         ReactionMenuData menuState = this.state;
         // This box depends only on state.items, so either box can appear alone, or neither
         // appears.
         if(menuState.items.isEmpty()) {
            $composer.Y(170657402);
         } else {
            $composer.Y(-1518318255);
            g2.h_2 menuBackground = a0.o_2.b(modifierCompanion, resolved, r0.g_2.b(18));
            // The second value given to i0.s2_2.h is 4 when visibleState is true and 12 when it is
            // false; the background is built with r0.g_2.b(18).
            g2.h_2 menuModifier = j3_2.r(i0.s2_2.h(0.0F, ((Boolean)visible.getValue()).booleanValue()?4:spacing, 1, menuBackground), null, 3).J1(new i0.k1_2(g2.b_2.a_2.o));
            f3.a1_2 menuPolicy = i0.p_2.d(topStart, false);
            int menuHash = Long.hashCode($composer.q());
            p1.y2_2 menuLocals = $composer.u();
            g2.h_2 menuMaterialized = g2.g_2.c(menuModifier, $composer);
            if($composer.l() == null) {
               p1.j_2.c();
               throw null;
            }

            $composer.M();
            if($composer.h()) {
               $composer.O(nodeFactory);
            } else {
               $composer.v();
            }

            cf.a_2.d(setPolicy, menuPolicy, $composer);
            cf.a_2.d(setLocals, menuLocals, $composer);
            d0.p_2.b(menuHash, $composer, setHash, $composer, hashApplier);
            cf.a_2.d(setModifier, menuMaterialized, $composer);
            boolean expanded = (Boolean)visible.getValue();
            List<ReactionMenuData.Item> entries = menuState.items;
            // Uses the same create-once pattern as the expand callback, but with a kind-1
            // SwitchingStateAction over visibleState.
            Object menuAction = $composer.G();
            if(menuAction == emptyMarker) {
               menuAction = new SwitchingStateAction(1, visible);
               $composer.x(menuAction);
            }

            MessageActionsKt.ActionsMenu(expanded, entries, this.onSelect, (Function0)menuAction, $composer, 3072);
            $composer.z();
         }

         $composer.S();
         $composer.z();
      } else {
         // On the skip path neither box is emitted and visibleState is not read.
         $composer.P();
      }

      return Unit.INSTANCE;
   }

   public ListSectionContent(List items, ReactionMenuData state, p1.f2_2 visibleState, ArrayList menuItems, List options, Function2 content, List actions, Function1 onSelect) {
      this.items = items;
      this.state = state;
      this.visibleState = visibleState;
      this.menuItems = menuItems;
      this.options = options;
      this.content = content;
      this.actions = actions;
      this.onSelect = onSelect;
   }
}
