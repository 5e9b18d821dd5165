/*
 * A task whose key is its url and whose bitmap comes from a plain HTTP GET; the controller's
 * download worker runs it. download blocks the calling thread for the whole request.
 */
package com.calnelio.framework.images.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An image downloaded from a url.
 */
public class ImageDownloadTask extends ImageTask {
    private String url;

    public ImageDownloadTask(String url) {
        this.url = url;
    }

    @Override
    public String getKeyImpl() {
        return url;
    }

    /**
     * Downloads and decodes the image; null when the bytes are no image.
     */
    public Bitmap download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting may take up to 15 seconds and each read up to 30; past that, an exception is
        // thrown.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Any status but 200 fails with an IOException that carries the code and the url.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole body is buffered in memory before it is decoded.
            while ((n = in.read(buffer)) != -1)
                bytes.write(buffer, 0, n);
            in.close();
            byte[] data = bytes.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } finally {
            // Runs on success and on every exception, releasing the connection.
            connection.disconnect();
        }
    }
}
