package com.lz.byyjj.event;

import com.lz.wl.DataResponse;
import com.lz.wl.PagedList;
import com.lz.wl.common.vo.Panorama;
import com.lz.wl.common.vo.StreetView;

/**
 * Answers of the street-view screens' requests.
 */
public class StreetMessageEvent {

    /**
     * One page of the street-view list; response is set on failure too.
     */
    public static class StreetViewListMessageEvent {
        public boolean success;
        public DataResponse<PagedList<StreetView>> response;
    }

    /**
     * One page of the VR panorama list; response is set on failure too.
     */
    public static class PanoramaListMessageEvent {
        public boolean success;
        public DataResponse<PagedList<Panorama>> response;
    }

    /**
     * Answer of the street-view query by coordinates: result holds the reply's JSON text.
     */
    public static class BaiduLocationMessageEvent extends BaseMessageEvent {
    }
}
