// Stands in for the app's catalog server (api/index.php lists, images) and its cut-out servers (upload_file), on 127.0.0.1.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;

public class StandInServer {

    /** The property ServerCatalog.baseUrl and MainActivity.serverListUrl read; it must end in "/". */
    public static final String PROPERTY = "catalog.base.url";

    private static final String E = "Women_Fashion_App/category_editor/", F = "Women_Fashion_App/category_face_placer/";
    /** The folders this catalog holds, each with ITEMS pictures. */
    static final List<String> KEYS = Arrays.asList("Background_Eraser",
            E + "pakistani_jk", E + "indian_jk", E + "Arabian_dresses", E + "European_Dresses", E + "wedding_Dresses",
            E + "honeymoon_dresses", E + "traditional_jk", E + "party_dresses_jk", E + "cermony_dresses_jk", E + "Office_dresses",
            E + "frock_dresses", E + "winter_dress", E + "Stylish_dresses", E + "Modern_dresses", E + "vitnameses_dresses",
            E + "Police_dresses", E + "Cow_Girl_dresses",
            F + "couple_dress_fp", F + "Modern_fp", F + "Stylish_fp", F + "Police_fp", F + "Cow_Girl_fp", F + "European_fp",
            F + "wedding_fp", F + "Party_fp", F + "Office_fp", F + "Ceremonial_Fp", F + "Vietnemese_fp", F + "Traditional_fp",
            F + "Honeymoon_fp", F + "Adventure_fp",
            "Jewellery_App/Earrings", "Jewellery_App/Face_Costumes", "Jewellery_App/Headband", "Fashion_Glasses_App/Caps");
    static final int ITEMS = 4;
    /** Largest per-channel difference from the border colour that still counts as background. */
    static final int TOLERANCE = 40;

    private static String base;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    public static String start() throws IOException {
        return start(0);
    }

    /** Starts once per class loader (port 0 = any free port), sets PROPERTY and returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", StandInServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty(PROPERTY, base);
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Stand-in server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0)
                + "  (run the app with -D" + PROPERTY + "=<that URL>)");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.equals("/api/index.php")) {
                String query = ex.getRequestURI().getQuery(), key = "";
                for (String pair : (query == null ? "" : query).split("&"))
                    if (pair.startsWith("keys=")) key = pair.substring(5);
                reply(ex, 200, "application/json", catalog(key).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                String rest = path.substring(8, path.length() - 4);
                String key = rest.substring(0, rest.lastIndexOf('/')), item = rest.substring(rest.lastIndexOf('/') + 1);
                boolean thumb = item.endsWith("_thumb");
                int n = Integer.parseInt(thumb ? item.substring(0, item.length() - 6) : item);
                if (!KEYS.contains(key) || n < 1 || n > ITEMS) throw new IllegalArgumentException(path);
                reply(ex, 200, "image/png", png(picture(key, n, thumb ? 120 : 480, thumb ? 160 : 640)));
            } else if (path.equals("/json/1_click_2_cut_servers.txt")) {
                reply(ex, 200, "text/plain", (base + "cut1\n" + base + "cut2\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/cut\\d+/?") && ex.getRequestMethod().equals("GET")) {
                reply(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/cut\\d+/upload_file") && ex.getRequestMethod().equals("POST")) {
                byte[] img = part(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), "img");
                BufferedImage cut = cutOut(ImageIO.read(new ByteArrayInputStream(img)));
                String json = "{\"0\": \"" + Base64.getEncoder().encodeToString(png(cut)) + "\"}";
                reply(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** The JSON list of a folder; links are relative to the base URL, as the app prepends it. */
    static String catalog(String key) {
        StringBuilder sb = new StringBuilder("[");
        for (int n = 1; KEYS.contains(key) && n <= ITEMS; n++) {
            String link = "images/" + key + "/" + n;
            sb.append(n > 1 ? "," : "").append("{\"id\":\"").append(KEYS.indexOf(key) * 100 + n)
                    .append("\",\"name\":\"Item ").append(n).append("\",\"category\":\"").append(key.substring(key.lastIndexOf('/') + 1))
                    .append("\",\"template_json_link\":\"").append(link).append(".png\",\"thumbnail_link\":\"")
                    .append(link).append("_thumb.png\"}");
        }
        return sb.append("]").toString();
    }

    /** One solid shape in a colour of its own: a full-bleed fill for backgrounds, an oval for accessories, else a dress. */
    static BufferedImage picture(String key, int n, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((KEYS.indexOf(key) * 0.137f + n * 0.23f) % 1f, 0.65f, 0.9f));
        g.scale(w / 100.0, h / 100.0);
        if (key.equals("Background_Eraser")) {
            g.fillRect(0, 0, 100, 100);
        } else if (!key.startsWith("Women_Fashion_App/")) {
            g.fill(new Ellipse2D.Double(20, 30, 60, 40));
        } else {
            Path2D dress = new Path2D.Double();
            dress.moveTo(38, 8); dress.lineTo(62, 8); dress.lineTo(60, 40); dress.lineTo(85, 95);
            dress.lineTo(15, 95); dress.lineTo(40, 40); dress.closePath();
            g.fill(dress);
        }
        g.dispose();
        return img;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The bytes of the named part of a multipart/form-data body. */
    static byte[] part(String contentType, byte[] body, String name) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf("\r\n" + boundary, at + boundary.length());
            int headersEnd = text.indexOf("\r\n\r\n", at);
            if (next < 0 || headersEnd < 0) break;
            if (text.substring(at, headersEnd).matches("(?is).*content-disposition:[^\r\n]*name=\"?" + name + "\"?(;|\\s|$).*"))
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            at = next + 2;
        }
        throw new IllegalArgumentException("no part " + name);
    }

    /** Takes the median colour of the border as the background and clears the pixels near it that the border reaches. */
    static BufferedImage cutOut(BufferedImage src) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] px = src.getRGB(0, 0, w, h, null, 0, w);
        int[][] border = new int[3][2 * (w + h)];
        int count = 0;
        for (int i = 0; i < w * h; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                for (int c = 0; c < 3; c++) border[c][count] = px[i] >> (16 - 8 * c) & 0xff;
                count++;
            }
        }
        int[] bg = new int[3];
        for (int c = 0; c < 3; c++) {
            Arrays.sort(border[c], 0, count);
            bg[c] = border[c][count / 2];
        }
        boolean[] clear = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i = 0; i < w * h; i++) {
            int x = i % w, y = i / w;
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && near(px[i], bg)) {
                clear[i] = true;
                queue.add(i);
            }
        }
        while (!queue.isEmpty()) {
            int i = queue.poll(), x = i % w;
            for (int j : new int[]{x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w})
                if (j >= 0 && j < w * h && !clear[j] && near(px[j], bg)) {
                    clear[j] = true;
                    queue.add(j);
                }
        }
        for (int i = 0; i < w * h; i++) if (clear[i]) px[i] = 0;
        out.setRGB(0, 0, w, h, px, 0, w);
        return out;
    }

    private static boolean near(int argb, int[] bg) {
        for (int c = 0; c < 3; c++) if (Math.abs((argb >> (16 - 8 * c) & 0xff) - bg[c]) > TOLERANCE) return false;
        return true;
    }
}
