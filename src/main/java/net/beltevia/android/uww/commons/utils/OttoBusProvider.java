package net.beltevia.android.uww.commons.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The one event bus of the process. Events posted from a worker thread are delivered on the main
 * thread, where the subscribers update views.
 */
public class OttoBusProvider {

    private static final Bus BUS = new MainThreadBus();

    public static Bus getInstance() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {

        MainThreadBus() {
            // ANY, because post moves posts from other threads onto the main thread instead of
            // refusing them.
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // From a worker thread, delivery is later: post returns before subscribers run on
                // a later pass of the main loop.
                new Handler(Looper.getMainLooper()).post(new PostRunnable(this, event));
            }
        }
    }

    private static class PostRunnable implements Runnable {
        private final Bus bus;
        private final Object event;

        PostRunnable(Bus bus, Object event) {
            this.bus = bus;
            this.event = event;
        }

        @Override
        public void run() {
            bus.post(event);
        }
    }
}
