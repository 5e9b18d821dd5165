/*
 * Downloads a URL by HTTP GET and returns the body as UTF-8 text, inflating it first when the
 * server sends gzip; getBytes drains the stream into a byte array.
 */
package com.calnelio.framework.networking;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebHelper {
    public static String downloadString(String url) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(url);
        request.addHeader("Accept-Encoding", "gzip");
        HttpResponse response = httpClient.execute(request);
        InputStream instream = response.getEntity().getContent();
        Header contentEncoding = response.getFirstHeader("Content-Encoding");
        // Decode only when the server declares gzip, matched case-insensitively; otherwise the
        // body is read as is.
        if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
            instream = new GZIPInputStream(instream);
        }
        byte[] response_byte = getBytes(instream);
        instream.close();
        httpClient.getConnectionManager().shutdown();
        // Decoded as UTF-8 regardless of any charset the response declares.
        return new String(response_byte, "utf-8");
    }

    private static byte[] getBytes(InputStream is) throws IOException {
        int len;
        int size = 1024;
        byte[] buf;

        // Streams of unknown length are read in 1024-byte chunks until read returns -1; a
        // 2500-byte body takes at least three reads, such as 1024, 1024 and 452.
        if (!(is instanceof ByteArrayInputStream))
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            buf = new byte[size];
            while ((len = is.read(buf, 0, size)) != -1)
                bos.write(buf, 0, len);
            buf = bos.toByteArray();
        }
        else
        {
            // A ByteArrayInputStream reports its full remaining length through available(), so one
            // read fills the buffer.
            size = is.available();
            buf = new byte[size];
            len = is.read(buf, 0, size);
        }
        return buf;
    }
}
