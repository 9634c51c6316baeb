package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the payment QR codes the server issues: Base64 text of AES (ECB, PKCS5) under the first
 * 16 bytes of the app key.
 */
public class CryptoUtils {

    /** The plain text, or null when the text was not made with this key. */
    public static String decrypt(String key, String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key's UTF-8 bytes are cut or zero-padded to 16, giving AES-128. A 20-byte key
            // uses its first 16 bytes, and a 10-byte key gains six zero bytes.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
