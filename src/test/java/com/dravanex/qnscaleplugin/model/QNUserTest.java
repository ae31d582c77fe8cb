/*
 * Checks the range rules of QNUser.build and QNScaleUser.build, where an age or height outside the
 * accepted range comes back as 0. Also checks how QNScaleUser.update fills in the slot index, key
 * and visitor mode.
 */
package com.dravanex.qnscaleplugin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravanex.qnplugin.model.QNGender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QNUserTest {

    @Test
    public void buildKeepsOnlyAnAgeAndHeightInRange() {
        // Age 3 and height 240 are both kept, so each lies inside its range, while age 81 and
        // height 39 below are not.
        QNUser user = QNUser.build("u1", QNGender.MALE, 3, 240, true);
        assertEquals(3, user.getAge());
        assertEquals(240, user.getHeight());

        QNUser outOfRange = QNUser.build("u2", QNGender.FEMALE, 81, 39, false);
        assertEquals(0, outOfRange.getAge());
        assertEquals(0, outOfRange.getHeight());
    }

    @Test
    public void scaleUserBuildChecksRangesAndUpdateChangesTheSameUser() {
        // Age 2 is replaced by 0, while height 175 and key 1234 are kept unchanged.
        QNScaleUser user = QNScaleUser.build("u3", QNGender.FEMALE, 2, 175, false, 0, 1234, false);
        assertEquals(0, user.getAge());
        assertEquals(175, user.getHeight());
        assertEquals(1234, user.getKey());

        assertSame(user, QNScaleUser.update(user, 5, 99, true));
        assertEquals(5, user.getIndex());
        assertEquals(99, user.getKey());
        assertTrue(user.isVisitorMode());

        // Given null, update builds a new user with the same three fields.
        QNScaleUser fresh = QNScaleUser.update(null, 5, 99, true);
        assertNotSame(user, fresh);
        assertEquals(5, fresh.getIndex());
        assertEquals(99, fresh.getKey());
        assertTrue(fresh.isVisitorMode());
    }
}
