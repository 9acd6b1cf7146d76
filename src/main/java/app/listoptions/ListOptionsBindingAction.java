package app.listoptions;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Stores the arguments of one ListSettingsScreenKt section call so it can run again with a new
 * composer; invoke only casts its Integer argument and returns Unit.
 */
public final class ListOptionsBindingAction implements Function2 {
   public final boolean enabled;
   public final int flags;
   public final b30.a_2 source;
   public final PublishListState state;
   public final String title;
   public final Function1 onChange;

   public ListOptionsBindingAction(boolean enabled, Function1 onChange, String title, b30.a_2 source, PublishListState state, int flags) {
      this.enabled = enabled;
      this.onChange = onChange;
      this.title = title;
      this.source = source;
      this.state = state;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      k1.m_2 composer = (k1.m_2)composerArg;
      ((Integer)changedArg).getClass();
      // The low bit of the stored flags is set before c3.e_2.m; for example, flags 6 is passed as
      // c3.e_2.m(7).
      ListSettingsScreenKt.GoogleSignInSection(this.enabled, this.onChange, this.title, this.source, this.state, composer, c3.e_2.m(this.flags | 1));
      return Unit.INSTANCE;
   }
}
