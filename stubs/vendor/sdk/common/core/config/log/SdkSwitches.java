// Stand-in for vendor.sdk.common.core.config.log.SdkSwitches (an SDK's log switches, not served by any registry): keeps the two switches.
package vendor.sdk.common.core.config.log;

public class SdkSwitches {

    private static boolean logEnabled;
    private static boolean debugEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
