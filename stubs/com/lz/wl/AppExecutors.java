// Stand-in for the maker's client library com.lz.wl (not served by any registry): runs blocking work off the main thread.
package com.lz.wl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "network-io");
        thread.setDaemon(true);
        return thread;
    });

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
