/*
 * Tests the compass screen by launching CompassActivity and reading the CompassFragment placed in
 * android.R.id.content. start configures the location and sensor shadows first, so start must run
 * before send, text, dial or tapLock, which all use the fields it fills. Sensor readings go
 * through ShadowSensorManager to the listeners the fragment registered. Location text comes either
 * from the static MyApplication.poiBean or from a mocked AMapLocationClient, and the tests advance
 * the main looper clock to reach the two-second refresh.
 */
package com.lz.byyjj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.calleza.aikan.R;
import com.lz.byyjj.activity.CompassActivity;
import com.lz.byyjj.base.MyApplication;
import com.lz.byyjj.map.dialog.CommonDialog;
import com.lz.byyjj.wiget.CompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompassFragmentTest {
    private CompassActivity activity;
    private CompassFragment fragment;
    private ShadowSensorManager sensors;
    /**
     * Shadow sensors registered in start, so the fragment finds an orientation and a pressure
     * sensor when it asks SensorManager.
     */
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    private final Sensor pressure = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);

    private void start(boolean gps) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Both the location switch and the GPS provider follow gps. False leads to the
        // open-settings dialog.
        location.setLocationEnabled(gps);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(orientation);
        sensors.addSensor(pressure);
        activity = Robolectric.buildActivity(CompassActivity.class).setup().get();
        // Idling runs work still posted on the main looper before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (CompassFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void send(Sensor sensor, float value) {
        // Only values[0] carries the reading: the azimuth for orientation, hPa for pressure.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{value, 0, 0}).build());
    }

    private String text(int id) {
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    private CompassView dial() {
        return fragment.rootView.findViewById(R.id.compassView);
    }

    private void tapLock() {
        long now = SystemClock.uptimeMillis();
        // In the 600-pixel dial, x = 599 and y = 0 is the top-right corner, where the lock text
        // sits. The dial must be measured first, and a single ACTION_DOWN is expected to toggle
        // the lock.
        dial().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 599, 0, 0));
    }

    @Test
    public void sensorsDriveTextAndDialAndLockFreezesThem() {
        start(true);
        send(orientation, 45f);
        assertEquals("东北45°", text(R.id.tvDirection));
        assertEquals(45f, dial().getDegree(), 0f);
        send(pressure, 1013.254f);
        // 1013.254 is shown with two decimals as 1013.25.
        assertEquals("气压 1013.25hPa", text(R.id.tvAirPressure));

        // a tap on the lock text (top right) freezes text and dial; a second tap frees them
        int exactly600 = View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY);
        dial().measure(exactly600, exactly600);
        List<Boolean> locks = new ArrayList<>();
        dial().setLockListener(locks::add);
        tapLock();
        assertTrue(dial().isLock());
        send(orientation, 180f);
        assertEquals("东北45°", text(R.id.tvDirection));
        assertEquals(45f, dial().getDegree(), 0f);

        tapLock();
        send(orientation, 200f);
        assertEquals("南200°", text(R.id.tvDirection));
        assertEquals(Arrays.asList(true, false), locks);
    }

    @Test
    public void locationTextEveryTwoSeconds() {
        // poiBean is shared static state, and it is set before start so the first render uses it.
        // 39.9075 gives 39°, 0.9075 × 60 = 54.45 gives 54', and 0.45 × 60 = 27 gives 27". The
        // negative longitude -116.5 shows as west 116°30'0".
        MyApplication.poiBean.setAddress("A street");
        MyApplication.poiBean.setLatitude(39.9075);
        MyApplication.poiBean.setLongitude(-116.5);
        start(true);
        assertEquals("A street", text(R.id.tvAddress));
        assertEquals("北纬 39°54'27\"", text(R.id.tvLatitude));
        assertEquals("西经 116°30'0\"", text(R.id.tvLongitude));
        assertEquals("海拔 0米", text(R.id.tvAltitude));

        MyApplication.poiBean.setLatitude(-10);
        MyApplication.poiBean.setLongitude(0);
        // At 1900 ms nothing has refreshed yet. The further 100 ms reaches the two-second tick,
        // which picks up -10 as south 10°0'0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("北纬 39°54'27\"", text(R.id.tvLatitude));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("南纬 10°0'0\"", text(R.id.tvLatitude));
        // exactly 0 has no hemisphere
        assertEquals("0°0'0\"", text(R.id.tvLongitude));
    }

    @Test
    public void ownLocationFixShowsAfterTwoSecondsAndAFailedOneIsIgnored() {
        // Every AMapLocationClient built inside the block is a mock. The fragment's client is
        // therefore constructed().get(0), and the listener it set can be captured and called by
        // hand.
        try (MockedConstruction<AMapLocationClient> clients = Mockito.mockConstruction(AMapLocationClient.class)) {
            start(true);
            AMapLocationClient client = clients.constructed().get(0);
            Mockito.verify(client).startLocation();
            ArgumentCaptor<AMapLocationListener> listener = ArgumentCaptor.forClass(AMapLocationListener.class);
            Mockito.verify(client).setLocationListener(listener.capture());

            listener.getValue().onLocationChanged(fix(0, "Harbour Road", -33.8568, 151.2153, 58.6));
            // The fix with error code 12 must not replace the good fix delivered just before it.
            listener.getValue().onLocationChanged(fix(12, "Nowhere", 1, 1, 1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals("Harbour Road", text(R.id.tvAddress));
        // -33.8568 gives 33°, then 0.8568 × 60 = 51.408 gives 51', and 0.408 × 60 = 24.48 gives
        // 24". The altitude 58.6 is shown rounded, as 59.
        assertEquals("南纬 33°51'24\"", text(R.id.tvLatitude));
        assertEquals("东经 151°12'55\"", text(R.id.tvLongitude));
        assertEquals("海拔 59米", text(R.id.tvAltitude));
    }

    private static AMapLocation fix(int errorCode, String address, double lat, double lng, double altitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(errorCode);
        location.setAddress(address);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAltitude(altitude);
        return location;
    }

    @Test
    public void gpsOffAsksToOpenSettings() {
        start(false);
        // With GPS off, the launch must show CommonDialog. Its OK button must open the location
        // source settings.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertEquals("提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text1)).getText().toString());
        assertEquals("您的GPS未打开，不能进行定位，请打开GPS",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, intent.getAction());
    }

    @Test
    public void directionSectorsAndChangeThresholds() {
        start(true);
        // These pairs pin the edges of the sectors. 22.5 and 337.5 still count as north, 67.5 as
        // northeast, 157.5 as southeast and 292.5 as west. 23.5 is already northeast and 336
        // northwest.
        float[] azimuths = {10f, 22.5f, 23.5f, 67.5f, 112f, 157.5f, 200f, 247f, 292.5f, 337.5f, 336f};
        String[] words = {"北", "北", "东北", "东北", "东", "东南", "南", "西南", "西", "北", "西北"};
        for (int i = 0; i < azimuths.length; i++) {
            send(orientation, azimuths[i]);
            // The failure message is the azimuth. The expected text is the word plus the rounded
            // degree, so 22.5 gives "北23°".
            assertEquals(azimuths[i] + "", words[i] + Math.round(azimuths[i]) + "°", text(R.id.tvDirection));
        }
        // a turn that rounds to 0 degrees is skipped
        send(orientation, 336.3f);
        assertEquals("西北336°", text(R.id.tvDirection));
        // The skipped 336.3 leaves the dial at 336 as well as the text. The later 337.4, 1.4 away,
        // rounds to a change and is shown.
        assertEquals(336f, dial().getDegree(), 0f);
        send(orientation, 337.4f);
        assertEquals("西北337°", text(R.id.tvDirection));

        // a pressure change that rounds to 0 at two decimals is skipped
        send(pressure, 1000.001f);
        send(pressure, 1000.004f);
        // 1000.001 and 1000.004 both round to 1000.00. The first sets the text and the second is
        // skipped, and the value is printed as 1000.0.
        assertEquals("气压 1000.0hPa", text(R.id.tvAirPressure));
        send(pressure, 1000.02f);
        // 1000.02 differs by 0.02 after rounding, so the text updates.
        assertEquals("气压 1000.02hPa", text(R.id.tvAirPressure));
    }
}
