/*
 * Decides how many threads parallel work may use, starting from the processor count and cutting it
 * for thermal status, low memory and battery saver. getCoreCount reads availableProcessors once
 * and caches it, while getThreadLimit queries PowerManager and ActivityManager on every call. For
 * example, 8 cores give 8 when the device is cool, 4 at moderate heat, and 1 when it is severe or
 * hotter, or whenever memory is low or power save is on.
 */
package app.data.repository;

import android.app.ActivityManager;
import android.os.PowerManager;

import android.content.Context;
import app.importers.ParallelismProvider;
import app.importers.ThermalStatus;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ThermalThreadLimiter implements ParallelismProvider {
   public final Context context;
   /**
    * Lazy, so availableProcessors is asked once, on first use, and the value is reused after that.
    */
   public final Lazy coreCount;

   public ThermalThreadLimiter(Context context) {
      super();
      this.context = context;
      this.coreCount = kotlin.LazyKt.lazy(new Function0<Integer>() {
         @Override
         public final Integer invoke() {
            return Runtime.getRuntime().availableProcessors();
         }
      });
   }

   @Override
   public final int getCoreCount() {
      return ((Number)this.coreCount.getValue()).intValue();
   }

   @Override
   public final int getThreadLimit() {
      int cores = this.getCoreCount();
      Object service = this.context.getSystemService("power");
      boolean isPowerManager = service instanceof PowerManager;
      PowerManager powerSaveManager = null;
      PowerManager thermalManager;
      if (isPowerManager) {
         thermalManager = (PowerManager)service;
      } else {
         thermalManager = null;
      }

      Integer thermal;
      if (thermalManager != null) {
         // Without a PowerManager, thermal stays null, which later counts as no throttling.
         thermal = thermalManager.getCurrentThermalStatus();
      } else {
         thermal = null;
      }

      // Maps PowerManager thermal status codes onto the coarser ThermalStatus levels
      ThermalStatus status;
      // Codes 0 and 1, and any null or unlisted code, fall to NONE, so an unrecognised state never
      // lowers the limit.
      if (thermal != null && (thermal == 0 || thermal == 1)) {
         status = ThermalStatus.NONE;
      } else if (thermal != null && thermal == 2) {
         status = ThermalStatus.MODERATE;
      } else if (thermal != null && thermal == 3) {
         status = ThermalStatus.SEVERE;
      } else if (thermal != null && (thermal == 4 || thermal == 5 || thermal == 6)) {
         status = ThermalStatus.CRITICAL;
      } else {
         status = ThermalStatus.NONE;
      }

      service = this.context.getSystemService("activity");
      ActivityManager activityManager;
      if (service instanceof ActivityManager) {
         activityManager = (ActivityManager)service;
      } else {
         activityManager = null;
      }

      boolean lowMemory;
      // Without an ActivityManager, the device is treated as not low on memory.
      if (activityManager == null) {
         lowMemory = false;
      } else {
         ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
         activityManager.getMemoryInfo(memoryInfo);
         lowMemory = memoryInfo.lowMemory;
      }

      service = this.context.getSystemService("power");
      if (service instanceof PowerManager) {
         powerSaveManager = (PowerManager)service;
      }

      boolean powerSave = false;
      if (powerSaveManager != null) {
         powerSave = powerSaveManager.isPowerSaveMode();
      }

      // Low memory or power save overrides the thermal status and forces a single thread.
      if (!lowMemory && !powerSave) {
         int limit;
         switch(status) {
         case CRITICAL:
         case SEVERE:
            limit = 1;
            break;
         case MODERATE:
            // Integer halving gives 0 on a single core, hence the floor of 1; with 5 cores the
            // result is 2.
            limit = cores / 2;
            if (limit < 1) {
               limit = 1;
            }
            break;
         case NONE:
            limit = cores;
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }

         // Clamps the result to between 1 and the core count before it is returned.
         limit = RangesKt.coerceIn(limit, 1, cores);
         return limit;
      } else {
         return 1;
      }
   }
}
