package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.Request;

/**
 * Stand-in for OkGo's GetRequest: a GET of the URL as given (the app sends no GET params).
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(Map<String, String> fields) {
        return new Request.Builder().url(url).build();
    }
}
