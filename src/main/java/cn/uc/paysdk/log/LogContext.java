package cn.uc.paysdk.log;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The pay log's session: one per process, with the records that are logged in it.
 */
public class LogContext {

    public static final int TYPE_SYS = 1;
    public static final int TYPE_STAT = 2;
    public static final int TYPE_MARK = 3;
    public static final int TYPE_FATAL = 4;
    public static final int TYPE_ANR = 5;

    private static LogContext instance;

    public final String sessionId = UUID.randomUUID().toString();
    public final long startTime = System.currentTimeMillis();

    public static synchronized LogContext getInstance() {
        if (instance == null) {
            instance = new LogContext();
        }
        return instance;
    }

    /**
     * One log line of a kind (TYPE_*): its tag, text and, for stat records, the values counted.
     */
    public static class LogRecord {
        public final int type;
        public final String tag;
        public final String message;
        public final JSONObject data;
        public final long time = System.currentTimeMillis();

        public LogRecord(int type, String tag, String message, JSONObject data) {
            this.type = type;
            this.tag = tag;
            this.message = message;
            this.data = data;
        }
    }
}
