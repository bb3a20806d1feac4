package com.cysanor.freebook.common.utils;

import com.ixneren.reader.ui.util.GlobalApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Whole text files: a file by path, or a cache entry (a file named by its key in the app's cache
 * directory).
 */
public class FileTotalUtils {

    private static final FileTotalUtils INSTANCE = new FileTotalUtils();

    public static FileTotalUtils getInstance() {
        return INSTANCE;
    }

    /** The file's text in charset, "" when it cannot be read. */
    public String readFile(File file, String charset) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName(charset));
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** The text of the cache entry key, "" when there is none. */
    public String readString(String key, String charset) {
        return readFile(new File(GlobalApp.getInstance().getCacheDir(), key), charset);
    }
}
