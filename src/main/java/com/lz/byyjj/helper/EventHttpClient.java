package com.lz.byyjj.helper;

import com.lz.byyjj.event.BaseMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.s;

public class EventHttpClient {
    private s buildCacheControl() {
        s.a builder = new s.a();
        return builder.e();
    }

    public static EventHttpClient getInstance() {
        return SingletonHolder.instance;
    }

    private OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.d(40L, timeUnit);
        builder.k(40L, timeUnit);
        builder.m(40L, timeUnit);
        return builder.c();
    }

    public void fetchAndPost(String str, final BaseMessageEvent baseMessageEvent) {
        OkHttpClient client = createClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.j(str);
        requestBuilder.e(buildCacheControl());
        client.newCall(requestBuilder.b()).enqueue(new Callback() {
            private void postEvent() {
                EventBus.getDefault().l(baseMessageEvent);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.r()) {
                        baseMessageEvent.result = response.body().string();
                        baseMessageEvent.success = true;
                    }
                    postEvent();
                } catch (Exception e) {
                    postEvent();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                postEvent();
            }
        });
    }

    private static class SingletonHolder {
        private static EventHttpClient instance = new EventHttpClient();
    }

    private EventHttpClient() {
        new com.google.gson.e();
    }
}
