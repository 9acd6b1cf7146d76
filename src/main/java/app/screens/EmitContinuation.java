/*
 * Continuation for a suspending emit step; resuming it stores the value it was given and re-enters
 * the collector's delayAndDismiss with itself.
 */
package app.screens;

@jr.e_2(c = "pro.listy.presentation.onboarding.searchItemScreen.SearchItemScreenLayoutKt$SearchItemScreen$3$1$2", f = "SearchItemScreenLayout.kt", l = 93, m = "emit", v = 2)
public final class EmitContinuation extends jr.c_2 {

  public final SearchItemScreenEffectCollector<Object> collector;
  public int label;
  public Object result;

  public EmitContinuation(SearchItemScreenEffectCollector<Object> collector, hr.d_2<? super EmitContinuation> continuation) {
    super((hr.d_2) continuation);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object param) {
    this.result = param;
    // Sets the sign bit of label and keeps its lower bits as they were.
    this.label |= Integer.MIN_VALUE;
    return collector.delayAndDismiss(this);
  }
}
