/*
 * Both methods share one pattern: a Runnable on AppExecutors.runNetworkIO gets CommonApiService
 * from the HttpUtils singleton and calls the matching list endpoint. It then writes response and
 * success into the caller's event object and posts that same object on the default EventBus.
 * Callers learn the result only by subscribing to the event type.
 */
package com.lz.byyjj.data;

import com.lz.byyjj.event.StreetMessageEvent;
import com.lz.wl.AppExecutors;
import com.lz.wl.DataResponse;
import com.lz.wl.HttpUtils;
import com.lz.wl.common.CommonApiService;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads one page of the street-view or VR panorama list from the service on the network thread and
 * posts the given event with the answer; a failed call posts success false with an empty response.
 */
public class ListDataLoader {

    /**
     * The caller's event is filled in on the network thread, so one instance shared by overlapping
     * calls gets overwritten.
     */
    public static void loadStreetViewList(final String keyword, final boolean foreign, final int page, final int size, final StreetMessageEvent.StreetViewListMessageEvent event) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
                    event.response = service.streetViewList(keyword, foreign, page, size);
                    // success follows the response's own flag, so a call that returns without
                    // throwing can still post false.
                    event.success = event.response.success();
                } catch (Exception e) {
                    e.printStackTrace();
                    event.response = new DataResponse<>();
                    event.success = false;
                }
                // Sits outside the try, so the event is posted after success and failure alike,
                // from the network thread.
                EventBus.getDefault().post(event);
            }
        });
    }

    public static void loadPanoramaList(final String keyword, final boolean foreign, final int page, final int size, final StreetMessageEvent.PanoramaListMessageEvent event) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
                    event.response = service.panoramaList(keyword, foreign, page, size);
                    event.success = event.response.success();
                } catch (Exception e) {
                    e.printStackTrace();
                    event.response = new DataResponse<>();
                    event.success = false;
                }
                EventBus.getDefault().post(event);
            }
        });
    }
}
