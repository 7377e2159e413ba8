// Stand-in for the Baidu panorama SDK's com.baidu.lbsapi.BMapManager (no registry serves the Baidu SDK):
// the panorama engine's manager; there is no engine and no key server, so init has nothing to check
// and never calls the listener back.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
