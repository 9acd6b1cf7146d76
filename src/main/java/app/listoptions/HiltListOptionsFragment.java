/*
 * Wraps the fragment's context in an mn.g_2 and injects dependencies into the ListOptionsFragment
 * subclass once, from whichever of g0 or h0 runs first. initComponentContext builds the wrapper
 * lazily and stores the jn.a_2.a result for the base context. R() then returns that wrapper, and
 * n0 clones the layout inflater around a new mn.g_2. f() builds the mn.e_2 component manager once
 * under componentLock and delegates to it; its result is cast to ListOptionsFragmentInjector for
 * injection. The default view model factory is passed through ln.a_2.b.
 */
package app.listoptions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.w0_2;

import app.ui.compose.q2_2;

import pro.listy.presentation.listoptions.ListOptionsFragment;

public abstract class HiltListOptionsFragment extends b20.d_2 implements pn.c_2 {
   /**
    * Built once by initComponentContext and then reused for the life of the instance.
    */
   public mn.g_2 componentContext;
   /**
    * Volatile, so the unlocked null check in f() sees a manager that was fully built inside the
    * lock.
    */
   public volatile mn.e_2 componentManager;
   public boolean contextAvailable;
   public final Object componentLock;
   public boolean injected;

   public HiltListOptionsFragment() {
      this.contextAvailable = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   public final void initComponentContext() {
      if (this.componentContext == null) {
         Context context = super.R();
         this.componentContext = new mn.g_2(context, this);
         // Once this is true, R() keeps returning the wrapper even if the base context later reads
         // as null.
         this.contextAvailable = jn.a_2.a(super.R());
      }
   }

   @Override
   public final Context R() {
      // Returns null only when the base context is null and no wrapper was flagged available;
      // otherwise it builds the wrapper if needed and returns it.
      if (super.R() == null && !this.contextAvailable) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public final Object f() {
      // Double-checked locking: the first check skips the lock once a manager exists, and the
      // second check inside the lock stops two threads from each building one.
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new mn.e_2(this);
            }
         }
      }

      return this.componentManager.f();
   }

   @Override
   public final void g0(Activity activity) {
      // Marks the superclass attach step as done.
      b0_3 = true;
      mn.g_2 contextWrapper = this.componentContext;
      boolean sameActivity;
      // A null wrapper means this is the first attach, so it counts as the same activity. A
      // wrapper whose mn.e_2.b result is a different activity sends false, with the message, to
      // q2_2.c.
      if (contextWrapper != null && mn.e_2.b(contextWrapper) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      q2_2.c(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      // Both attach paths reach this point, and the flag keeps injection to one run.
      if (!this.injected) {
         this.injected = true;
         ((ListOptionsFragmentInjector)this.f()).inject((ListOptionsFragment)this);
      }
   }

   @Override
   public final w0_2.c_2 getDefaultViewModelProviderFactory() {
      return ln.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final void h0(Context context) {
      super.h0(context);
      this.initComponentContext();
      if (!this.injected) {
         this.injected = true;
         ((ListOptionsFragmentInjector)this.f()).inject((ListOptionsFragment)this);
      }

   }

   @Override
   public final LayoutInflater n0(Bundle bundle) {
      LayoutInflater inflater = super.n0(bundle);
      // Views inflated through the clone get an mn.g_2 built from the inflater and this fragment,
      // not the bare context.
      return inflater.cloneInContext(new mn.g_2(inflater, this));
   }
}
