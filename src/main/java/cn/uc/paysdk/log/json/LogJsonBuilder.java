package cn.uc.paysdk.log.json;

import cn.uc.paysdk.log.LogContext;

import org.json.JSONObject;

/**
 * Builds one JSON object per log record; buildLog is the public entry and the protected builders
 * cover each record kind.
 */
public class LogJsonBuilder {

    public static final int LOG_TYPE = 1;

    public native JSONObject buildLog(LogContext.LogRecord info);

    protected native JSONObject buildSysLog(LogContext.LogRecord info);

    protected native JSONObject buildStatLog(LogContext.LogRecord info);

    protected native JSONObject buildMarkLog(LogContext.LogRecord info);

    protected native JSONObject buildFatalLog(LogContext.LogRecord info);

    protected native JSONObject buildAnrLog(LogContext.LogRecord info);

}
