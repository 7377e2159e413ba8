/*
 * Checks the place picker opened with selectType 2. The nearby search fails, shows a toast
 * starting 搜索失败 and keeps the bottom bar hidden; the test then hands the list one place through
 * setPoiList. Tapping that row's llDelete button, labelled 设为家, stores the place as home in
 * MapPreferences, sets RESULT_OK and finishes. The action_ok menu then returns the last tapped
 * place with result code 999.
 */
package com.lz.byyjj.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calleza.aikan.R;
import com.lz.byyjj.map.model.PoiBean;
import com.lz.byyjj.map.storage.MapPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Home/company selection: the map's nearby search (AMap, unreachable here) fails and says so; a listed place is saved or returned. */
@RunWith(RobolectricTestRunner.class)
public class SelectPoiActivityTest {

    @Test
    public void chosenPlaceIsSavedAsHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPoiActivity.class).putExtra("selectType", 2);
        SelectPoiActivity activity = Robolectric.buildActivity(SelectPoiActivity.class, intent).setup().get();
        // Waits up to about 15 seconds (300 rounds of 50 ms, idling the main looper each time) for
        // the failure toast to appear.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("搜索失败"));
        assertEquals(View.GONE, activity.viewBinding.layBottom.getVisibility());

        // the map hands its nearby places to the list
        List<PoiBean> places = new ArrayList<>();
        PoiBean place = new PoiBean();
        place.setName("Office Park");
        place.setAddress("1 Main St");
        place.setLatitude(39.91);
        place.setLongitude(116.40);
        places.add(place);
        // The list is fed the way the map hands it nearby places; the result layout is expected to
        // become visible.
        activity.setPoiList(0, places);
        assertEquals(View.VISIBLE, activity.viewBinding.layResult.getVisibility());

        View list = activity.viewBinding.recyclerView;
        // Measured and laid out at 1080 by 1920 so the RecyclerView creates its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView choose = activity.viewBinding.recyclerView.getChildAt(0).findViewById(R.id.llDelete);
        assertEquals("设为家", choose.getText().toString());
        choose.performClick();
        assertEquals("Office Park", MapPreferences.getHomePoi().getName());
        assertEquals(39.91, MapPreferences.getHomePoi().getLatitude(), 1e-9);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // the confirm menu hands back the place last tapped in the list
        activity.viewBinding.recyclerView.getChildAt(0).performClick();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_ok));
        // 999 replaces the RESULT_OK set by the earlier save, because the last setResult call
        // wins.
        assertEquals(999, shadowOf(activity).getResultCode());
        assertEquals("Office Park", ((PoiBean) shadowOf(activity).getResultIntent().getParcelableExtra("poi")).getName());
    }
}
