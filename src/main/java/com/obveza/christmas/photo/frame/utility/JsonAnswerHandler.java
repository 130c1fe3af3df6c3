/*
 * Narrows the library handler's overloads to one abstract answer method. Only a successful JSON
 * object body reaches answer as itself; an array body and every failure overload pass null.
 * Subclasses therefore cannot tell a failure from an array answer.
 */
package com.obveza.christmas.photo.frame.utility;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/** Hands a request's JSON object answer on, or null for any failure or other answer. */
abstract class JsonAnswerHandler extends JsonHttpResponseHandler {

    abstract void answer(JSONObject jsonObject);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        answer(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        answer(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        answer(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        answer(null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        answer(null);
    }
}
