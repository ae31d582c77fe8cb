/*
 * Checks that, with the plugin's secret key empty, both conversions of QNWiFiInfo to the scale's
 * Wi-Fi info pass that empty key on as the encryption rather than putting another key in its
 * place.
 */
package com.dravanex.qnscaleplugin.model;

import static org.junit.Assert.assertEquals;

import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnscaleplugin.ScaleEvents;
import com.dravanex.qnscaleplugin.utils.ConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QNWiFiInfoTest {

    @Test
    public void theScaleGetsTheAppsOwnSecretKeyAndNoBuiltInOneInPlaceOfAnEmptyKey() {
        QNPlugin plugin = ScaleEvents.initialisedPlugin();
        QNWiFiInfo wifi = new QNWiFiInfo();
        wifi.setSsid("home");
        assertEquals("", plugin.getDockerSecretKey());
        assertEquals("", ConvertUtils.buildWspWifiInfo(plugin, wifi).getEncryption());
        assertEquals("", wifi.convertToLibWsp(plugin).getEncryption());
    }
}
