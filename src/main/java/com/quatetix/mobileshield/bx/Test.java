/*
 * Runs round-trip self-checks of the symmetric and asymmetric cipher wrappers and prints one
 * boolean per check to standard output. Four scoped blocks run in turn. AES and SM4 each encrypt
 * and then decrypt a fixed 32-byte buffer under several factory configurations. RSA and SM2 each
 * verify one signature over "123456" twice, once by raw key and once by certificate. They then
 * encrypt "123456" both ways and decrypt both ciphertexts with one private key. Every key,
 * certificate and signature is an inline Base64 literal turned into bytes by base64decode; the
 * blocks share no state, and an exception from any call ends the run.
 */
package com.quatetix.mobileshield.bx;

import com.quatetix.mobileshield.bx.asym.hash.HashUtil;
import com.quatetix.mobileshield.bx.asym.hash.SM3Util;
import com.quatetix.mobileshield.bx.asym.impl.RSAImpl;
import com.quatetix.mobileshield.bx.asym.impl.SM2Impl;
import com.quatetix.mobileshield.bx.sym.impl.AESImpl;
import com.quatetix.mobileshield.bx.sym.impl.SM4Impl;
import com.quatetix.mobileshield.bx.sym.mode.SymEncryptionMode;
import com.quatetix.mobileshield.bx.sym.mode.SymPaddingMode;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

