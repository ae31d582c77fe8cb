/*
 * Checks that setScalePlugin accepts an initialised QNPlugin, after which the wsp, normal and va
 * managers are available, and that it refuses null or an uninitialised plugin with
 * NOT_INITIALIZED_PLUGIN.
 */
package com.dravanex.qnscaleplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dravanex.qnplugin.QNPlugin;
import com.dravanex.qnplugin.constant.ResponseCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QNScalePluginTest {

    @Test
    public void setScalePluginTakesOnlyAnInitialisedPlugin() {
        // The initialised plugin comes from the shared helper, authorised for the four test
        // models.
        assertEquals(ResponseCode.SUCCESS.getCode(), QNScalePlugin.setScalePlugin(ScaleEvents.initialisedPlugin()));
        assertNotNull(QNScalePlugin.getWspManager());
        assertNotNull(QNScalePlugin.getNormalScaleManager());
        assertNotNull(QNScalePlugin.getVaScaleManager());

        assertEquals(ResponseCode.NOT_INITIALIZED_PLUGIN.getCode(), QNScalePlugin.setScalePlugin(null));
        assertEquals(ResponseCode.NOT_INITIALIZED_PLUGIN.getCode(), QNScalePlugin.setScalePlugin(new QNPlugin()));
    }
}
