/*
 * Holds one resource record and converts it between JSON text, files and objects. fromJson fills
 * in defaults for missing fields, toJson and saveTo write every field but the key, and fromFile
 * reads a saved file back through fromJson. decode turns fetched bytes into plain bytes according
 * to the decoder value, using the key.
 */
package app.plugin;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceItem implements Serializable {
    /**
     * key appears in neither the JSON output nor equals or hashCode, so an item reloaded with
     * fromFile gets fromJson's default key, not the one it was built with.
     */
    public final String id, downloadUrl, md5, decoder, key;
    public final long size;
    public final boolean delete;
    public final int version;
    /**
     * The only mutable field, yet it is still part of equals and hashCode.
     */
    public boolean isFromLocal;

    public final byte[] decode(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Decoder "2" splits the key: the first 16 characters are the secret and the rest the IV,
        // both as UTF-8. A 32-character ASCII key gives a 16-byte secret and a 16-byte IV, and a
        // key shorter than 16 characters makes substring throw.
        if ("2".equals(decoder)) {
            String secret = key.substring(0, 16), iv = this.key.substring(16);
            return Crypto.AesCipher.decrypt(data, secret.getBytes(StandardCharsets.UTF_8), iv.getBytes(StandardCharsets.UTF_8));
        } else if ("1".equals(decoder)) {
            // Decoder "1" uses the whole key as the secret with the shared Crypto.iv.
            return Crypto.AesCipher.decrypt(data, key.getBytes(StandardCharsets.UTF_8), Crypto.iv);
        }
        // Any other decoder, including the "default" that fromJson supplies, returns the same
        // input array untouched.
        return data;
    }

    public final void saveTo(File to) throws IOException {
        // The old file is removed and the parent directory is created before the fresh JSON is
        // written.
        FileUtils.delete(to);
        FileUtils.mkdirs(to.getParentFile());
        byte[] bytes = toJson().toString().getBytes("UTF-8");
        FileUtils.write(to, bytes);
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }

    public static ResourceItem fromFile(File file) {
        try {
            // Only read failures yield null; content that is not valid JSON makes fromJson throw a
            // RuntimeException.
            return fromJson(FileUtils.readString(file));
        } catch (IOException e) {
            return null;
        }
    }

    public ResourceItem(String id, String downloadUrl, String md5, long size, boolean delete, int version, String decoder, String key, boolean isFromLocal) {
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.md5 = md5;
        this.size = size;
        this.delete = delete;
        this.version = version;
        this.decoder = decoder;
        this.key = key;
        this.isFromLocal = isFromLocal;
    }
    public static ResourceItem fromJson(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Missing fields fall back to an empty string, zero, false, or "default" for decoder, so a
     * partial object still builds an item.
     */
    public static ResourceItem fromJson(JSONObject json) {
        String id = json.optString("id", "");
        String downloadUrl = json.optString("downloadUrl", "");
        String md5 = json.optString("md5", "");
        long size = json.optLong("size", 0);
        int version = json.optInt("version", 0);
        String decoder = json.optString("decoder", "default");
        String key = json.optString("key", "");
        boolean delete = json.optBoolean("delete", false);
        boolean b = json.optBoolean("isFromLocal", false);
        return new ResourceItem(id, downloadUrl, md5, size, delete, version, decoder, key, b);
    }
    // The key is not written out.
    public final JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("downloadUrl", downloadUrl);
            object.put("md5", md5);
            object.put("size", size);
            object.put("delete", delete);
            object.put("version", version);
            object.put("decoder", decoder);
            object.put("isFromLocal", isFromLocal);
            return object;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceItem that = (ResourceItem) o;
        if (size != that.size) return false;
        if (delete != that.delete) return false;
        if (version != that.version) return false;
        if (isFromLocal != that.isFromLocal) return false;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(downloadUrl, that.downloadUrl))
            return false;
        if (!Objects.equals(md5, that.md5)) return false;

        return Objects.equals(decoder, that.decoder);
    }

    @Override
    public final int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (downloadUrl != null ? downloadUrl.hashCode() : 0);
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        // Folds the 64-bit size into 32 bits as Long.hashCode does: size 1 gives 1, and size 2^32
        // also gives 1.
        result = 31 * result + (int) (size ^ (size >>> 32));
        result = 31 * result + (delete ? 1 : 0);
        result = 31 * result + version;
        result = 31 * result + (decoder != null ? decoder.hashCode() : 0);
        result = 31 * result + (isFromLocal ? 1 : 0);
        return result;
    }
}
