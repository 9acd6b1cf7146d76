package exportoptions;

import cr.f0_2;

import app.state.m_2;

import sr.p_2;

public final class ExportOptionsComposable implements p_2 {
   public final boolean enabled;
   public final sr.a_2 first;
   public final sr.a_2 second;

   public ExportOptionsComposable(boolean enabled, sr.a_2 first, sr.a_2 second, int flags) {
      this.enabled = enabled;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      m_2 composerState = (m_2)composer;
      // The flags passed are always c3.e_2.m(1), whatever changed and flags hold.
      int updatedFlags = c3.e_2.m(1);
      // Renders with the enabled value and both actions.
      ExportOptionsLayoutHelper.render(enabled, this.first, this.second, composerState, updatedFlags);
      return f0_2.a;
   }
}
