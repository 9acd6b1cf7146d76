package app.listoptions;

import kotlin.Unit;

import app.state.q1_2;

import kotlin.jvm.functions.Function1;

import app.flow.w0_2;

/**
 * Handles a new Boolean from the public toggle. The value is written into state.isPublicFlow
 * first; then the handler either starts publishing through the reporter or passes the value to
 * onChanged.
 */
public final class ToggleHandler implements Function1 {
   public final q1_2 flagState;
   public final fo.i_2 reporter;
   public final Function1 onChanged;
   public final PublishListState state;

   public ToggleHandler(PublishListState state, q1_2 flagState, fo.i_2 reporter, Function1 onChanged) {
      this.state = state;
      this.flagState = flagState;
      this.reporter = reporter;
      this.onChanged = onChanged;
   }

   @Override
   public final Object invoke(Object value) {
      Boolean checked = (Boolean)value;
      boolean isChecked = checked;
      // flagState must hold a non-null Boolean, because unboxing null throws before isPublicFlow
      // is written.
      boolean flag = (Boolean)this.flagState.getValue();
      fo.i_2 reporter = this.reporter;
      PublishListState state = this.state;
      w0_2 flow = state.isPublicFlow;
      flow.getClass();
      flow.h((Object)null, checked);
      // Turning the toggle on without the flag goes through the reporter first.
      if (isChecked && !flag) {
         state.setPublishing(true);
         fo.i_2.a(reporter);
         Unit unit = Unit.INSTANCE;
      } else {
         // Covers turning the toggle off, and turning it on when the flag is already true. For
         // example, checked true with flag true calls onChanged(true) and leaves publishing
         // unchanged.
         this.onChanged.invoke(checked);
         Unit unit = Unit.INSTANCE;
      }

      return Unit.INSTANCE;
   }
}
