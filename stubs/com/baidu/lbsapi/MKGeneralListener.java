// Stand-in for the Baidu panorama SDK's com.baidu.lbsapi.MKGeneralListener (no registry serves the Baidu SDK):
// the key-check callback of BMapManager.init.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
