package app.state;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a g1_2 built from the given function and returns it as a c4_2 from a().
 */
public abstract class z_2<T> {
   public final g1_2 a;

   public z_2() {
      throw null;
   }

   public z_2(Function0 function) {
      this.a = new g1_2<>(function);
   }

   public c4_2<T> a() {
      return this.a;
   }
}
