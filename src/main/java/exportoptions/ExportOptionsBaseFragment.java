/*
 * Gives a fragment its own wrapped Context and injects its dependencies once, on attach. R builds
 * componentContext lazily, f creates the shared componentManager under a lock, and both attach
 * overrides cast its component to ExportOptionsInjector. The injected flag ensures that only one
 * of the two attach overrides injects. The layout inflater and the view model factory are wrapped
 * as well.
 */
package exportoptions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.compose.q2_2;

import pro.listy.presentation.exportoptions.ExportOptionsFragment;

public abstract class ExportOptionsBaseFragment extends b20.d_2 implements pn.c_2 {
   public mn.g_2 componentContext;
   public boolean needsWrappingContext = false;
   public volatile mn.e_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   /**
    * Builds componentContext only once, from the superclass context at that moment, and stores
    * jn.a_2.a's answer for that context in needsWrappingContext.
    */
   public final void ensureComponentContext() {
      if (componentContext == null) {
         componentContext = new mn.g_2(super.R(), this);
         boolean wrapped = jn.a_2.a(super.R());
         needsWrappingContext = wrapped;
      }
   }

   @Override
   public final Context R() {
      // With no superclass context and no wrapping recorded, null is returned and no wrapper is
      // built.
      if (super.R() == null && !needsWrappingContext) {
         return null;
      }
      ensureComponentContext();
      return componentContext;
   }

   @Override
   public final Object f() {
      // Double-checked locking: the volatile field lets the unlocked read see a fully built
      // manager, and the lock stops two threads from each creating one.
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = new mn.e_2(this);
            }
         }
      }

      return componentManager.f();
   }

   @Override
   public final void g0(Activity activity) {
      b0_3 = true;
      mn.g_2 context = componentContext;
      boolean sameActivity;
      // A stored context tied to a different activity makes sameActivity false, and that result
      // goes to q2_2.c with the retained-fragment message.
      if (context != null && mn.e_2.b(context) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      q2_2.c(
         sameActivity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      ensureComponentContext();
      // The cast succeeds only when the concrete subclass is ExportOptionsFragment.
      if (!injected) {
         injected = true;
         Object component = f();
         ((ExportOptionsInjector)component).injectExportOptions((ExportOptionsFragment)this);
      }
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return ln.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void h0(Context context) {
      super.h0(context);
      ensureComponentContext();
      if (!injected) {
         injected = true;
         Object component = f();
         ((ExportOptionsInjector)component).injectExportOptions((ExportOptionsFragment)this);
      }
   }

   @Override
   public final LayoutInflater n0(Bundle savedInstanceState) {
      LayoutInflater inflater = super.n0(savedInstanceState);
      mn.g_2 wrapper = new mn.g_2(inflater, this);
      // Cloning the inflater with the wrapper makes views inflated through it receive the wrapper
      // as their Context.
      return inflater.cloneInContext(wrapper);
   }
}
