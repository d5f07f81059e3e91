// Stand-in for the FairBid install request runner: posts the request's parameters to its endpoint.
package com.fyber.fairbid;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import core.Logger;

public final class ti implements Runnable {
    public final el request;
    public final i2 executor;

    public ti(el request, i2 executor) {
        this.request = request;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (request.endpoint == null) {
            Logger.log("InstallReporter", "No install endpoint");
            return;
        }
        Map<String, String> all = new LinkedHashMap<>();
        if (request.installParams != null) {
            all.putAll(request.installParams.values);
        }
        if (request.e != null) {
            all.putAll(request.e);
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            Logger.log("InstallReporter", "Install reported: " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            Logger.log("InstallReporter", "Install report failed: " + e);
        }
    }
}
