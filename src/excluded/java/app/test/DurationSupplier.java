/*
 * Two zero-argument producers chosen by type code. Code 0 wraps a question fragment's state value
 * in a DurationState, and every other code calls tq3.Z6.
 */
package app.test;

import app.reflect.DelegatedProperty;

import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class DurationSupplier implements Function0 {
   public final Object target;
   public final int type;

   public DurationSupplier(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 0: {
            TestQuestionFragment fragment = (TestQuestionFragment) target;
            DelegatedProperty<Object>[] delegates = TestQuestionFragment.delegates;
            // The lazy value must be a Number. It is read as a long, so 1500 becomes
            // DurationState(1500L).
            return new DurationState(((Number) fragment.stateLazy.getValue()).longValue());
         }
         default:
            return tq3.Z6((tq3) target);
      }
   }
}
