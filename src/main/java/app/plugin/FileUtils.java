/*
 * File helpers for plugin descriptors: recursive delete, directory creation that fails loudly, and
 * whole-file byte writes and UTF-8 reads.
 */
package app.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers for the plugin descriptors that ResourceItem saves and reads back.
 */
final class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file or a whole directory; a missing file is fine. */
    static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, which ends the recursion there; children must go
        // first because a directory can only be deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    static void mkdirs(File dir) throws IOException {
        // An existing directory or a null argument passes silently; an IOException follows only
        // when mkdirs fails and the path is still not a directory.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    static void write(File to, byte[] bytes) throws IOException {
        // The stream is closed even if the write throws, and an existing file is overwritten.
        try (OutputStream out = new FileOutputStream(to)) {
            out.write(bytes);
        }
    }

    static String readString(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The whole stream is read before decoding as UTF-8.
            return new String(ProcessUtils.readBytes(in), StandardCharsets.UTF_8);
        }
    }
}
