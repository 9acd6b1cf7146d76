package app.listoptions;

import androidx.lifecycle.z_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Replays one ListSettingsScreenKt.ListSettingsScreen call with the stored enabled flag, the z_2
 * owner, three callbacks and the dismissible flag.
 */
public final class StateBindingAction implements Function2 {
   public final boolean dismissible;
   public final boolean enabled;
   public final Function1 onChange;
   public final Function1 onDismiss;
   public final Function1 onSave;
   /**
    * Passed to the screen as the same reference the caller supplied.
    */
   public final z_2 owner;

   public StateBindingAction(boolean enabled, z_2 owner, Function1 onChange, Function1 onSave, Function1 onDismiss, boolean dismissible, int changed) {
      this.enabled = enabled;
      this.owner = owner;
      this.onChange = onChange;
      this.onSave = onSave;
      this.onDismiss = onDismiss;
      this.dismissible = dismissible;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      k1.m_2 composer = (k1.m_2)composerArg;
      ((Integer)changedArg).getClass();
      // The trailing flag argument is fixed at c3.e_2.m(1). The Integer argument is only cast and
      // is otherwise unused.
      ListSettingsScreenKt.ListSettingsScreen(this.enabled, this.owner, this.onChange, this.onSave, this.onDismiss, this.dismissible, composer, c3.e_2.m(1));
      return Unit.INSTANCE;
   }
}