class Test {
    /**
     * Ten lines are printed in block order: four for AES, two for SM4, then two for RSA and two
     * for SM2. A false marks the failed round trip or verification. The checked exceptions from
     * the library calls are not caught here, so they abort main.
     */
    public static void main(String[] args) throws IOException, NoSuchAlgorithmException {
        //AES加解密
        {
            // Java zero-fills new arrays, so this IV is sixteen zero bytes except byte 1, which is
            // 3. Sixteen bytes is the AES block size.
            byte[] iv = new byte[16];
            iv[1] = 3;
            // The 32-byte plaintext (zero except byte 1) is exactly two 16-byte blocks, so no
            // final block needs filling when the mode runs without padding.
            byte[] decData = new byte[32];
            decData[1] = 3;
            // A 16-byte key matches the AES-128 key length; like the IV, it is zero except byte 1.
            byte[] key = new byte[16];
            key[1] = 3;

            // The no-argument factory relies on whatever mode, padding and key AESImpl uses by
            // default. The IV is still supplied, and the same iv goes to both calls.
            AESImpl aes = AESImpl.getInstance();
            // Each check encrypts, decrypts the result with the same instance and IV, and prints
            // whether the output equals the input byte for byte.
            byte[] encData = aes.encData(decData, iv);
            byte[] valid = aes.decData(encData, iv);
            System.out.println(Arrays.equals(decData, valid));

            // Reassigns aes to a CBC instance with the explicit key. In CBC the IV is mixed into
            // the first block, so decData must receive the same iv for the first block to come
            // back intact.
            aes = AESImpl.getInstance(SymEncryptionMode.CBC_MODE, key);
            encData = aes.encData(decData, iv);
            valid = aes.decData(encData, iv);
            System.out.println(Arrays.equals(decData, valid));

            // In ECB each block is enciphered on its own, so the IV takes no part in the mode
            // itself. The key argument here is null, and the outcome depends on how the factory
            // handles a null key.
            aes = AESImpl.getInstance(SymEncryptionMode.ECB_MODE, SymPaddingMode.AES_PKCS5_PADDING, null);
            encData = aes.encData(decData, iv);
            valid = aes.decData(encData, iv);
            System.out.println(Arrays.equals(decData, valid));

            // With PKCS5 padding, a 32-byte aligned input gains one full 16-byte pad block, giving
            // 48 bytes of ciphertext. Decryption strips that block, so equality with the 32-byte
            // input still holds.
            aes = AESImpl.getInstance(SymEncryptionMode.CBC_MODE, SymPaddingMode.AES_PKCS5_PADDING, key);
            encData = aes.encData(decData, iv);
            valid = aes.decData(encData, iv);
            System.out.println(Arrays.equals(decData, valid));
        }
        //SM4 加解密
        {
            // These are the same fixture values as the AES block. SM4 also uses a 16-byte block
            // and a 16-byte key, so the sizes fit unchanged.
            byte[] iv = new byte[16];
            iv[1] = 3;
            byte[] decData = new byte[32];
            decData[1] = 3;
            byte[] key = new byte[16];
            key[1] = 3;

            // The default SM4 factory is checked first, then CBC with the explicit key, mirroring
            // the first two AES checks.
            SM4Impl sm4 = SM4Impl.getInstance();
            byte[] encData = sm4.encData(decData, iv);
            byte[] valid = sm4.decData(encData, iv);
            System.out.println(Arrays.equals(decData, valid));

            // As with AES CBC, the round trip only matches because encData and decData are given
            // the same iv.
            sm4 = SM4Impl.getInstance(SymEncryptionMode.CBC_MODE, key);
            encData = sm4.encData(decData, iv);
            valid = sm4.decData(encData, iv);
            System.out.println(Arrays.equals(decData, valid));
        }
        //RSA加解密
        {
            // RSAImpl is built with a plain constructor rather than a factory, and this one
            // instance serves every RSA call below.
            RSAImpl rsa = new RSAImpl();
            // Checks the signature literal against a raw public key. The digest input comes from
            // hashDataAndEncodeHashAlg over the bytes of "123456" with the "sha1" name.
            boolean verifyResult = rsa.publicKeyVerifySignature(Test.base64decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi1eWrPNLI/uS2ZH4czf2Akg8OzTKUaJH/GjOo9CzGJvVHLn/zgtxWD1lc9nsl1OmCc/6QPfanNckHHLQsHUzZ4jnHZ3gEvI29KHuZ0NSMUH0n7oVbiMqUVvUM7jeqZNQNSi21IQE7jOm3EAaO6bJQt0K85SAXjLI5oouLinzykkFIpBAWKU6+aI8KZn+U2Ha6P/NsqlwZfH+T84gTP20VljUIZ7nqxUIvDrZoxpjzMEi/ccNjqCyIuu89ajnuzOU2G7K2J3lKvnHtZIlUX1DzScHmfJ8HBzJ/jeFzKyGIfAmXVUO+8lNn4l2Sc7iaYgQBOXLij+gKJZkMdlcqSWn0wIDAQAB"), HashUtil.hashDataAndEncodeHashAlg("123456".getBytes(), "sha1"), Test.base64decode("GqBLIVfkH69xjjwoymDyN7zWj7E3oZI83qSVCQVsvcJt22A3zTVE/22EDLT23LU2zgURI8aaL5o6TrK9mAQQ1TAm3FAPsyVrt0YjC477QrAnrIbEynOPkjNjIU1MED5E6louUYNnzyD42gwBfhBsMcg+GJ5iygEBxTtbU+BAw8cH5+AJLn9aHkzMVwzlZRY1o5XHXHLtvvOQgvfD+nFqwzkt8OBf3JzrrJU3ooe4d1TbL4ZUyJeqplwyBivxkhX/q3M7RWgMPpvi+tfekJMK0yJ3rWSR/obHj57saYiOr8l9HVwIMz1rPeCUklOnLqp696nfuta6NpKPgKXcdLGD0Q=="));
            // Checks the identical signature literal and digest again, this time with a
            // certificate in place of the raw key.
            boolean valid = rsa.certVerifySignature(Test.base64decode("MIIEtjCCAp6gAwIBAgIQLxjL67h1GofazOtv1cYEKTANBgkqhkiG9w0BAQsFADBbMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQkVJSklORzEZMBcGA1UECgwQd3d3LkRvdWJsZUNBLmNvbTEfMB0GA1UEAwwWRG91YmxlQ0EuY29tIFRFU1QwMSBDQTAeFw0xODExMjYwNzUzMTFaFw0xOTExMjYwNzUzMTFaMEMxCzAJBgNVBAYTAkNOMQwwCgYDVQQLDAN4eHgxGDAWBgkqhkiG9w0BCQEWCXh4QHh4LmNvbTEMMAoGA1UEAwwDeHh4MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi1eWrPNLI/uS2ZH4czf2Akg8OzTKUaJH/GjOo9CzGJvVHLn/zgtxWD1lc9nsl1OmCc/6QPfanNckHHLQsHUzZ4jnHZ3gEvI29KHuZ0NSMUH0n7oVbiMqUVvUM7jeqZNQNSi21IQE7jOm3EAaO6bJQt0K85SAXjLI5oouLinzykkFIpBAWKU6+aI8KZn+U2Ha6P/NsqlwZfH+T84gTP20VljUIZ7nqxUIvDrZoxpjzMEi/ccNjqCyIuu89ajnuzOU2G7K2J3lKvnHtZIlUX1DzScHmfJ8HBzJ/jeFzKyGIfAmXVUO+8lNn4l2Sc7iaYgQBOXLij+gKJZkMdlcqSWn0wIDAQABo4GNMIGKMEcGA1UdHwRAMD4wPKA6oDiGNmh0dHA6Ly93d3cuZG91YmxlY2EuY29tL1JTQS9Eb3VibGVDQS5jb20uVEVTVDAxLkNBLmNybDALBgNVHQ8EBAMCBsAwHQYDVR0OBBYEFFt7bcRVzYghqSDcmYEUDQauGWvJMBMGA1UdJQQMMAoGCCsGAQUFBwMCMA0GCSqGSIb3DQEBCwUAA4ICAQBpPlCkW2/iNoNigQgsJfI6uA67tMyeu29wY8ZnRC+2+bF+TLLGxvMjzC7isZXT07RAOhLndCFMYeq6RA7Zd1wT03dvygLPGMCUipgTa/QdHmipgekMPWNnhiaYiQh7DWqQgB1Xav0nSiu6l/0lmDmaUJHMm+58PUuo0ZgYOYIFXqHE2wt32tUWPUQl6I/+/9CGJal+cPX9b25ywHP9PgQLPoKarqRWSxF9CTj4TGb1eygB5vWsgzCDlssh/iw8I8wCg50o0rFgwuvfNiO+ryik0pbtKGdXVWavUVrhBfK3CdJWdCi6CDH1e/FyBd7OVHRu4T8PJTXptDcsPPMDEDF3CebqI45Ly0AmslBcgCCoqAE9t5F3P/KADoJWPsM5anFn07sZ8jH63LM78gH07VOtsddavDE629BLFKhqJaYieIj9QYI5OdF+JYqMSeGnuCiZZZB7eC6cjGk1bykE552cga50w/IsY9ErC9hCYY3JIvri6O7AJlIwaYIAvO3q/eIQUDiYjVis24A/cU6jqD8ekzsCtDaN8ZRnwojZ0t32SeFjbI9bAOemqq9i5edrExcaSBcrsNSIcJDrhnJJ6O/xcoVC/jZQiPc/mnh8UEqs776c8GLB49SSsG0GRTo5kvIeiFTtP5+x8a/Xo7ffpAVJ9ri2DzhekHOMO6NKfuYDNg=="), HashUtil.hashDataAndEncodeHashAlg("123456".getBytes(), "sha1"), Test.base64decode("GqBLIVfkH69xjjwoymDyN7zWj7E3oZI83qSVCQVsvcJt22A3zTVE/22EDLT23LU2zgURI8aaL5o6TrK9mAQQ1TAm3FAPsyVrt0YjC477QrAnrIbEynOPkjNjIU1MED5E6louUYNnzyD42gwBfhBsMcg+GJ5iygEBxTtbU+BAw8cH5+AJLn9aHkzMVwzlZRY1o5XHXHLtvvOQgvfD+nFqwzkt8OBf3JzrrJU3ooe4d1TbL4ZUyJeqplwyBivxkhX/q3M7RWgMPpvi+tfekJMK0yJ3rWSR/obHj57saYiOr8l9HVwIMz1rPeCUklOnLqp696nfuta6NpKPgKXcdLGD0Q=="));
            // Both verifications have already run before this line, so && only combines their
            // results. The line prints true only when both checks passed.
            System.out.println(verifyResult && valid);
            // Encrypts "123456" under the same certificate literal used for verification. Because
            // the digits are ASCII, getBytes yields the same six bytes under common default
            // charsets.
            byte[] certEncData = rsa.certEncrypt(Test.base64decode("MIIEtjCCAp6gAwIBAgIQLxjL67h1GofazOtv1cYEKTANBgkqhkiG9w0BAQsFADBbMQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQkVJSklORzEZMBcGA1UECgwQd3d3LkRvdWJsZUNBLmNvbTEfMB0GA1UEAwwWRG91YmxlQ0EuY29tIFRFU1QwMSBDQTAeFw0xODExMjYwNzUzMTFaFw0xOTExMjYwNzUzMTFaMEMxCzAJBgNVBAYTAkNOMQwwCgYDVQQLDAN4eHgxGDAWBgkqhkiG9w0BCQEWCXh4QHh4LmNvbTEMMAoGA1UEAwwDeHh4MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi1eWrPNLI/uS2ZH4czf2Akg8OzTKUaJH/GjOo9CzGJvVHLn/zgtxWD1lc9nsl1OmCc/6QPfanNckHHLQsHUzZ4jnHZ3gEvI29KHuZ0NSMUH0n7oVbiMqUVvUM7jeqZNQNSi21IQE7jOm3EAaO6bJQt0K85SAXjLI5oouLinzykkFIpBAWKU6+aI8KZn+U2Ha6P/NsqlwZfH+T84gTP20VljUIZ7nqxUIvDrZoxpjzMEi/ccNjqCyIuu89ajnuzOU2G7K2J3lKvnHtZIlUX1DzScHmfJ8HBzJ/jeFzKyGIfAmXVUO+8lNn4l2Sc7iaYgQBOXLij+gKJZkMdlcqSWn0wIDAQABo4GNMIGKMEcGA1UdHwRAMD4wPKA6oDiGNmh0dHA6Ly93d3cuZG91YmxlY2EuY29tL1JTQS9Eb3VibGVDQS5jb20uVEVTVDAxLkNBLmNybDALBgNVHQ8EBAMCBsAwHQYDVR0OBBYEFFt7bcRVzYghqSDcmYEUDQauGWvJMBMGA1UdJQQMMAoGCCsGAQUFBwMCMA0GCSqGSIb3DQEBCwUAA4ICAQBpPlCkW2/iNoNigQgsJfI6uA67tMyeu29wY8ZnRC+2+bF+TLLGxvMjzC7isZXT07RAOhLndCFMYeq6RA7Zd1wT03dvygLPGMCUipgTa/QdHmipgekMPWNnhiaYiQh7DWqQgB1Xav0nSiu6l/0lmDmaUJHMm+58PUuo0ZgYOYIFXqHE2wt32tUWPUQl6I/+/9CGJal+cPX9b25ywHP9PgQLPoKarqRWSxF9CTj4TGb1eygB5vWsgzCDlssh/iw8I8wCg50o0rFgwuvfNiO+ryik0pbtKGdXVWavUVrhBfK3CdJWdCi6CDH1e/FyBd7OVHRu4T8PJTXptDcsPPMDEDF3CebqI45Ly0AmslBcgCCoqAE9t5F3P/KADoJWPsM5anFn07sZ8jH63LM78gH07VOtsddavDE629BLFKhqJaYieIj9QYI5OdF+JYqMSeGnuCiZZZB7eC6cjGk1bykE552cga50w/IsY9ErC9hCYY3JIvri6O7AJlIwaYIAvO3q/eIQUDiYjVis24A/cU6jqD8ekzsCtDaN8ZRnwojZ0t32SeFjbI9bAOemqq9i5edrExcaSBcrsNSIcJDrhnJJ6O/xcoVC/jZQiPc/mnh8UEqs776c8GLB49SSsG0GRTo5kvIeiFTtP5+x8a/Xo7ffpAVJ9ri2DzhekHOMO6NKfuYDNg=="), "123456".getBytes());
            // Encrypts the same plaintext under the same raw public key literal used in the first
            // verification.
            byte[] pubKeyEncData = rsa.publicKeyEncrypt(Test.base64decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi1eWrPNLI/uS2ZH4czf2Akg8OzTKUaJH/GjOo9CzGJvVHLn/zgtxWD1lc9nsl1OmCc/6QPfanNckHHLQsHUzZ4jnHZ3gEvI29KHuZ0NSMUH0n7oVbiMqUVvUM7jeqZNQNSi21IQE7jOm3EAaO6bJQt0K85SAXjLI5oouLinzykkFIpBAWKU6+aI8KZn+U2Ha6P/NsqlwZfH+T84gTP20VljUIZ7nqxUIvDrZoxpjzMEi/ccNjqCyIuu89ajnuzOU2G7K2J3lKvnHtZIlUX1DzScHmfJ8HBzJ/jeFzKyGIfAmXVUO+8lNn4l2Sc7iaYgQBOXLij+gKJZkMdlcqSWn0wIDAQAB"), "123456".getBytes());
            // Both ciphertexts are decrypted with one private key literal. Each decryption
            // succeeds only if that key pairs with the key that encrypted.
            byte[] certDecData = rsa.privateKeyDecrypt(Test.base64decode("MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCLV5as80sj+5LZkfhzN/YCSDw7NMpRosv8mY9o3SEGk5Ygyi/TW4CUUCYo1vqPM7RHj/eH56ob8jShexKaoBSgvOkovaKA9yr3pr2tZ2YdTnCnsjZjSosWI0KgsU5nk7B6VJyBrUOmK3apFHt9pywY2QmddLCsFizmyu2oVaCJQUIfnPJLhAi6ejrixf9LPupq/58rePHm0c2OgrUW/yAJTCOuunfpUOs6AtlfOdAKfIW8qv1EaVAo29l6xBm3Y1CRqbvShuDm+re4siQYlMOWLehQ6ggmKZq+Z9XKgFUl9TSvQA82uL9meDUJljZrfBFZ5vgHU4FfakQg1FpsOheCZtVNKCOHawKIOeR1FVSapC3xJqzisusdEa9TVoisGmehb+jio45HcTqfcinh3yBiAMmFf/cC/YhIk3MP62l2dQt6QRCg2y/WGv0OEDBrXth6A0QC1Wqkr+2Kxz+TyDhym4eae6crRJ1sQIeHH/Ih62UTxew3IosWOA0DF+BZbACgswmw1Skl0GjypTnjG42qQiucmRqb2j3OZHLNvJ1EnHPGGbL5Lss3DD7J+8jJFVMEW52jGZdz/DgvTJGKjodP11U8b7EBn28IXFVvFogNe+Amd7XCcQwFe+pMsPmDN5tDSnmHtLmO1cowNIQBOMdI/h0GeTVzo7tvvmWgOZrhI9MyKiG+TJMigUUPhDNI/BAGJkcJEHtEYn097KZ/Wq4iFH3CZDpO8/9xYQDv8aGeLICk1MMYOSbd4NGwPE+w/Zt3nY4w7lpa/meZmzMuAv+kQfrNE93A9HiSudb+hJrgZgiDR3TmyCTAyVblJe/POc7+7pkwCWcGREXD0i9qNcERJXXaVmm4NIQhrcSapoIYeIW04kVlFi9m2zfJLnxV2xHAgtVvbglYKwxnRdtSTogDYvp06ndiiFz6xz3Xetr7zDpGvde/mOziatNUF6cOq2l0swJFlQY4k5sExe/Gi+t8EHo9o5lGumYJ1G4Z6rg/eLzlL5Hjf6ERgKelGLWS/a/6CWZLJ4NThzPC8LU3qc/fCDMHpKRQvIjxEohXKgcIijWXoK20oZ80E1I3LDk3HjwN06renjIKRypMtjxNy03nJipTpweeTXYil/0PC4Dd3RZslp6PBBRdTBaO9OqoyPXd7NcU3O2iTN6qcvLER0ChaL3c7YCo/2E3PRFZYwAjhg/7ekAeBJe6m47qyzWEIfdOjLlGTwYHhtZa82KoYD8HYZj68nJNXAmYTdG0nBfKfF8KS13Xsva3cxmOKpl+bZ2R4t6qaOaCfBNSDLD1Dqjlp4eWZ9Mma99+Dm4LkYl2Qq/djQ5aXGidUwY9Bd7velJz54p7kfwH40VeqxLjgY5uaxCA5Y8Jx7W+iUbwxc/k/pKjW0R0SuDLfBQVhe+OuF5LympiHNhkVaF9zPkJPp7h4stGdpSTqwY0jzQhPw3KVnk3tJzyPt2pzgupvXB8h4859yyAFMwRrNjge3d9siyHDteln9afW15sGP2DQnGWYf6kNJm8wZwJKLHRFn0vj/Ra3Qrmqto/RA2yqYjrLnbSHe5a6g4z9lnlbAs="), certEncData);
            byte[] pubKeyDecData = rsa.privateKeyDecrypt(Test.base64decode("MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCLV5as80sj+5LZkfhzN/YCSDw7NMpRosv8mY9o3SEGk5Ygyi/TW4CUUCYo1vqPM7RHj/eH56ob8jShexKaoBSgvOkovaKA9yr3pr2tZ2YdTnCnsjZjSosWI0KgsU5nk7B6VJyBrUOmK3apFHt9pywY2QmddLCsFizmyu2oVaCJQUIfnPJLhAi6ejrixf9LPupq/58rePHm0c2OgrUW/yAJTCOuunfpUOs6AtlfOdAKfIW8qv1EaVAo29l6xBm3Y1CRqbvShuDm+re4siQYlMOWLehQ6ggmKZq+Z9XKgFUl9TSvQA82uL9meDUJljZrfBFZ5vgHU4FfakQg1FpsOheCZtVNKCOHawKIOeR1FVSapC3xJqzisusdEa9TVoisGmehb+jio45HcTqfcinh3yBiAMmFf/cC/YhIk3MP62l2dQt6QRCg2y/WGv0OEDBrXth6A0QC1Wqkr+2Kxz+TyDhym4eae6crRJ1sQIeHH/Ih62UTxew3IosWOA0DF+BZbACgswmw1Skl0GjypTnjG42qQiucmRqb2j3OZHLNvJ1EnHPGGbL5Lss3DD7J+8jJFVMEW52jGZdz/DgvTJGKjodP11U8b7EBn28IXFVvFogNe+Amd7XCcQwFe+pMsPmDN5tDSnmHtLmO1cowNIQBOMdI/h0GeTVzo7tvvmWgOZrhI9MyKiG+TJMigUUPhDNI/BAGJkcJEHtEYn097KZ/Wq4iFH3CZDpO8/9xYQDv8aGeLICk1MMYOSbd4NGwPE+w/Zt3nY4w7lpa/meZmzMuAv+kQfrNE93A9HiSudb+hJrgZgiDR3TmyCTAyVblJe/POc7+7pkwCWcGREXD0i9qNcERJXXaVmm4NIQhrcSapoIYeIW04kVlFi9m2zfJLnxV2xHAgtVvbglYKwxnRdtSTogDYvp06ndiiFz6xz3Xetr7zDpGvde/mOziatNUF6cOq2l0swJFlQY4k5sExe/Gi+t8EHo9o5lGumYJ1G4Z6rg/eLzlL5Hjf6ERgKelGLWS/a/6CWZLJ4NThzPC8LU3qc/fCDMHpKRQvIjxEohXKgcIijWXoK20oZ80E1I3LDk3HjwN06renjIKRypMtjxNy03nJipTpweeTXYil/0PC4Dd3RZslp6PBBRdTBaO9OqoyPXd7NcU3O2iTN6qcvLER0ChaL3c7YCo/2E3PRFZYwAjhg/7ekAeBJe6m47qyzWEIfdOjLlGTwYHhtZa82KoYD8HYZj68nJNXAmYTdG0nBfKfF8KS13Xsva3cxmOKpl+bZ2R4t6qaOaCfBNSDLD1Dqjlp4eWZ9Mma99+Dm4LkYl2Qq/djQ5aXGidUwY9Bd7velJz54p7kfwH40VeqxLjgY5uaxCA5Y8Jx7W+iUbwxc/k/pKjW0R0SuDLfBQVhe+OuF5LympiHNhkVaF9zPkJPp7h4stGdpSTqwY0jzQhPw3KVnk3tJzyPt2pzgupvXB8h4859yyAFMwRrNjge3d9siyHDteln9afW15sGP2DQnGWYf6kNJm8wZwJKLHRFn0vj/Ra3Qrmqto/RA2yqYjrLnbSHe5a6g4z9lnlbAs="), pubKeyEncData);
            // Compares the two decryptions with each other, not with "123456". A true result means
            // the certificate path and the raw-key path recovered the same bytes.
            boolean validRSADecrypt = Arrays.equals(certDecData, pubKeyDecData);
            System.out.println(validRSADecrypt);
        }
        //SM2加解密
        {
            // SM2Impl is driven through the same method names and call order as the RSA block: two
            // verifications, two encryptions, two decryptions.
            SM2Impl sm2Impl = new SM2Impl();
            // The digest comes from SM3Util.sm3Data over "123456" rather than from the HashUtil
            // call used for RSA. SM3 is the hash paired with SM2.
            boolean verifyResult = sm2Impl.publicKeyVerifySignature(Test.base64decode("yoWDtoCNRrCQcy7dJcVq8c6G31nH1DStE++BSRB5aIi+O4c6wQ0rHRGzhOZ6F5Yiyq1KVECka4DpyXdNNmbwFw=="), SM3Util.sm3Data("123456".getBytes()), Test.base64decode("UnKJ675VHkKZgSOTCSYfObstogpt2QR4r9rCBAw6Pt4wznR7iRFjOyU2XSaUyG6hjDVvHWhuUomunIIByfuuIA=="));
            // Checks the same signature literal and SM3 digest again, this time through a
            // certificate instead of the raw key.
            boolean valid = sm2Impl.certVerifySignature(Test.base64decode("MIIBezCCASCgAwIBAgIIU3tC8w2cBgwwDAYIKoEcz1UBg3UFADAaMQswCQYDVQQGEwJDTjELMAkGA1UEAwwCaHcwHhcNMTgxMTI1MDY0ODQxWhcNMjEwNTEzMDY0ODQxWjAmMRcwFQYDVQQDDA5DbGllbnRfeHh4X2VuYzELMAkGA1UEBhMCQ04wWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAATKhYO2gI1GsJBzLt0lxWrxzobfWcfUNK0T74FJEHloiL47hzrBDSsdEbOE5noXliLKrUpUQKRrgOnJd002ZvAXo0IwQDAdBgNVHQ4EFgQU0P0hlMa5v3U23o5mkBhSKUjDS4swHwYDVR0jBBgwFoAUXmiFwLDBclLc8SSY0N+ru1QNGMwwDAYIKoEcz1UBg3UFAANHADBEAiAs7TcDPJ4PkTqwgqCQSN9bHCs0Gk+rmgdF5m8PPPxAZgIgNyJpMb6dTlqd4ygAkw9djCHTQR+f2SCDgbTO51N/6B4="), SM3Util.sm3Data("123456".getBytes()), Test.base64decode("UnKJ675VHkKZgSOTCSYfObstogpt2QR4r9rCBAw6Pt4wznR7iRFjOyU2XSaUyG6hjDVvHWhuUomunIIByfuuIA=="));
            System.out.println(verifyResult && valid);
            // Encrypts "123456" under the certificate that was just used for verification; the
            // next line encrypts it under the raw key literal from the first verification.
            byte[] certEncData = sm2Impl.certEncrypt(Test.base64decode("MIIBezCCASCgAwIBAgIIU3tC8w2cBgwwDAYIKoEcz1UBg3UFADAaMQswCQYDVQQGEwJDTjELMAkGA1UEAwwCaHcwHhcNMTgxMTI1MDY0ODQxWhcNMjEwNTEzMDY0ODQxWjAmMRcwFQYDVQQDDA5DbGllbnRfeHh4X2VuYzELMAkGA1UEBhMCQ04wWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAATKhYO2gI1GsJBzLt0lxWrxzobfWcfUNK0T74FJEHloiL47hzrBDSsdEbOE5noXliLKrUpUQKRrgOnJd002ZvAXo0IwQDAdBgNVHQ4EFgQU0P0hlMa5v3U23o5mkBhSKUjDS4swHwYDVR0jBBgwFoAUXmiFwLDBclLc8SSY0N+ru1QNGMwwDAYIKoEcz1UBg3UFAANHADBEAiAs7TcDPJ4PkTqwgqCQSN9bHCs0Gk+rmgdF5m8PPPxAZgIgNyJpMb6dTlqd4ygAkw9djCHTQR+f2SCDgbTO51N/6B4="), "123456".getBytes());
            byte[] pubKeyEncData = sm2Impl.publicKeyEncrypt(Test.base64decode("yoWDtoCNRrCQcy7dJcVq8c6G31nH1DStE++BSRB5aIi+O4c6wQ0rHRGzhOZ6F5Yiyq1KVECka4DpyXdNNmbwFw=="), "123456".getBytes());
            // One private key literal decrypts both ciphertexts, as in the RSA block.
            byte[] certDecData = sm2Impl.privateKeyDecrypt(Test.base64decode("Lfnall7VIV9GSRSmzEzJLbbmcxcGqn/qXR09YcsNnox="), certEncData);
            byte[] pubKeyDecData = sm2Impl.privateKeyDecrypt(Test.base64decode("Lfnall7VIV9GSRSmzEzJLbbmcxcGqn/qXR09YcsNnox="), pubKeyEncData);
            // As with RSA, this checks that the two decryptions agree with each other and makes no
            // comparison against the original plaintext.
            boolean validSM2Decrypt = Arrays.equals(certDecData, pubKeyDecData);
            System.out.println(validSM2Decrypt);
        }
    }

    /**
     * Uses the basic encoder, which gives the standard alphabet with = padding and no line breaks.
     * A null array throws NullPointerException.
     */
    public static String base64encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /**
     * The basic decoder accepts only the standard alphabet with optional padding. Whitespace, line
     * breaks or URL-safe characters make it throw IllegalArgumentException, so each literal above
     * must stay one unbroken string.
     */
    public static byte[] base64decode(String baseData) {
        return Base64.getDecoder().decode(baseData);
    }

}
