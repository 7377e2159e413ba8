// Stand-in for the Baidu map SDK's com.baidu.mapapi.CoordType (no registry serves the Baidu SDK):
// the coordinate system the SDK takes its points in.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
