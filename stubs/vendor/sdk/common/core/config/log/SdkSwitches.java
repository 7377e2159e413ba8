// Stand-in for vendor.sdk.common.core.config.log.SdkSwitches (an SDK's log switches, not served by any registry): takes the two switches; no SDK here reads them.
package vendor.sdk.common.core.config.log;

public class SdkSwitches {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setDebugEnabled(boolean enabled) {
    }
}
