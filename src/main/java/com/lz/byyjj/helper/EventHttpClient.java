/*
 * Runs asynchronous HTTP GETs with OkHttp and reports each outcome by posting the caller's
 * BaseMessageEvent on the default EventBus. A single instance is created lazily through the holder
 * class. Each fetchAndPost call builds a fresh client with 40-second timeouts, and it sets result
 * and success only on a successful response. The same event object is posted whether the call
 * succeeds, fails or throws while reading the body. Subscribers must therefore check success, and
 * the post comes from OkHttp's callback thread.
 */
package com.lz.byyjj.helper;

import com.lz.byyjj.event.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventHttpClient {
    private CacheControl buildCacheControl() {
        // An empty builder adds no cache directives of its own.
        return new CacheControl.Builder().build();
    }

    public static EventHttpClient getInstance() {
        return SingletonHolder.instance;
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(40L, timeUnit);
        builder.readTimeout(40L, timeUnit);
        builder.writeTimeout(40L, timeUnit);
        return builder.build();
    }

    public void fetchAndPost(String url, final BaseMessageEvent baseMessageEvent) {
        // Because each request gets a new OkHttpClient, calls share no connection pool or
        // dispatcher.
        OkHttpClient client = createClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.cacheControl(buildCacheControl());
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            private void postEvent() {
                EventBus.getDefault().post(baseMessageEvent);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is read in full before success is set, so a read failure leaves
                        // success as it was.
                        baseMessageEvent.result = response.body().string();
                        baseMessageEvent.success = true;
                    }
                    postEvent();
                } catch (Exception e) {
                    postEvent();
                } finally {
                    // Closing in finally releases the connection whether or not the body was read.
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                postEvent();
            }
        });
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which happens on the first getInstance
         * call.
         */
        private static EventHttpClient instance = new EventHttpClient();
    }

    private EventHttpClient() {
    }
}
