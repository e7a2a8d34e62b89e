package com.melrodor.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.melrodor.sdk.util.ICC_Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request to the ICC server: the params, with the cached ones, are posted form-encoded off the
 * main thread; the server's JSON reaches onSuccess when its code is 0 and onError otherwise, on
 * the main thread. A server that can't be reached or answers no JSON ends in onError with code -1.
 */
public abstract class ICC_HTTPNet {

    protected abstract void onSuccess(JSONObject data);

    protected abstract void onError(JSONObject data);

    /**
     * Posts to the interface URL followed by api, e.g. "login".
     */
    public void request(String api, Map<String, String> params) {
        post(ICC_HTTPParamsUtils.getInterfaceUrl() + api, params);
    }

    public void post(final String url, final Map<String, String> params) {
        ICC_HTTPParamsUtils.addParams(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject json = send(url, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (json.optInt("code", -1) == 0) {
                            onSuccess(json);
                        } else {
                            onError(json);
                        }
                    }
                });
            }
        }).start();
    }

    private static JSONObject send(String url, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) continue;
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
            }
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            ICC_Logger.error(String.format("ICC_HTTPNet(%s) %s", url, e));
            return Utils.result(-1, e.toString());
        }
    }
}
