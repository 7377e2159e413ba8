/*
 * Answers every request from the app's assets. The URI path, minus its leading slashes, is opened
 * as an asset name, read whole into memory and sent with a MIME type chosen from the file
 * extension.
 */
package com.lz.byyjj.server;

import com.lz.byyjj.base.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the app's bundled assets on localhost: GET /web/x.html answers asset web/x.html, a
 * missing asset answers 404.
 */
public class LocalWebServer extends NanoHTTPD {
    private static final int PORT = 8866;

    public LocalWebServer() {
        super("localhost", PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Strips every leading slash, so /web/a.html and //web/a.html both open the asset
        // web/a.html.
        String path = session.getUri().replaceFirst("^/+", "");
        try {
            InputStream in = MyApplication.getInstance().getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] bytes = out.toByteArray();
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(path), new ByteArrayInputStream(bytes), bytes.length);
        } catch (IOException e) {
            // Any read failure, including a missing asset, gives a 404 with an empty body.
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "");
        }
    }
}
