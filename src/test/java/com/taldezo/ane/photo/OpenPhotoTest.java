/*
 * Checks that OtherOpenPhoto opens OpenPhotoActivity, which starts an ACTION_PICK intent. A chosen
 * URI must reach ActionScript as OpenPhotoResult and a pick with no choice as OpenPhotoCancel, and
 * the activity must close either way.
 */
package com.taldezo.ane.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.taldezo.ane.AgoraANEExtension;
import com.taldezo.example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenPhotoTest {

    private final Host host = new Host();

    @Before
    public void start() throws Exception {
        host.start(new AgoraANEExtension());
    }

    @Test
    public void theChosenImageOrACancelReachesAS() throws Exception {
        host.call("OtherOpenPhoto");
        assertTrue(host.screen() instanceof OpenPhotoActivity);
        assertEquals(Intent.ACTION_PICK, host.picker.getAction());
        host.pick("content://media/external/images/media/7");
        assertTrue(host.events().contains("status: OpenPhotoResult | content://media/external/images/media/7"));
        assertNull(host.screen());
        // A second pick works after the first one closed the screen.
        host.call("OtherOpenPhoto");
        host.pick(null);
        assertTrue(host.events().contains("status: OpenPhotoCancel | OpenPhotoCancel"));
        assertNull(host.screen());
    }
}
