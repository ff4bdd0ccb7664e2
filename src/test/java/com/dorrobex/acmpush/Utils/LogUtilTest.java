/*
 * Checks that LogUtil.writeToFile adds one timed line per call to .timer/info.log on external
 * storage, and writes nothing once debug is off. tearDown turns debug back on, because the setting
 * is static and would otherwise carry into later tests.
 */
package com.dorrobex.acmpush.Utils;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @After
    public void tearDown() {
        LogUtil.setDebug(true);
    }

    @Test
    public void writeToFileAppendsTimedLinesWhileDebugIsOn() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), ".timer/info.log");
        LogUtil.writeToFile("one");
        LogUtil.writeToFile("two");
        LogUtil.setDebug(false);
        LogUtil.writeToFile("three");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        // Each line is a date, a dash-separated time, a colon and the text.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}-\\d{2}-\\d{2}:one"));
        assertTrue(lines.get(1), lines.get(1).endsWith(":two"));
    }
}
