package com.obveza.christmas.photo.frame.utility;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/** GETs a URL; the JSON answer (null on failure) goes to the context's onHttpGetResponse with the same url. */
public class GetRequest {
    private final Context context;

    public GetRequest(Context context) {
        this.context = context;
    }

    public void sendRequest(final String url, RequestParams requestParams) {
        new AsyncHttpClient().get(context, url, requestParams, new JsonAnswerHandler() {
            @Override
            void answer(JSONObject jsonObject) {
                ((HttpGetResponsable) context).onHttpGetResponse(jsonObject, url);
            }
        });
    }

    public interface HttpGetResponsable {
        void onHttpGetResponse(JSONObject jsonObject, String httpurl);
    }
}
