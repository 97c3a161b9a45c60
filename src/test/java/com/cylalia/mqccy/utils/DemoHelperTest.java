/*
 * Checks that, with no licence certificate among the assets, DemoHelper loads an empty PEM and
 * CertUtil reads no certificate info from it. A device-id request then hands its listener exactly
 * one map, and that map is null.
 */
package com.cylalia.mqccy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoHelperTest {
    /** Job 3: no certificate ships, the licence check refuses and no id is handed on. */
    @Test
    public void noCertificateRefusedAndNoIdHandedOn() {
        Context ctx = RuntimeEnvironment.getApplication();
        String pem = DemoHelper.loadPemFromAssetFile(ctx, "com.cymss.cyms.cert.pem");
        assertEquals("", pem);
        assertNull(CertUtil.getCertInfo(pem));

        final List<HashMap> handed = new ArrayList<>();
        new DemoHelper(new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(HashMap map) {
                handed.add(map);
            }
        }, "msaoaidsec").getDeviceIdsWithRequestPermission(ctx, true, false, false);
        // Idling the main looper runs anything DemoHelper posted there, so the count is checked
        // only after any posted delivery.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handed.size());
        assertNull(handed.get(0));
    }
}
