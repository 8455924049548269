// Stand-in for the app's two servers (the app API and the ERP API): one small HTTP proxy server.
package com.lanmefen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.android.apksig.ApkSigner;
import com.android.apksig.KeyConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The app reaches both servers through the JVM's proxy settings (http.proxyHost/https.proxyHost):
 * plain requests arrive with an absolute URI, https ones as CONNECT, after which this server speaks
 * TLS with its own certificate, which the JVM trusts through javax.net.ssl.trustStore. Each area's
 * endpoints live in one class ({@link #MODULES}) holding its data, seeded from stubs/server/data.
 */
public class StubServer {

    /** Endpoint classes; each has a public no-arg constructor and implements {@link Module}. */
    static final String[] MODULES = {
            "com.lanmefen.stubserver.CoreApi",
            "com.lanmefen.stubserver.MicroApi",
            "com.lanmefen.stubserver.MallApi",
    };
    static final String[] TLS_HOSTS = {"erp.example", "erp.partner.example", "www.vendor.example",
            "support.vendor.example", "chat.company.example", "www.homehub.example"};
    static final String PASS = "stubpass";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Module {
        /** Registers the module's endpoints; called again by {@link #reset()} to start afresh. */
        void install(StubServer server);
    }

    public interface Handler {
        /** Returns the reply's data; a {@link Fail} becomes the API's error envelope. */
        Object handle(Req req) throws Exception;
    }

    /** An error reply with the given message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    enum Envelope { APP, ERP, RAW }

    static class Route {
        final Envelope envelope;
        final Handler handler;

        Route(Envelope envelope, Handler handler) {
            this.envelope = envelope;
            this.handler = handler;
        }
    }

    private static StubServer sInstance;

    private final Map<String, Route> mRoutes = new ConcurrentHashMap<>();
    private final AtomicInteger mBusy = new AtomicInteger();
    private final Map<Class<?>, Module> mModules = new ConcurrentHashMap<>();
    private final ServerSocket mSocket;
    private final SSLContext mTls;
    private final File mTrustStore;
    private final KeyStore mKeys;

    /** Starts the server once per JVM and points the JVM's proxy and trust settings at it. */
    public static synchronized StubServer start() throws Exception {
        if (sInstance == null) {
            sInstance = new StubServer();
            sInstance.reset();
        }
        sInstance.point();
        return sInstance;
    }

    private StubServer() throws Exception {
        mTrustStore = new File("target/stubserver-tls.jks");
        if (!mTrustStore.exists()) {
            makeKeyStore(mTrustStore);
        }
        mKeys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(mTrustStore)) {
            mKeys.load(in, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(mKeys, PASS.toCharArray());
        mTls = SSLContext.getInstance("TLS");
        mTls.init(kmf.getKeyManagers(), null, null);
        mSocket = new ServerSocket(Integer.getInteger("stubserver.port", 0), 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "stubserver");
        t.setDaemon(true);
        t.start();
        System.out.println("[stubserver] listening on port " + mSocket.getLocalPort());
    }

    private static void makeKeyStore(File target) throws Exception {
        target.getParentFile().mkdirs();
        File file = File.createTempFile("stubserver", ".jks", target.getParentFile());
        file.delete();
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : TLS_HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", file.getPath(), "-storetype", "JKS",
                "-storepass", PASS, "-keypass", PASS, "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stubserver", "-ext", san.toString())
                .redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        // Another JVM may have made one meanwhile: either is fine.
        if (!file.renameTo(target)) {
            file.delete();
        }
    }

    /** The certificate of the server's key, which this app's package is signed with. */
    public X509Certificate certificate() throws Exception {
        return (X509Certificate) mKeys.getCertificate("stubserver");
    }

    /**
     * The update package: this build's own package (the archive aapt makes, target/resources.ap_)
     * APK-signed with the server's key, made at first use after each build.
     */
    public synchronized byte[] updatePackage() throws Exception {
        File built = new File("target/resources.ap_");
        File apk = new File("target/update.apk");
        if (apk.lastModified() < built.lastModified()) {
            ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder("stubserver",
                    new KeyConfig.Jca((PrivateKey) mKeys.getKey("stubserver", PASS.toCharArray())),
                    Collections.singletonList(certificate())).build();
            new ApkSigner.Builder(Collections.singletonList(signer)).setInputApk(built).setOutputApk(apk).build().sign();
        }
        return Files.readAllBytes(apk.toPath());
    }

    private void point() {
        String port = String.valueOf(mSocket.getLocalPort());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", mTrustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
    }

    /** Drops every endpoint and its data, and installs the modules again from their data files. */
    public synchronized void reset() throws Exception {
        mRoutes.clear();
        mModules.clear();
        for (String name : MODULES) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Module module = (Module) c.getDeclaredConstructor().newInstance();
            module.install(this);
            mModules.put(c, module);
        }
    }

    /** The installed module of the given class, whose data tests may read. */
    @SuppressWarnings("unchecked")
    public <T extends Module> T module(Class<T> type) {
        return (T) mModules.get(type);
    }

    /** Whether a request is being answered. */
    public boolean busy() {
        return mBusy.get() > 0;
    }

    public static StubServer get() {
        return sInstance;
    }

    /** An app-API endpoint: {code,msg,data}; e.g. app("5fec364c749f4.html", handler). */
    public void app(String path, Handler handler) {
        mRoutes.put("api.example/api/" + path, new Route(Envelope.APP, handler));
    }

    /** An ERP endpoint: {status,info,data}; e.g. erp("unionpay/bill", handler). */
    public void erp(String path, Handler handler) {
        mRoutes.put("erp.example/webapi/api/v1/" + path, new Route(Envelope.ERP, handler));
    }

    /** Any other URL (host + path, no scheme); the handler returns a String, byte[] or object. */
    public void raw(String hostAndPath, Handler handler) {
        mRoutes.put(hostAndPath, new Route(Envelope.RAW, handler));
    }

    /** Reads stubs/server/data/NAME.json. */
    public static JsonObject data(String name) {
        try (InputStreamReader r = new InputStreamReader(
                new FileInputStream("stubs/server/data/" + name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = mSocket.accept();
                Thread t = new Thread(() -> serve(s, null), "stubserver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket, String tlsHost) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                Req req = Req.read(in, tlsHost);
                if (req == null) {
                    return;
                }
                mBusy.incrementAndGet();
                if ("CONNECT".equals(req.method)) {
                    mBusy.decrementAndGet();
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = req.target.split(":")[0];
                    SSLSocket tls = (SSLSocket) mTls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                    tls.setUseClientMode(false);
                    serve(tls, host);
                    return;
                }
                try {
                    respond(req, out);
                } finally {
                    mBusy.decrementAndGet();
                }
                if ("close".equalsIgnoreCase(req.header("connection"))) {
                    return;
                }
            }
        } catch (Exception e) {
            // The client went away.
        }
    }

    private void respond(Req req, OutputStream out) throws IOException {
        Route route = mRoutes.get(req.host + req.path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (route == null && req.path.matches("(?i).*\\.(png|jpe?g|gif|webp)")) {
            body = placeholderPng(req.path.hashCode());
            type = "image/png";
        } else if (route == null) {
            status = 404;
            body = ("no endpoint " + req.host + req.path).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            System.out.println("[stubserver] 404 " + req.method + " " + req.host + req.path);
        } else {
            Object data = null;
            String error = null;
            try {
                synchronized (this) {
                    data = route.handler.handle(req);
                }
            } catch (Fail f) {
                error = f.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                error = String.valueOf(e);
            }
            if (route.envelope == Envelope.RAW) {
                if (data instanceof byte[]) {
                    body = (byte[]) data;
                    type = req.path.endsWith(".png") ? "image/png" : "application/octet-stream";
                } else if (data instanceof String) {
                    body = ((String) data).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    body = GSON.toJson(data).getBytes(StandardCharsets.UTF_8);
                }
                if (error != null) {
                    status = 500;
                    body = error.getBytes(StandardCharsets.UTF_8);
                }
            } else {
                Map<String, Object> env = new LinkedHashMap<>();
                if (route.envelope == Envelope.APP) {
                    env.put("code", error == null ? 0 : 1);
                    env.put("msg", error == null ? "ok" : error);
                } else {
                    env.put("status", error == null);
                    env.put("info", error == null ? "ok" : error);
                }
                env.put("data", data instanceof JsonElement ? data : GSON.toJsonTree(data));
                body = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        }
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** Any picture the data names: a 48x48 square in a colour taken from its path. */
    static byte[] placeholderPng(int seed) throws IOException {
        int w = 48;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (0x40 | seed >> 16);
                raw[i++] = (byte) (0x40 | seed >> 8);
                raw[i++] = (byte) (0x40 | seed);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2);
        chunk(png, "IHDR", ihdr.put(new byte[3]).array());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(data);
        out.write(ByteBuffer.allocate(8).putInt(data.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).array());
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
