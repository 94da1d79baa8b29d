/*
 * Runs ping on a background thread started in onCreate. It parses ServerApi.HOST into a host and
 * port, then opens up to COUNT plain TCP connections with a 3-second timeout each. It reports each
 * attempt's time and ends with a success count. Every line reaches the screen through append,
 * which posts to the UI thread. onDestroy sets stopped so the loop ends before its next attempt.
 */
package com.prilalix.camera.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.base.BaseActivity;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Network check of the server (from the about screen): connects to the server's host and port a
 * few times and shows each time taken.
 */
public class PingActivity extends BaseActivity {

    private static final int COUNT = 4;
    private TextView tvPing;
    /**
     * volatile so the worker thread sees the flag that onDestroy writes on the UI thread.
     */
    private volatile boolean stopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_ping);
        setTvTitle(getString(R.string.ping_title));
        tvPing = (TextView) findViewById(R.id.tv_ping);
        new Thread(this::ping).start();
    }

    private void ping() {
        String host;
        int port;
        try {
            URL url = new URL(ServerApi.HOST);
            host = url.getHost();
            // getPort returns -1 when the URL names no port, so the scheme's default is used, e.g.
            // 443 for an https URL without a port.
            port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        } catch (Exception e) {
            append(getString(R.string.net_err));
            return;
        }
        append("Ping " + host + ":" + port);
        int ok = 0;
        // The stop flag is checked only between attempts; a connection already under way runs
        // until it succeeds or times out.
        for (int i = 0; i < COUNT && !stopped; i++) {
            // The time shown covers socket creation and the connect together.
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), 3000);
                ok++;
                append((i + 1) + ": time=" + (System.currentTimeMillis() - start) + " ms");
            } catch (Exception e) {
                append((i + 1) + ": " + getString(R.string.net_err));
            }
        }
        // The total is always COUNT, even after an early stop, e.g. "2/4" when two of four
        // attempts connected.
        append(ok + "/" + COUNT);
    }

    private void append(final String line) {
        runOnUiThread(() -> tvPing.append(line + "\n"));
    }

    @Override
    protected void onDestroy() {
        stopped = true;
        super.onDestroy();
    }
}
