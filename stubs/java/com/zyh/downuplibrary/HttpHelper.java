/* Stand-in for com.zyh downuplibrary (no registry serves it): a real multipart upload over HttpURLConnection. */
package com.zyh.downuplibrary;

import android.os.Handler;
import android.os.Looper;

import com.zyh.downuplibrary.interfaces.FileLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpHelper {
    private static final String BOUNDARY = "----zyhUploadBoundary7d93";

    /** Posts the fields and files as multipart/form-data on a worker thread; the listener hears on the main thread. */
    public static void upload(final String url, final Map<String, String> params, final Map<String, File> files,
                              final FileLoadingListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File first = files == null || files.isEmpty() ? null : files.values().iterator().next();
        new Thread(() -> {
            try {
                final String body = post(url, params, files);
                main.post(() -> listener.onLoadingComplete(url, first, body));
            } catch (final IOException e) {
                main.post(() -> listener.onLoadingFailed(url, String.valueOf(e.getMessage())));
            }
        }, "upload").start();
    }

    private static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try (DataOutputStream out = new DataOutputStream(conn.getOutputStream())) {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> e : files.entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    try (InputStream in = new FileInputStream(e.getValue())) {
                        copy(in, out);
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        }
        int code = conn.getResponseCode();
        if (code / 100 != 2) {
            throw new IOException("HTTP " + code);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            copy(in, body);
        }
        return body.toString("UTF-8");
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
