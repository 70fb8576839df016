package com.obnovan.alanya.travel.guide.app;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The app with its Volley queue on a network of its own: a request whose url contains a key of
 * {@link #answers} gets that body, any other fails as if offline. No real host is called.
 */
public class StandInServerApp extends App {

    public static final Map<String, String> answers = new HashMap<>();
    public static final Map<String, String> asked = new HashMap<>();
    private RequestQueue queue;

    @Override
    public RequestQueue getRequestQueue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), request -> {
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getUrl().contains(answer.getKey())) {
                        asked.put(answer.getKey(), request.getBody() == null ? "" : new String(request.getBody(), StandardCharsets.UTF_8));
                        return new NetworkResponse(answer.getValue().getBytes(StandardCharsets.UTF_8));
                    }
                }
                throw new NoConnectionError();
            });
            queue.start();
        }
        return queue;
    }
}
