/*
 * Turns a LogContext.LogRecord into a JSON object whose shape depends on the record's type code.
 * buildLog picks one of five builders, and each starts from buildBase's shared fields (log_type,
 * type name, formatted time, tag and msg) and adds at most one field of its own: stat adds data,
 * mark adds the current session id, fatal adds stack and anr adds trace. An unknown type or a JSON
 * failure yields null.
 */
package cn.uc.paysdk.log.json;

import cn.uc.paysdk.log.LogContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class LogJsonBuilder {

    public static final int LOG_TYPE = 1;

    /**
     * The record's JSON by its kind; null for a kind LogUtil has no name for.
     */
    public JSONObject buildLog(LogContext.LogRecord info) {
        try {
            // The case labels are the LogContext type constants, the same five that
            // LogUtil.typeName maps to names.
            switch (info.type) {
                case LogContext.TYPE_SYS:
                    return buildSysLog(info);
                case LogContext.TYPE_STAT:
                    return buildStatLog(info);
                case LogContext.TYPE_MARK:
                    return buildMarkLog(info);
                case LogContext.TYPE_FATAL:
                    return buildFatalLog(info);
                case LogContext.TYPE_ANR:
                    return buildAnrLog(info);
                default:
                    return null;
            }
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * What every record holds: its kind's name, time, tag and text.
     */
    private JSONObject buildBase(LogContext.LogRecord info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("log_type", LOG_TYPE);
        // This never puts a null name here, because buildLog reaches buildBase only for the five
        // codes that typeName knows.
        json.put("type", LogUtil.typeName(info.type));
        json.put("time", LogUtil.formatDateTime(new Date(info.time)));
        json.put("tag", info.tag);
        json.put("msg", info.message);
        return json;
    }

    protected JSONObject buildSysLog(LogContext.LogRecord info) throws JSONException {
        return buildBase(info);
    }

    protected JSONObject buildStatLog(LogContext.LogRecord info) throws JSONException {
        // A record with no data gets an empty object, so "data" is always present on stat logs.
        return buildBase(info).put("data", info.data == null ? new JSONObject() : info.data);
    }

    protected JSONObject buildMarkLog(LogContext.LogRecord info) throws JSONException {
        // The session id is read from the singleton when the JSON is built, not from the record,
        // so it reflects the session current at that moment.
        return buildBase(info).put("session_id", LogContext.getInstance().sessionId);
    }

    protected JSONObject buildFatalLog(LogContext.LogRecord info) throws JSONException {
        // With no data object, stack is written as JSONObject.NULL so the key is still present; if
        // data exists but has no "stack", opt returns null and org.json's put with a null value
        // leaves the key out.
        return buildBase(info).put("stack", info.data == null ? JSONObject.NULL : info.data.opt("stack"));
    }

    protected JSONObject buildAnrLog(LogContext.LogRecord info) throws JSONException {
        // Follows the same rule as the fatal case: JSONObject.NULL without data, and no key when
        // data lacks "trace".
        return buildBase(info).put("trace", info.data == null ? JSONObject.NULL : info.data.opt("trace"));
    }

}
