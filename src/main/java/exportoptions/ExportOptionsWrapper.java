package exportoptions;

import cr.f0_2;

public final class ExportOptionsWrapper implements sr.a_2 {
   public final sr.a_2 action;
   public final int kind;

   public ExportOptionsWrapper(int kind, sr.a_2 action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      // Every kind runs action once and returns f0_2.a.
      switch (kind) {
         case 0 -> {
            this.action.invoke();
            return f0_2.a;
         }
         default -> {
            this.action.invoke();
            return f0_2.a;
         }
      }
   }
}
