/*
 * Returns a value chosen by kind from a single target: a list of fully visible item indices, Unit
 * after opening the "City" settings fragment, or the result of nq0.v or tq3.f5.
 */
package app.ui.chat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.settings.SettingsMainMenuFragment;
import yads.nq0;
import yads.tq3;

public final class SwitchingProvider implements Function0 {
   public final int kind;
   public final Object target;

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            {
               k0.n0_2 listState = (k0.n0_2)this.target;
               List<k0.m_2> visibleItems = listState.j().j();
               // The layout end is the upper 32 bits of j().a(); for a value of 0x0000032000000400
               // it is 800.
               int layoutEnd = (int)(listState.j().a() >> 32);
               // indices of the items that lie wholly inside the viewport
               ArrayList destination = new ArrayList<>();
               for(k0.m_2 it : visibleItems) {
                  int offset = it.getOffset();
                  int end = it.a() + offset;
                  Integer index = null;
                  // For example, with a layoutEnd of 800, an item at offset 700 whose a() is 100
                  // ends at 800 and is kept, while an item at offset -10 is dropped.
                  if(end <= layoutEnd && it.getOffset() >= 0) {
                     index = it.getIndex();
                  }
                  if(index != null) {
                     destination.add(index);
                  }
               }
               return destination;
            }
         case 1:
            ((SettingsMainMenuFragment)this.target).showFragment("City", true);
            return Unit.INSTANCE;
         case 2:
            return nq0.v((nq0)this.target);
         default:
            return tq3.f5((tq3)this.target);
      }
   }

   public SwitchingProvider(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
