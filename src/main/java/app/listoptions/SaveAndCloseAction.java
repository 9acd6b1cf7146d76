package app.listoptions;

import kotlin.Unit;

import app.state.q1_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Saves the current text, then calls controller.t(false).
 */
public final class SaveAndCloseAction implements Function0 {
   public final c2.m_2 controller;
   public final Function1 onSave;
   public final q1_2 textState;

   public SaveAndCloseAction(Function1 onSave, c2.m_2 controller, q1_2 textState) {
      this.onSave = onSave;
      this.controller = controller;
      this.textState = textState;
   }

   @Override
   public final Object invoke() {
      // The text is read when invoke runs, not at construction, so onSave gets the latest value,
      // and it runs before controller.t(false).
      String text = (String)this.textState.getValue();
      this.onSave.invoke(text);
      this.controller.t(false);
      return Unit.INSTANCE;
   }
}
