/*
 * Holds the state of a suspended bringIntoView call across its suspension points. The L$ and I$
 * fields keep values between resumes, and label records where execution resumes. invokeSuspend
 * stores the resumed value, sets label's sign bit, and re-enters bringRectIntoView with a null
 * rect and this object as the continuation.
 */
package relocation;

@jr.e_2(
   c = "androidx.compose.foundation.relocation.BringIntoViewRequesterImpl",
   f = "BringIntoViewRequester.kt",
   l = 102,
   m = "bringIntoView"
)
public final class BringIntoViewContinuation extends jr.c_2 {
   public d2.d_2 L$0;
   public Object[] L$1;
   public int I$0;
   public int I$1;
   public int label;
   public Object result;

   public final BringIntoViewActionImpl this$0;

   public BringIntoViewContinuation(BringIntoViewActionImpl outer, jr.c_2 completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this$0.bringRectIntoView(null, this);
   }
}
