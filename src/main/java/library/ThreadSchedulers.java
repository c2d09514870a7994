/*
 * Supplies a main-Looper scheduler, routed through AndroidSchedulerPlugins hooks at setup and on
 * every getMainThreadScheduler call.
 */
package library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class ThreadSchedulers {
   private static final TaskScheduler mainThreadScheduler = AndroidSchedulerPlugins.initMainThreadScheduler(new Callable<TaskScheduler>() {
      @Override
      public TaskScheduler call() throws Exception {
         return ThreadSchedulers.SchedulerHolder.scheduler;
      }
   });

   public static TaskScheduler getMainThreadScheduler() {
      return AndroidSchedulerPlugins.onMainThreadScheduler(mainThreadScheduler);
   }

   /**
    * The holder class loads only on first read, so the main-thread Handler is created lazily.
    */
   private static final class SchedulerHolder {
      static final TaskScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
   }
}
