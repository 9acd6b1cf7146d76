/*
 * Holds a work Scheduler, a RunnableScheduler timer and a map for pending runnables.
 * WorkScheduleRunnable uses its scheduler and TAG when it fires.
 */
package app.work;

import java.util.HashMap;

import app.logging.Logger;
import app.timing.RunnableScheduler;

public final class DelayedWorkTracker {
  public static final String TAG = Logger.makeTag("DelayedWorkTracker");
  public final Scheduler scheduler;
  public final RunnableScheduler timer;
  public final HashMap runnables;

  public DelayedWorkTracker(final Scheduler scheduler, final RunnableScheduler timer) {
    this.scheduler = scheduler;
    this.timer = timer;
    this.runnables = new HashMap<>();
  }
}
