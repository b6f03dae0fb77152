/*
 * Stand-in for the demo animations' image host (the URLs in ConstDemoInfoContent), which can't be
 * reached here: an HTTP server on this machine's port 80 that serves, at each URL's path, a plain
 * placeholder GIF padded inside the file to the size recorded there. stubs/hosts points the host
 * names at this machine.
 */
package imagehost;

import com.quanelor.inchpowerpunchtrain.ConstDemoInfoContent;
import com.quanelor.inchpowerpunchtrain.DemoInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;

public class ImageHost implements HttpHandler {
    private static final int WIDTH = 80;
    private static final int HEIGHT = 60;

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", new ImageHost());
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] body = null;
        for (DemoInfo info : ConstDemoInfoContent.demoInfoMap.values()) {
            if (new URL(info.getmGifUrl()).getPath().equals(exchange.getRequestURI().getPath())) {
                body = gif(info.getmGifSize());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/gif");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        }
        exchange.close();
    }

    /** A one-colour GIF of exactly size bytes: a comment block fills what the picture leaves. */
    static byte[] gif(int size) throws IOException {
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // Image descriptor, then LZW data with a clear code before each pixel, so every code is 3 bits
        image.write(new byte[] {0x2C, 0, 0, 0, 0, WIDTH, 0, HEIGHT, 0, 0, 2});
        ByteArrayOutputStream lzw = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (int i = 0; i < WIDTH * HEIGHT * 2 + 1; i++) {
            int code = i == WIDTH * HEIGHT * 2 ? 5 : (i % 2 == 0 ? 4 : 0);
            bits |= code << count;
            count += 3;
            while (count >= 8) {
                lzw.write(bits & 0xFF);
                bits >>= 8;
                count -= 8;
            }
        }
        lzw.write(bits);
        blocks(image, lzw.toByteArray());
        image.write(0x3B);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("GIF89a".getBytes("US-ASCII"));
        // Screen descriptor with a two-colour table: orange and black
        out.write(new byte[] {WIDTH, 0, HEIGHT, 0, (byte) 0x80, 0, 0, (byte) 0xE6, 0x7E, 0x22, 0, 0, 0});
        // A comment extension's sub-blocks, each a length byte and up to 255 bytes, fill the rest
        int fill = size - out.size() - image.size() - 3;
        int data = fill - (fill + 255) / 256;
        out.write(new byte[] {0x21, (byte) 0xFE});
        for (int left = (fill + 255) / 256; left > 0; left--) {
            int n = (data + left - 1) / left;
            out.write(n);
            out.write(new byte[n], 0, n);
            data -= n;
        }
        out.write(0);
        out.write(image.toByteArray());
        return out.toByteArray();
    }

    /** Writes data as GIF sub-blocks and the terminating empty block. */
    private static void blocks(ByteArrayOutputStream out, byte[] data) {
        for (int i = 0; i < data.length; i += 255) {
            int n = Math.min(255, data.length - i);
            out.write(n);
            out.write(data, i, n);
        }
        out.write(0);
    }
}
