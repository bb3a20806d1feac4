/*
 * Stores strings and Serializable objects, one file per key, in a "data_cache" folder of the app
 * cache directory, so entries outlive the process. getInstance builds the one shared cache, put
 * writes an entry over any earlier one for that key, and getString or getObject reads it back.
 * Both kinds use the same file naming, so a read that fails, including one with the wrong getter,
 * returns null.
 */
package com.ixneren.readerapi.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small key-value cache kept in files under the app's cache directory: texts and serialized
 * objects survive a restart. A missing or unreadable entry reads as null.
 */
public class DataCache {

    private static DataCache instance;
    private final File dir;

    private DataCache(Context context) {
        // The application context keeps the cache from holding the activity that first asked for
        // it.
        dir = new File(context.getApplicationContext().getCacheDir(), "data_cache");
        dir.mkdirs();
    }

    /**
     * Synchronized so two threads cannot build two caches; the context of later calls is ignored.
     */
    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            instance = new DataCache(context);
        }
        return instance;
    }

    private File file(String key) {
        // The file name is the key's decimal hashCode, e.g. "abc" becomes file 96354.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            // One read may return fewer bytes than asked, so the loop repeats until the buffer is
            // full; if the file ends early only the bytes read are decoded.
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
