/*
 * Calls a wrapped action and discards its result, always returning Unit.INSTANCE.
 */
package exportoptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExportOptionsWrapper implements Function0 {
   public final Function0 action;
   /**
    * Kept for selecting a branch, though no branch depends on it.
    */
   public final int kind;

   public ExportOptionsWrapper(int kind, Function0 action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      // Every kind runs action once and returns Unit.INSTANCE.
      switch (kind) {
         case 0 -> {
            this.action.invoke();
            return Unit.INSTANCE;
         }
         default -> {
            this.action.invoke();
            return Unit.INSTANCE;
         }
      }
   }
}
