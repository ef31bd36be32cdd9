package com.selsarix.crypto.aes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void encryptsWithTheKeyAndFixedIvSoTheServerCanDecrypt() throws Exception {
        String key = "0123456789abcdef";
        String hex = AesCipher.encrypt("channel=42", key);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                new IvParameterSpec("PWXtuxims72uBT1j".getBytes()));
        assertEquals("channel=42", new String(cipher.doFinal(AesCipher.hexToBytes(hex)), "UTF-8"));
    }

    @Test
    public void refusesAKeyThatIsNot16_24Or32Bytes() {
        assertThrows(RuntimeException.class, () -> AesCipher.encrypt("x", "short"));
    }
}
