/*
 * Serves registered byte bodies over HTTP on a loopback port the system picks, recording each
 * requested path in fetched. Tests register a body with put, hand the returned URL to the code
 * under test, then check fetched and call stop; zip builds archive bodies and await waits on the
 * main looper.
 */
package testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A local HTTP file host for resource downloads in tests; it records every path fetched. */
public final class FileServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<String> fetched = new CopyOnWriteArrayList<>();

    public FileServer() throws Exception {
        // Port 0 lets the system choose a free port; put reads it back, so URLs are valid only
        // while this instance runs.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Recorded before the lookup, so requests that miss and get 404 are listed too.
            fetched.add(path);
            byte[] body = files.get(path);
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
            ex.close();
        });
        server.start();
    }

    public String put(String path, byte[] body) {
        files.put(path, body);
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** A zip holding the given entries (name, text content). */
    public static byte[] zip(String... nameAndText) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments go in name/text pairs; an odd count throws on the last name's missing
            // text.
            for (int i = 0; i < nameAndText.length; i += 2) {
                zip.putNextEntry(new ZipEntry(nameAndText[i]));
                zip.write(nameAndText[i + 1].getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Runs the main looper (its clock included) until the condition holds: {@link Await#await}. */
    public static void await(BooleanSupplier done) {
        Await.await(15000, 50, done::getAsBoolean);
    }
}
