// Stand-in for the maker's client library com.lz.wl (not served by any registry): hands out the service objects. The only service is
// the device-local stand-in of the maker's server (common.LocalCommonApiService); setService lets test
// code put another instance in its place.
package com.lz.wl;

import com.lz.wl.common.CommonApiService;
import com.lz.wl.common.LocalCommonApiService;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    private final Map<Class<?>, Object> services = new HashMap<>();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null && type == CommonApiService.class) {
            service = new LocalCommonApiService(CacheUtils.getContext());
            services.put(type, service);
        }
        return type.cast(service);
    }

    /** Test code only: puts service in place of the one answering for type; null goes back to the stand-in. */
    public synchronized <T> void setService(Class<T> type, T service) {
        services.put(type, service);
    }

    synchronized void reset() {
        services.clear();
    }
}
