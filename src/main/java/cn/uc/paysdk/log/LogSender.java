package cn.uc.paysdk.log;

import cn.uc.paysdk.log.json.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends log records to the upload address.
 */
public class LogSender {

    private final String url;

    public LogSender(String url) {
        this.url = url;
    }

    /**
     * The upload body: the host it goes to, the session and the records.
     */
    public String buildRequestBody(LogContext context, JSONArray reqs) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("host", LogUtil.getUrlHost(url));
        body.put("session_id", context.sessionId);
        body.put("logs", reqs);
        return body.toString();
    }
}
