package com.selsarix.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import com.selsarix.crypto.aes.AesCipher;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HybridCryptoTest {

    @Test
    public void theServerRecoversTheDataWithItsPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String random = HybridCrypto.randomString();

        CryptoResult result = HybridCrypto.encrypt("mac=00:11:22", random, publicKey);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        String key = new String(rsa.doFinal(Base64.decode(result.getKey(), Base64.NO_WRAP)), "UTF-8");
        assertEquals(random, key);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"),
                new IvParameterSpec("PWXtuxims72uBT1j".getBytes()));
        assertEquals("mac=00:11:22", new String(aes.doFinal(AesCipher.hexToBytes(result.getData())), "UTF-8"));
    }

    @Test
    public void aKeyOfAnotherLengthIsRefused() {
        assertThrows(RuntimeException.class, () -> HybridCrypto.encrypt("x", "0123456789", "k"));
    }
}
