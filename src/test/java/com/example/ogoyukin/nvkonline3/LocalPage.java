/*
 * Starts an HTTP server on a free loopback port that answers every path with one fixed HTML body.
 * It also registers an app-wide lifecycle callback that writes the server's address into
 * MainActivity.url before onCreate, so it must be constructed before the activity is set up.
 * awaitRows then runs the main looper until the list has filled and reads its rows back as
 * strings. close stops the server.
 */
package com.example.ogoyukin.nvkonline3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Serves one page on 127.0.0.1 and points each MainActivity that Android creates at it, before its onCreate. */
class LocalPage implements AutoCloseable {

    final HttpServer server;
    final String url;

    LocalPage(String html) throws IOException {
        final byte[] body = html.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back into url below; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every request path, so any URL on this server returns the same
        // body.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length is a byte count, not a char count: "Ы" is one char but two UTF-8 bytes.
            // An empty page gives 0, which HttpServer treats as chunked, and the response still
            // ends with no bytes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Pre-created runs before onCreate, so url is already set when creation starts. The
            // cast assumes that every activity created while this is registered is a MainActivity.
            @Override public void onActivityPreCreated(Activity activity, Bundle state) { ((MainActivity) activity).url = url; }
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /** The schedule page in stubs/. */
    static String stubsPage() throws IOException {
        // The path resolves against the working directory, so the file is found only when running
        // from the folder that holds stubs/.
        return new String(Files.readAllBytes(Paths.get("stubs/schedule.html")), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until ParseSite has filled the list, as the UI thread would, and returns its rows. */
    static List<String> awaitRows(MainActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // At most 200 rounds of 25 ms, about five seconds. Each sleep gives the background fetch
        // time, and idle runs the posted work that sets the adapter. If the adapter is still null
        // after that, getCount below throws NullPointerException.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Assumes the adapter holds Strings; any other item type throws ClassCastException.
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }
}
