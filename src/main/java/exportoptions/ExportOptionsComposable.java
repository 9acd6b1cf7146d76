/*
 * Lambda with a composer and changed-flags argument that renders the export options layout from
 * the enabled state and two callbacks it captured.
 */
package exportoptions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ExportOptionsComposable implements Function2 {
   public final boolean enabled;
   public final Function0 first;
   public final Function0 second;

   /**
    * The flags argument is not stored; only enabled and the two callbacks reach render.
    */
   public ExportOptionsComposable(boolean enabled, Function0 first, Function0 second, int flags) {
      this.enabled = enabled;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Composer composerState = (Composer)composer;
      // The flags passed are always RecomposeScopeImplKt.updateChangedFlags(1), whatever changed and flags hold.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
      ExportOptionsLayoutHelper.render(enabled, this.first, this.second, composerState, updatedFlags);
      // Returning Unit.INSTANCE satisfies the Function2 contract, since rendering produces no
      // value.
      return Unit.INSTANCE;
   }
}
