/*
 * Runnable whose behavior is chosen by target. With 0 it logs a WorkSpec id and hands the spec to
 * a DelayedWorkTracker's scheduler. With 1 it logs a fixed billing result through
 * BillingEventLogger and passes that result to the c_2 callback with null. The kind and spec
 * fields hold different types per constructor, so run casts them according to target.
 */
package app.work;

import app.billing.BillingEventLogger;
import app.logging.Logger;
import app.workspec.WorkSpec;

public final class WorkScheduleRunnable implements Runnable {
  public final Object kind;
  public final Object spec;
  public final int target;

  public WorkScheduleRunnable(final DelayedWorkTracker delayedWorkTracker, final WorkSpec workSpec) {
    this.kind = delayedWorkTracker;
    this.spec = workSpec;
    this.target = 0;
  }

  /**
   * Here spec holds the logger and kind the callback, the reverse of the first constructor's
   * order.
   */
  public WorkScheduleRunnable(final BillingEventLogger eventLogger, final com.revenuecat.purchases.google.usecase.c_2 callback) {
    this.target = 1;
    this.spec = eventLogger;
    this.kind = callback;
  }

  @Override
  public void run() {
    switch (target) {
      case 0:
        {
          Logger logger = Logger.get();
          String tag = DelayedWorkTracker.TAG;
          WorkSpec workSpec = (WorkSpec) this.spec;
          logger.debug(tag, "Scheduling work " + workSpec.id);
          ((DelayedWorkTracker) kind).scheduler.schedule(workSpec);
          return;
        }
      default:
        {
          com.android.billingclient.api.a_2 result = com.android.billingclient.api.c_2.k;
          ((BillingEventLogger) this.spec).logResult(24, 13, result);
          ((com.revenuecat.purchases.google.usecase.c_2) kind).a(result, null);
          return;
        }
    }
  }
}
