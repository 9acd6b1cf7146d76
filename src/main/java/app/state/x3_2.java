package app.state;

import kotlin.jvm.functions.Function0;

/**
 * A k2_2 whose b wraps a value in an l2_2 and passes whether that value is null.
 */
public final class x3_2<T> extends k2_2<T> {
   @Override
   public final l2_2<T> b(T value) {
      // A null value sends true as the third argument; any other value sends false.
      return new l2_2<>(this, value, value == null, null, false);
   }

   public x3_2(Function0 function) {
      super(function);
   }
}
