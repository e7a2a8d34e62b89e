package com.melrodor.sdk;

/**
 * Receives the result of an SDK call: the text of one JSON object with "code" (0 success, -3102
 * cancel, any other value a failure), "msg" and the fields of that result.
 */
public interface ICC_Callback {
    void result(String s);
}
