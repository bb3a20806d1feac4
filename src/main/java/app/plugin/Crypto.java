package app.plugin;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption of downloaded plugin files (ResourceItem.decode): AES in CBC mode with PKCS#5
 * padding. Decoder "2" carries key and IV in the item's key; decoder "1" uses the key with the
 * fixed IV below (16 zero bytes).
 */
final class Crypto {

    static final byte[] iv = new byte[16];

    private Crypto() {
    }

    static final class AesCipher {

        private AesCipher() {
        }

        static byte[] decrypt(byte[] data, byte[] key, byte[] iv) throws NoSuchPaddingException,
                NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException,
                BadPaddingException, IllegalBlockSizeException {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        }
    }
}
