/*
 * Runs plain JUnit against the local HTTP server that StandInServer.start launches. One test
 * checks that every link in its catalog JSON decodes as an image; the other posts a JPEG to its
 * cut-out endpoint and checks that the border colour comes back transparent and the centre opaque.
 */
package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.junit.Test;

public class StandInServerTest {

    /**
     * Sends body with the given content type when it is non-null, which makes HttpURLConnection
     * issue a POST, fails on any status but 200, and returns the whole response body.
     */
    private static byte[] fetch(String url, String contentType, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            c.getOutputStream().write(body);
        }
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void catalogListsPicturesItServes() throws Exception {
        String base = StandInServer.start();
        // start is expected to publish the same base URL, ending in a slash, in the
        // catalog.base.url system property.
        assertEquals(base, System.getProperty("catalog.base.url"));
        String json = new String(fetch(base + "api/index.php?all=yes&keys=Women_Fashion_App/category_editor/indian_jk", null, null), StandardCharsets.UTF_8);
        // Pulls each template_json_link and thumbnail_link value out of the JSON; the values are
        // paths relative to base.
        Matcher m = Pattern.compile("\"(template_json_link|thumbnail_link)\":\"([^\"]+)\"").matcher(json);
        int links = 0;
        for (; m.find(); links++)
            assertTrue(ImageIO.read(new java.io.ByteArrayInputStream(fetch(base + m.group(2), null, null))).getWidth() > 0);
        assertTrue(json, links >= 4 && json.contains("\"id\":") && json.contains("\"name\":") && json.contains("\"category\":\"indian_jk\""));
    }

    @Test
    public void cutOutClearsTheBorderColourAndKeepsTheCentre() throws Exception {
        String base = StandInServer.start();
        // The first line of the server list is the cut-out server's URL, which must also answer a
        // plain GET with 200.
        String server = new String(fetch(base + "json/1_click_2_cut_servers.txt", null, null), StandardCharsets.UTF_8).split("\n")[0];
        fetch(server, null, null);
        // A 60 by 40 green photo with a red 20 by 20 square at x 20 to 39 and y 10 to 29.
        BufferedImage photo = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++)
            for (int y = 0; y < 40; y++)
                photo.setRGB(x, y, x >= 20 && x < 40 && y >= 10 && y < 30 ? 0xcc2233 : 0x22dd44);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // A one-part multipart body built by hand with boundary XyZ and field img: headers as
        // ISO-8859-1 bytes, then the raw JPEG.
        body.write("--XyZ\r\nContent-Disposition: form-data; name=\"img\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        ImageIO.write(photo, "jpg", body);
        body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        String reply = new String(fetch(server + "/upload_file", "multipart/form-data; boundary=XyZ", body.toByteArray()), StandardCharsets.UTF_8);
        assertTrue(reply, reply.startsWith("{\"0\": \""));
        // The reply has the form {"0": "base64"}: substring(7, length - 2) drops the
        // seven-character prefix and the closing quote and brace.
        BufferedImage cut = ImageIO.read(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(reply.substring(7, reply.length() - 2))));
        // Corners and (10, 20) lie in the green border and must have alpha 0; the centre must be
        // opaque and still mostly red, with loose bounds because JPEG shifts the colours.
        assertEquals(0, cut.getRGB(0, 0) >>> 24);
        assertEquals(0, cut.getRGB(59, 39) >>> 24);
        assertEquals(0, cut.getRGB(10, 20) >>> 24);
        int centre = cut.getRGB(30, 20);
        assertEquals(0xff, centre >>> 24);
        assertTrue(Integer.toHexString(centre), (centre >> 16 & 0xff) > 0x99 && (centre >> 8 & 0xff) < 0x66);
    }
}
