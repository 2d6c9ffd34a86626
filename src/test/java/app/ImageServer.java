/*
 * Builds both image bodies once in the constructor, then serves them from an HTTP server on a port
 * the system picks. Tests build addresses with url(path), read hits and headers (which the
 * server's handler thread fills), and call stop() when done.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * Serves a 40x20 red PNG for every path ending in .png and a 20x10 two-frame GIF (red, then blue)
 * for .gif on 127.0.0.1, 404 otherwise; counts hits.
 */
public final class ImageServer {

    /**
     * Request path to number of requests. It is concurrent because the handler thread writes it
     * while the test thread reads it.
     */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();

    /**
     * Headers of each request in arrival order, including requests answered with 404.
     */
    public final List<Headers> headers = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    public ImageServer() throws IOException {
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        writer.setOutput(ImageIO.createImageOutputStream(gif));
        // Begins a multi-frame GIF. Each writeToSequence adds one frame, and endWriteSequence
        // writes the trailer, which must happen before the bytes are read.
        writer.prepareWriteSequence(null);
        for (int rgb : new int[]{0xff0000, 0x0000ff}) {
            BufferedImage frame = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
            // Fills all 200 pixels (20 × 10) with one colour, using a scan width of 20.
            frame.setRGB(0, 0, 20, 10, java.util.Collections.nCopies(200, rgb).stream().mapToInt(i -> i).toArray(), 0, 20);
            writer.writeToSequence(new IIOImage(frame, null, null), null);
        }
        writer.endWriteSequence();
        ((java.io.Closeable) writer.getOutput()).close();
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Counted before the response, so paths that get a 404 are counted too.
            hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            headers.add(exchange.getRequestHeaders());
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith(".png") ? png.toByteArray() : path.endsWith(".gif") ? gif.toByteArray() : new byte[0];
            // Empty body means 404. A length of -1 tells the server no body follows; otherwise the
            // exact byte count is sent.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
