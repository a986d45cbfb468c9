/*
 * Checks framework rules against the configuration and content used in tests: slash-separated
 * configuration paths with defaults, which server replies count as data, reminder parsing, time
 * formatting and the page cache kept by URL. The tests are independent and each calls the
 * utilities directly.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ModNotificationStyle1DataParseUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {
    @Test
    public void configurationPathsReadNestedValuesAndFallBackToTheDefault() {
        // Each slash in a path steps one level into nested JSON below the module's map.
        Map<String, String> module = ConfigureUtils.getModuleData("notification");
        assertEquals(1, ConfigureUtils.getMultiNum(module, "attrs/CompColumnBar/openColumn", 0));
        assertEquals("http://127.0.0.1:8765/notice", ConfigureUtils.getMultiValue(module, "attrs/notificationDetailUrl", ""));
        assertEquals(35, ConfigureUtils.getMultiNum(module, "attrs/CompColumnBar/missing", 35));
        Map<String, String> map = new HashMap<>();
        // The "attrs" entry holds a JSON object as text, so the lookups below parse it before
        // walking the path.
        map.put("attrs", "{\"empty\":\"\",\"text\":\"x\"}");
        // An empty value counts as missing and gives the default.
        assertEquals("d", ConfigureUtils.getMultiValue(map, "attrs/empty", "d"));
        // A value that is not a number gives the numeric default rather than an error.
        assertEquals(7, ConfigureUtils.getMultiNum(map, "attrs/text", 7));
        // A path that goes on past a plain text value finds nothing and falls back to the default.
        assertEquals("d", ConfigureUtils.getMultiValue(map, "attrs/text/deeper", "d"));
        // The URL built for an API key starts with the configured address and carries a query
        // after "?".
        assertTrue(ConfigureUtils.getUrl(ConfigureUtils.getApiData("notification"), "appoint_remind").startsWith("http://127.0.0.1:8765/appoint_remind?"));
        assertFalse(ConfigureUtils.isMoreModule("notification"));
    }

    @Test
    public void onlyArraysAndObjectsWithoutErrorCodeAreValidData() {
        assertTrue(ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), "[]"));
        assertTrue(ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), "{\"id\":1}"));
        // A JSON object with an ErrorCode is an error reply, not data; HTML and empty bodies fail
        // as well.
        assertFalse(ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), "{\"ErrorCode\":\"1\",\"ErrorText\":\"no\"}"));
        assertFalse(ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), "<html>"));
        assertFalse(ValidateHelper.isValidData(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void remindersParseFromAnArrayOnly() {
        // A JSON object, even a valid one, yields no reminders; only a top-level array is read.
        assertEquals(0, ModNotificationStyle1DataParseUtil.getNotificationDataList("{\"id\":1}").size());
        assertEquals("7", ModNotificationStyle1DataParseUtil.getNotificationDataList("[{\"id\":\"3\",\"obj_id\":\"7\"}]").get(0).getObj_id());
    }

    @Test
    public void timesInSecondsOrMillisecondsAreFormatted() {
        // The default zone is fixed so the expected clock text does not depend on the machine
        // running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // The same instant is given in seconds (10 digits) and in milliseconds (13 digits, three
        // extra zeros), and both format alike.
        assertEquals("2025-12-17 08:00", DataConvertUtil.formatTime("1765929600", "yyyy-MM-dd HH:mm"));
        assertEquals("2025-12-17 08:00", DataConvertUtil.formatTime("1765929600000", "yyyy-MM-dd HH:mm"));
        // Text that is not a number comes back unchanged.
        assertEquals("yesterday", DataConvertUtil.formatTime("yesterday", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void aSavedPageReplacesTheOneCachedUnderTheSameUrl() {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication());
        assertNull(Util.find(fdb, DBListBean.class, "http://a?offset=0"));
        Util.save(fdb, DBListBean.class, "[1]", "http://a?offset=0");
        // The second save under the same URL replaces the first one; the save under another URL is
        // kept apart.
        Util.save(fdb, DBListBean.class, "[2]", "http://a?offset=0");
        Util.save(fdb, DBListBean.class, "[3]", "http://b?offset=0");
        assertEquals("[2]", Util.find(fdb, DBListBean.class, "http://a?offset=0").getData());
        // Only one row remains for the URL, so a save replaces the cached row instead of adding to
        // it.
        assertEquals(1, fdb.findAllByWhere(DBListBean.class, "url=?", "http://a?offset=0").size());
    }
}
