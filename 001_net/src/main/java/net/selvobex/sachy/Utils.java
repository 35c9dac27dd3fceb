package net.selvobex.sachy;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Properties;

/**
 * Utility methods.
 */
public abstract class Utils {

    /**
     * The stream is closed even when loading fails. A close failure is only logged, while load
     * errors still propagate.
     */
    public static Properties loadProperties(String path) throws IOException {
        File file = new File(path);
        InputStream reader = new FileInputStream(file);
        try {
            Properties p = new Properties();
            p.load(reader);
            return p;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                System.err.println("Problem occurred when loading configuration.");
            }
        }
    }
    
    /**
     * The stream is closed even when storing fails. A close failure is only logged; the properties
     * are stored without a comment.
     */
    public static void saveProperties(Properties p, String path) throws IOException {
        File file = new File(path);
        OutputStream writer = new FileOutputStream(file);
        try {
            p.store(writer, null);
        } finally {
            try {
                writer.close();
            } catch (IOException e) {
                System.err.println("Problem occurred when saving configuration.");
            }
        }
    }
    
    /**
     * Returns the first element whose toString() equals key, or null. Elements must be non-null.
     */
    public static Object findByString(String key, Object[] array) {
        for (Object o : array) {
            if (o.toString().equals(key)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Reads contents of a file.
     */
    public static String readFile(File file) throws IOException {
        // FileReader decodes using the platform default charset.
        return readAll(new FileReader(file));
    }

    /**
     * Reads all bytes from a stream.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        // Reads to end of stream in 16 KB chunks. The caller's stream is not closed here.
        stream = new BufferedInputStream(stream);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int bytesRead = 0;
        while ((bytesRead = stream.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        output.flush();
        return output.toByteArray();
    }
    
    /**
     * Reads all data from a reader.
     */
    private static String readAll(Reader reader) throws IOException {
        char[] data = new char[4096];
        StringBuilder builder = new StringBuilder();
        int len;
        try {
            // Stops when read() returns 0 or -1. The reader is closed either way.
            while ((len = reader.read(data)) > 0) {
                builder.append(data, 0, len);
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }
    
    /**
     * Capitalizes the first character of a string.
     */
    public static String capitalize(String in) {
        // Input must be non-empty, because substring(0, 1) throws on an empty string.
        StringBuilder builder = new StringBuilder();
        builder.append(in);
        builder.replace(0, 1, builder.substring(0, 1).toUpperCase());
        return builder.toString();
    }

    /**
     * Creates an HTML link.
     */
    public static String htmlLink(String link, String label) {
        // Both arguments are inserted unescaped, so the label may carry entities such as &copy;.
        return String.format("<a href=\"%s\">%s</a>", link, label);
    }
}
