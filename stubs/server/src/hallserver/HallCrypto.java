/*
 * Stand-in for the backend's request encryption: the same plain AES scheme as the app's
 * com.rentevo.hall.util.CryptoUtil (AES/ECB/PKCS5Padding, key = MD5 of the key string, Base64 text).
 */
package hallserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class HallCrypto {

    /** Key of the "info" field of every request but the statistics upload (app: CryptoUtil.DEFAULT_KEY). */
    static final String REQUEST_KEY = "YOUR_AES_KEY";
    /** Key of the statistics upload (app: StatisticsManager.ENCRYPTION_KEY). */
    static final String STATISTICS_KEY = "YOUR_ENCRYPTION_KEY";
    /** Key of the favourites list answer (app: MicCompanyFragment / MicProductFragment). */
    static final String COLLECTION_KEY = "<collection-key>";

    private HallCrypto() {
    }

    static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text is not a ciphertext of this key. */
    static String decrypt(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(cipherText));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
