/*
 * Stand-in for the backend's static files: placeholder images (one solid colour each, made at
 * request time and kept) and the APK of a newer release (a small zip that only stands in for it).
 */
package hallserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class HallFiles {

    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private HallFiles() {
    }

    /** A solid PNG whose colour follows the path: banners 640x240, product photos 400x300, others 120x120. */
    static byte[] image(String path) {
        return images.computeIfAbsent(path, p -> {
            int width = p.startsWith("/img/banner/") ? 640 : p.startsWith("/img/prod/") ? 400 : 120;
            int height = p.startsWith("/img/banner/") ? 240 : p.startsWith("/img/prod/") ? 300 : 120;
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor(Math.floorMod(p.hashCode(), 360) / 360f, 0.45f, 0.85f));
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    /** The download of a release: a zip holding a note naming the release. */
    static byte[] apk(String fileName, String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write(("stand-in package " + fileName + " version " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
