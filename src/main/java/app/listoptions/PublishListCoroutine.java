/*
 * Coroutine body that settles a publish toggle from the current value of publishedFlow. A
 * z10.b_2.c_2 value marks state as publishing and, if draftFlow holds a non-null Boolean, passes
 * it to onPublished. A z10.b_2.a_2 value clears publishing and writes the isPublished value
 * captured at creation back into state.isPublicFlow. Any other value, null included, leaves state
 * alone. The body has no suspension points, so each run finishes in one invokeSuspend call.
 */
package app.listoptions;

import cr.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import ir.CoroutineSingletons;

import jr.DebugMetadata;
import jr.SuspendLambda;

import app.state.q1_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.flow.w0_2;

@DebugMetadata(
   c = "pro.listy.presentation.listoptions.ListOptionsLayoutKt$PublishListFeature$2$1",
   f = "ListOptionsLayout.kt",
   l = {},
   m = "invokeSuspend",
   v = 2
)
public final class PublishListCoroutine extends SuspendLambda implements Function2 {
   public final q1_2 draftFlow;
   public final boolean isPublished;
   public final Function1<Boolean, Unit> onPublished;
   public final q1_2 publishedFlow;
   public final PublishListState state;

   public PublishListCoroutine(PublishListState state, boolean isPublished, q1_2 publishedFlow, q1_2 draftFlow, Function1 onPublished, Continuation completion) {
      super(2, completion);
      this.state = state;
      this.isPublished = isPublished;
      this.publishedFlow = publishedFlow;
      this.draftFlow = draftFlow;
      this.onPublished = onPublished;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      PublishListState state = this.state;
      q1_2 publishedFlow = this.publishedFlow;
      // Copies every captured value into a fresh instance bound to the new completion.
      return (Continuation<Unit>)(Continuation)(new PublishListCoroutine(state, this.isPublished, publishedFlow, this.draftFlow, this.onPublished, completion));
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each start builds a new instance through create and runs it right away; the scope is only
      // cast.
      return ((PublishListCoroutine)(Object)this.create((uu.e0_2)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.b(result);
      z10.b_2 value = (z10.b_2)this.publishedFlow.getValue();
      boolean proceed = value instanceof z10.b_2.c_2;
      PublishListState state = this.state;
      if (proceed) {
         state.setPublishing(true);
         Boolean draft = (Boolean)this.draftFlow.getValue();
         // A null draft skips onPublished, but publishing stays set to true.
         if (draft != null) {
            this.onPublished.invoke(draft);
         }
      } else if (value instanceof z10.b_2.a_2) {
         // Reverts the toggle to the original value.
         state.setPublishing(false);
         Boolean published = this.isPublished;
         w0_2 flow = state.isPublicFlow;
         flow.getClass();
         // For example, with isPublished false captured, the toggle switched on and an a_2 result,
         // the flow goes back to false and publishing is cleared.
         flow.h((Object)null, published);
      }

      return Unit.INSTANCE;
   }
}
