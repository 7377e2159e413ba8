// Stand-in for the maker's client library com.lz.wl (not served by any registry): the Application base class.
package com.lz.wl;

import android.app.Application;

public class NetApplication extends Application {
}
