package com.lz.byyjj.helper;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AssetReaderTest {
    @Test
    public void readsBundledAssetAndNullForMissing() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AssetReader.readAsset(app, "probe.txt").contains("probe"));
        assertNull(AssetReader.readAsset(app, "no-such-file"));
    }
}
