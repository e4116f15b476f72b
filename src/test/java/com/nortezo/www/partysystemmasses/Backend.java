/*
 * A JUnit rule that starts a MockWebServer before each test and points the JVM's HTTP proxy at it,
 * so the app's requests arrive at its dispatcher. The dispatcher records every request and answers
 * from a reply function keyed by request path; a path with no reply gets 404. Tests register
 * replies with answer and read the posted url-encoded forms back with forms or form. waitFor and
 * next drive the Robolectric main looper and follow started activities. Replies and recorded
 * requests are shared between the test thread and server threads, hence the concurrent
 * collections.
 */
package com.nortezo.www.partysystemmasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A MockWebServer set as the JVM's proxy for each test: answers by path and keeps the forms the app posted. */
public class Backend extends ExternalResource {

    /**
     * Public so tests can read its request count.
     */
    public final MockWebServer server = new MockWebServer();
    /**
     * Keyed by encoded path; a later answer for the same path replaces the earlier one.
     */
    private final Map<String, Function<Map<String, String>, String>> answers = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lets forms iterate while the dispatcher thread appends.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws IOException {
        // Default update-check reply; it runs before the test body, so a test can override it by
        // answering the same path again.
        answer("/app_dj_mass.php", "{\"versionCode\":1,\"url\":\"\",\"updateMessage\":\"\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request is recorded, including those answered 404.
                requests.add(request);
                Function<Map<String, String>, String> reply = answers.get(path(request));
                return reply == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setBody(reply.apply(decode(request)));
            }
        });
        server.start();
        // Through the proxy, whatever host the app names, the request reaches this server with an
        // absolute URL in the request line.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            // after() cannot throw checked exceptions, so a failed shutdown becomes an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Fixed-body reply that ignores the posted form.
     */
    public Backend answer(String path, final String json) {
        return answer(path, new Function<Map<String, String>, String>() {
            @Override
            public String apply(Map<String, String> form) {
                return json;
            }
        });
    }

    /** Answers path with what reply makes of the posted form. */
    public Backend answer(String path, Function<Map<String, String>, String> reply) {
        answers.put(path, reply);
        return this;
    }

    /** The forms posted to path, oldest first. */
    public List<Map<String, String>> forms(String path) {
        List<Map<String, String>> forms = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (path(request).equals(path)) {
                forms.add(decode(request));
            }
        }
        return forms;
    }

    private static String path(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        HttpUrl url = HttpUrl.parse(target);
        return url == null ? target : url.encodedPath();
    }

    private static Map<String, String> decode(RecordedRequest request) {
        Map<String, String> form = new HashMap<>();
        // clone() reads a copy of the body buffer, so the same request can be decoded again by
        // later forms calls.
        for (String field : request.getBody().clone().readUtf8().split("&")) {
            // The limit of 2 keeps any "=" inside a value; a field without "=", such as the lone
            // empty string of an empty body, is dropped.
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                try {
                    // Only values are URL-decoded; with a repeated key the last one wins.
                    form.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return form;
    }

    /** The one form posted to path. */
    public Map<String, String> form(String path) {
        List<Map<String, String>> forms = forms(path);
        // Fails unless exactly one form was posted to path; the path is the failure message.
        assertEquals(path, 1, forms.size());
        return forms.get(0);
    }

    /** Runs the main looper until condition holds (the network answers on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of idle plus a 10 ms sleep, about three seconds; waitFor(() -> true)
        // idles just once.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check after the final sleep, then failure with "timed out".
        assertTrue("timed out", condition.call());
    }

    /** Opens the screen that from started, which must be cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the recorded intent, so a second call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Built with the same intent, so the started screen receives its extras.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
