package com.obveza.christmas.photo.frame.utility;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/** POSTs to a URL; the JSON answer (null on failure) goes to the context's onHttpPostResponse with the same url. */
public class PostRequest {
    private final Context context;

    public PostRequest(Context context) {
        this.context = context;
    }

    public void sendRequest(final String url, RequestParams requestParams) {
        new AsyncHttpClient().post(context, url, requestParams, new JsonAnswerHandler() {
            @Override
            void answer(JSONObject jsonObject) {
                ((HttpPostResponsable) context).onHttpPostResponse(jsonObject, url);
            }
        });
    }

    public interface HttpPostResponsable {
        void onHttpPostResponse(JSONObject jsonObject, String httpurl);
    }
}
