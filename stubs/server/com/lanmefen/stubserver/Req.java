// Part of the stand-in for the app's servers: one parsed HTTP request.
package com.lanmefen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Req {
    public String method;
    /** The request target as sent: an absolute URI, a path, or host:port for CONNECT. */
    String target;
    public String host;
    public String path;
    final Map<String, String> headers = new HashMap<>();
    /** Query and form fields, and the text parts of a multipart body. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The file parts of a multipart body: field name to content. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public byte[] body = new byte[0];

    static Req read(InputStream in, String tlsHost) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        Req r = new Req();
        String[] first = line.split(" ");
        r.method = first[0];
        r.target = first[1];
        for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
            int c = h.indexOf(':');
            r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        if ("CONNECT".equals(r.method)) {
            return r;
        }
        String len = r.header("content-length");
        if (len != null) {
            r.body = readN(in, Integer.parseInt(len));
        } else if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
                bos.write(readN(in, n));
                readLine(in);
            }
            readLine(in);
            r.body = bos.toByteArray();
        }
        URI uri = URI.create(r.target);
        r.host = uri.getHost() != null ? uri.getHost() : tlsHost != null ? tlsHost : r.header("host").split(":")[0];
        r.path = uri.getRawPath();
        r.parseFields(uri.getRawQuery());
        String type = r.header("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            r.parseFields(new String(r.body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            r.parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return r;
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** A field, or fails with the API's error when it is missing or empty. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            throw new StubServer.Fail("缺少参数 " + name);
        }
        return v;
    }

    public String opt(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int num(String name, int def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
    }

    /** The body as JSON (a @Body request). */
    public JsonElement json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    private void parseFields(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int e = pair.indexOf('=');
            String k = e < 0 ? pair : pair.substring(0, e);
            String v = e < 0 ? "" : pair.substring(e + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                bos.write(b);
            }
        }
        return b == -1 && bos.size() == 0 ? null : bos.toString("ISO-8859-1");
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        for (int off = 0; off < n; ) {
            int k = in.read(buf, off, n - off);
            if (k < 0) {
                throw new IOException("short body");
            }
            off += k;
        }
        return buf;
    }
}
