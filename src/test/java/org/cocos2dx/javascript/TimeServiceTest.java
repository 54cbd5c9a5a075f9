/*
 * Checks TimeService's two formats: the current time as a 17-digit string starting with 20, and a
 * millisecond timestamp as "yyyy-MM-dd HH:mm" in the default zone, which is pinned to GMT+8 for
 * the call and put back in finally.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

public class TimeServiceTest {

    @Test
    public void formatsTheTimeToTheMillisecondAndATimestampToTheMinute() {
        assertTrue(new TimeService().getCurrentTimeAccurateToms().matches("20\\d{15}"));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2026-12-16 14:07", new TimeService().getTimeFromTimestamp(1797401220000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
