package com.allara.telegram.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/** What the screen tests share: waiting for the main looper, prefs, and the probe's answer from this machine. */
final class Screens {

    private static ServerSocket proxy;

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Lets threads and timers run for the given time, then runs what they posted to the main thread. */
    static void settle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            settle(25);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** A private field of a screen, such as the ad it holds. */
    static Object field(Activity activity, String name) {
        try {
            java.lang.reflect.Field field = activity.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The simple name of the screen that the activity started last. */
    static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getShortClassName().replace(".", "");
    }

    /**
     * Points the JVM's HTTPS proxy at this machine. With answer, a proxy here ends the TLS of the
     * probed host itself, with a certificate made for it and trusted by this JVM alone, and answers
     * "ok"; without, the port refuses, as when there is no network.
     */
    static void probe(boolean answer) throws Exception {
        if (proxy == null) {
            proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            final SSLContext tls = certificateFor("google.com");
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            Thread server = new Thread(() -> {
                while (true) {
                    try (Socket socket = proxy.accept()) {
                        readHead(socket.getInputStream());
                        socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
                        SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), false);
                        secure.setUseClientMode(false);
                        readHead(secure.getInputStream());
                        secure.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".getBytes());
                        secure.close();
                    } catch (IOException e) {
                        // the next probe gets a new connection
                    }
                }
            });
            server.setDaemon(true);
            server.start();
        }
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(answer ? proxy.getLocalPort() : closed));
    }

    private static SSLContext certificateFor(String host) throws Exception {
        File store = File.createTempFile("probe", ".p12");
        store.delete();
        store.deleteOnExit();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "probe",
                "-keyalg", "RSA", "-dname", "CN=" + host, "-ext", "san=dns:" + host, "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "probe-pass")
                .inheritIO().start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "probe-pass".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "probe-pass".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    private static void readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.write(b);
        }
    }
}
