package com.ixneren.dbservice.common;

import com.ixneren.dbservice.Exception.ErrorMsgException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes whole text files.
 */
public class StreamUtils {

    /**
     * The file's text, or "" when the file does not exist.
     */
    public static String readFile(String path, String charset) throws ErrorMsgException {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readBytes(in), Charset.forName(charset));
        } catch (IOException | RuntimeException e) {
            throw new ErrorMsgException("cannot read " + path, e);
        }
    }

    /**
     * Writes the text as UTF-8, creating missing folders; mode 0 overwrites, any other mode appends.
     */
    public static void writeFile(String path, String content, int mode) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, mode != 0)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole stream as UTF-8 text.
     */
    public static String readString(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Whether the url's path names a GIF picture (ends in .gif, any case); the query is ignored.
     */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase().endsWith(".gif");
    }
}
