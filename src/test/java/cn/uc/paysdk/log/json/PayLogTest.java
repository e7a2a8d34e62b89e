/*
 * Robolectric tests for the pay-log helpers: a log entry per record type, the device info block,
 * the text file and stream helpers in LogUtil, and date, host and upload-body formatting. Each
 * test calls the helpers directly and checks the returned JSON or file state; files go in a
 * temporary folder that JUnit removes afterward.
 */
package cn.uc.paysdk.log.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogSender;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PayLogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void logJsonForEachKind() throws Exception {
        LogJsonBuilder builder = new LogJsonBuilder();
        String[] names = {"sys", "stat", "mark", "fatal", "anr"};
        // Loops over types 1 to 5, so names[type - 1] pairs each constant with its expected type
        // string.
        for (int type = LogContext.TYPE_SYS; type <= LogContext.TYPE_ANR; type++) {
            JSONObject data = new JSONObject().put("stack", "s").put("trace", "t").put("count", 2);
            JSONObject log = builder.buildLog(new LogContext.LogRecord(type, "pay", "m", data));
            assertEquals(names[type - 1], log.getString("type"));
            assertEquals("pay m", log.getString("tag") + " " + log.getString("msg"));
            // 19 characters fits a yyyy-MM-dd HH:mm:ss time such as 2026-12-16 08:30:05, the form
            // checked at 979.
            assertEquals(19, log.getString("time").length());
        }
        assertEquals(2, builder.buildLog(new LogContext.LogRecord(LogContext.TYPE_STAT, "", "", new JSONObject().put("count", 2))).getJSONObject("data").getInt("count"));
        assertEquals("s", builder.buildLog(new LogContext.LogRecord(LogContext.TYPE_FATAL, "", "", new JSONObject().put("stack", "s"))).getString("stack"));
        assertEquals(LogContext.getInstance().sessionId, builder.buildLog(new LogContext.LogRecord(LogContext.TYPE_MARK, "", "", null)).getString("session_id"));
        // A type outside the five constants gives null rather than an entry.
        assertNull(builder.buildLog(new LogContext.LogRecord(9, "", "", null)));
    }

    @Test
    public void deviceJson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject info = new DeviceJsonBuilder().buildDeviceInfo(context);
        assertEquals(LogContext.getInstance().sessionId, info.getJSONObject("session").getString("session_id"));
        assertEquals(android.os.Build.MODEL, info.getJSONObject("device").getString("model"));
        assertEquals("com.selrolin.iccsdk", info.getJSONObject("app").getString("package"));
    }

    @Test
    public void filesAndText() throws Exception {
        // The logs directory does not exist yet, so the first read gives null and the byte count
        // 0.
        String path = tmp.getRoot() + "/logs/a.log";
        assertNull(LogUtil.readTextFile(path));
        assertEquals(0, LogUtil.countFileBytes(path));
        // checkFile(path, false) returns true before the file exists and, after the write, leaves
        // its 9 bytes in place; checkFile(path, true) at 967 leaves it with 0 bytes.
        assertTrue(LogUtil.checkFile(path, false));
        assertTrue(LogUtil.writeTextFile(path, "[1,\"二\"]"));
        assertEquals("[1,\"二\"]", LogUtil.readTextFile(path));
        // Nine bytes: six ASCII characters plus three for the Chinese character in UTF-8.
        assertEquals(9, LogUtil.countFileBytes(path));
        assertTrue(LogUtil.checkFile(path, false));
        assertEquals(9, LogUtil.countFileBytes(path));
        assertEquals("二", LogUtil.readJsonArray(new FileInputStream(path)).getString(1));
        // A JSON object where an array is expected gives null.
        assertNull(LogUtil.readJsonArray(new ByteArrayInputStream("{}".getBytes())));
        assertTrue(LogUtil.checkFile(path, true));
        assertEquals(0, LogUtil.countFileBytes(path));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(LogUtil.writeStringTo(out, "é"));
        // é takes two bytes in UTF-8, so the counted stream is 2 bytes long.
        assertEquals(2, LogUtil.countStreamBytes(new ByteArrayInputStream(out.toByteArray())));
    }

    @Test
    public void namesDatesHostsAndUploadBody() throws Exception {
        assertEquals("anr", LogUtil.typeName(LogContext.TYPE_ANR));
        assertNull(LogUtil.typeName(0));
        // A 14-digit yyyyMMddHHmmss string parses to the full time; an 8-digit one parses as a
        // date alone.
        Date date = LogUtil.parseDateTime("20261216083005");
        assertEquals("2026-12-16 08:30:05", LogUtil.formatDateTime(date));
        assertEquals("20261216", LogUtil.formatDate(LogUtil.parseDateTime("20261216"), LogUtil.DATE_PATTERN));
        assertNull(LogUtil.parseDateTime("2026121"));
        // Month 13 is rejected, as is the 7-digit string above, so bad input gives null.
        assertNull(LogUtil.parseDateTime("20261345"));
        // Text that is not a URL gives an empty host rather than null.
        assertEquals("", LogUtil.getUrlHost("not a url"));
        // The body carries the host taken from the sender's URL, the records array as given, and
        // the singleton's session id.
        JSONObject body = new JSONObject(new LogSender("https://log.example.com/upload").buildRequestBody(LogContext.getInstance(), new JSONArray().put(1)));
        assertEquals("log.example.com", body.getString("host"));
        assertEquals(1, body.getJSONArray("logs").getInt(0));
        assertFalse(body.getString("session_id").isEmpty());
    }
}
