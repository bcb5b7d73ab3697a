/*
 * Parses a key-transport enveloped-data structure and recovers its plaintext with a
 * caller-supplied private key. The constructor reads the ContentInfo as a stream of two elements:
 * the first is read as a recipient info giving the wrapped session key, and the second as the
 * encrypted content info giving the ciphertext. From the algorithm identifiers in those elements
 * it chooses the engines: SM2 or a JCE Cipher for the session key, and SM4 or a JCE Cipher for the
 * content. decrypt then unwraps the session key and uses it to decrypt the content. Both steps
 * reuse the engine objects built in the constructor, so a parser instance is only usable once
 * construction has succeeded.
 */
package com.quatetix.engine.pkcs;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import crypto.sm2.AlgorithmIdentifier;
import crypto.sm2.Asn1Node;
import crypto.sm2.Asn1OctetString;
import crypto.sm2.Asn1Octets;
import crypto.sm2.Asn1Sequence;
import crypto.sm2.Asn1SequenceParser;
import crypto.sm2.Base64Codec;
import crypto.sm2.CipherNames;
import crypto.sm2.ContentInfo;
import crypto.sm2.EncryptedContentInfo;
import crypto.sm2.ObjectIdentifier;
import crypto.sm2.ObjectStream;
import crypto.sm2.OctetUtil;
import crypto.sm2.PkcsDataBase;
import crypto.sm2.PkcsOids;
import crypto.sm2.PublicKeyNames;
import crypto.sm2.Sm2Cipher;
import crypto.sm2.Sm2PrivateKey;
import crypto.sm2.Sm4Helper;
import crypto.sm2.Sm4Params;

/**
 * <p>EngineEnvelopedDataParse
 * 类说明：
 * 用于解析引擎中的EnvelopedData结构
 */
public class EngineEnvelopedDataParse extends PkcsDataBase {
    // KeyTransRecipientInfo
    private AlgorithmIdentifier publicKeyAlgorithm;
    /**
     * Session key as wrapped with the recipient's public key, taken from the recipient info's
     * fourth field; decrypt step 1 turns it into sessionKey.
     */
    private byte[] encryptedKey;
    // EncryptedContentInfo
    private AlgorithmIdentifier contentAlgorithm;
    /**
     * Ciphertext of the content after OctetUtil.unwrap; this is the input to decrypt step 2.
     */
    private byte[] encryptedContent;

    // 自协商
    private boolean isSm2;
    /**
     * True when the content algorithm name matches "SM4" ignoring case; it chooses between
     * sm4Helper/sm4Params and contentCipher throughout the class.
     */
    private boolean isSm4;
    /**
     * Name resolved from the key-encryption algorithm identifier; when not SM2 it is also the
     * transformation string given to Cipher.getInstance.
     */
    private String publicKeyAlgorithmName;
    /**
     * Name resolved from the content algorithm OID; on the non-SM4 path it serves as both the JCE
     * transformation and the SecretKeySpec algorithm.
     */
    private String contentAlgorithmName;
    /**
     * After construction exactly one of sm2Cipher and rsaCipher is set, chosen by isSm2.
     */
    private Sm2Cipher sm2Cipher;
    /**
     * sm4Helper and sm4Params are set only when isSm4; otherwise contentCipher and keyGenerator
     * are set instead.
     */
    private Sm4Helper sm4Helper;
    private Sm4Params sm4Params;
    private Cipher rsaCipher;
    private Cipher contentCipher;
    private KeyGenerator keyGenerator;
    /**
     * Null until decrypt runs; each decrypt call overwrites it with the unwrapped session key.
     */
    public byte[] sessionKey;
    /**
     * Holds the result of the latest decrypt call and is returned from it.
     */
    private byte[] plainContent;


    /**
     * Does all parsing and engine selection up front. NoSuchAlgorithmException or
     * NoSuchPaddingException escape when no provider supports a resolved name, and parse
     * IOExceptions are rethrown unchecked.
     */
    public EngineEnvelopedDataParse(byte[] envelopedData)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The raw bytes are handed to PkcsDataBase and read back through getContent() below.
        super(envelopedData);

        try {
            // Wraps the parsed content in a ContentInfo; a null content field leads to a null
            // source for the stream below.
            ContentInfo contentInfo = new ContentInfo(this.getContent());
            // Tagged element 16 of the content, requested with true as the second argument,
            // becomes the source of a stream that yields the enveloped-data elements one at a
            // time.
            ObjectStream objectStream = new ObjectStream(
                    contentInfo.content != null ? contentInfo.content.getTagged(16, true) : null);
            // The stream has to be started before its reader yields objects; the guard below calls
            // start again only if started is still false.
            objectStream.start();

            // first element of the stream
            if (!objectStream.started) {
                objectStream.start();
            }
            // pending acts as a one-object lookahead buffer: it is refilled from the reader only
            // when empty.
            if (objectStream.pending == null) {
                objectStream.pending = objectStream.reader.nextObject();
            }
            // The first object from the stream is taken as the recipient info node; its value must
            // be a sequence, otherwise the cast throws ClassCastException.
            Asn1Node recipientInfoNode = (Asn1Node) objectStream.pending;
            // Clearing pending marks this element as consumed, so the check before the second
            // element fetches a new object instead of reusing this one.
            objectStream.pending = null;
            // The node's value is read as a sequence whose fields are then read by index 0 to 3 in
            // order: version and rid are read only to move past them, then the algorithm and the
            // wrapped key.
            Asn1Sequence subSequence = (Asn1Sequence) recipientInfoNode.getValue();
            Asn1SequenceParser recipientInfo = subSequence.parser();

            // version
            recipientInfo.readObject(0);

            // rid
            recipientInfo.readObject(1);

            // keyEncryptionAlgorithm
            publicKeyAlgorithm = AlgorithmIdentifier.getInstance(recipientInfo.readObject(2));

            // encryptedKey
            Asn1OctetString encryptedKeyStr = (Asn1OctetString) recipientInfo.readObject(3);
            // Only the raw octets are kept; the algorithm identifier read just before decides how
            // they are unwrapped.
            encryptedKey = encryptedKeyStr.getOctets();

            // 协商支持SM2或者RSA
            if (this.publicKeyAlgorithm.algorithm.equals(PkcsOids.ecPublicKey)) {
                // For ecPublicKey the algorithm OID alone does not name the scheme, so the
                // parameters, cast to an ObjectIdentifier naming the curve, are mapped to the name
                // instead, which can yield "SM2".
                this.publicKeyAlgorithmName = PublicKeyNames.nameOf((ObjectIdentifier) this.publicKeyAlgorithm.parameters);
            } else {
                // Any other key algorithm is named directly from its own OID.
                this.publicKeyAlgorithmName = PublicKeyNames.nameOf(this.publicKeyAlgorithm.algorithm);
            }
            // Case-insensitive match; every other resolved name takes the JCE branch and must
            // therefore be a transformation that Cipher.getInstance accepts.
            this.isSm2 = "SM2".equalsIgnoreCase(this.publicKeyAlgorithmName);

            // second element of the stream: encrypted content info
            if (objectStream.pending == null) {
                // Because pending was cleared after the first element, this pulls the second
                // element, the encrypted content info.
                objectStream.pending = objectStream.reader.nextObject();
            }
            EncryptedContentInfo encryptedContentInfo;
            // A non-null pending here means a second element exists; it is consumed and wrapped as
            // an EncryptedContentInfo.
            if (objectStream.pending != null) {
                Asn1Node encryptedContentNode = (Asn1Node) objectStream.pending;
                objectStream.pending = null;
                encryptedContentInfo = new EncryptedContentInfo(encryptedContentNode);
            } else {
                encryptedContentInfo = null;
            }
            // The content algorithm identifier selects the symmetric engine below.
            contentAlgorithm = encryptedContentInfo.algorithm;
            // The encrypted content is fetched with tag 4, the universal OCTET STRING tag, with
            // false passed as the second argument, and cast to Asn1Octets.
            Asn1Octets octets = (Asn1Octets) encryptedContentInfo.encryptedContent.getTagged(4, false);
            // The octets go through OctetUtil.unwrap before being stored, so encryptedContent
            // holds the bytes decrypt feeds to the cipher.
            encryptedContent = OctetUtil.unwrap(octets.getOctets());

            // 协商支持SM4或者AES
            this.contentAlgorithmName = CipherNames.nameOf(contentAlgorithm.algorithm);
            // Case-insensitive, like the SM2 check; any other name must be accepted by both
            // Cipher.getInstance and KeyGenerator.getInstance, or the constructor throws
            // NoSuchAlgorithmException.
            this.isSm4 = "SM4".equalsIgnoreCase(this.contentAlgorithmName);

            // 非对称
            if (this.isSm2) {
                // SM2 session keys are unwrapped by Sm2Cipher, which receives its input through a
                // field rather than through update.
                this.sm2Cipher = new Sm2Cipher();
            } else {
                // The public-key name is used as the whole transformation string, so its mode and
                // padding are whatever the provider's defaults are for that name.
                this.rsaCipher = Cipher.getInstance(this.publicKeyAlgorithmName);
            }
            // 对称
            if (this.isSm4) {
                // The same Sm4Params object is passed to both init and decrypt in decrypt(), so
                // padding on and mode 0 hold for both calls.
                this.sm4Params = new Sm4Params();
                this.sm4Params.usePadding = true;
                this.sm4Params.mode = 0;
                this.sm4Helper = new Sm4Helper();
            } else {
                this.contentCipher = Cipher.getInstance(this.contentAlgorithmName);
                // The KeyGenerator lookup also validates the content algorithm name against the
                // installed providers at construction time.
                this.keyGenerator = KeyGenerator.getInstance(this.contentAlgorithmName);
            }

        } catch (IOException e) {
            // Parse failures become unchecked so the constructor declares only the algorithm
            // exceptions; only the message text is carried over.
            throw new RuntimeException(e.getMessage());
        }
    }


    /**
     * 解析出信封里面的明文
     *
     * @param key 解析私钥，必须和信封里公钥对
     * @return 解密出来的明文
     */
    public final byte[] decrypt(Key key)
            throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // 1. 解出会话密钥
        if (this.isSm2) {
            // Step 1 has to come before step 2 because the unwrapped session key is the content
            // key.
            this.sm2Cipher.init(Cipher.DECRYPT_MODE, key);
            // The wrapped key is handed over by assigning the input field, and doFinal(true)
            // returns the session key bytes.
            this.sm2Cipher.input = this.encryptedKey;
            this.sessionKey = this.sm2Cipher.doFinal(true);
        } else {
            // The private key must match the public key the session key was wrapped with, or init
            // or doFinal throws.
            this.rsaCipher.init(Cipher.DECRYPT_MODE, key);
            this.rsaCipher.update(this.encryptedKey);
            // update has already fed the wrapped key, so doFinal with no arguments completes the
            // unwrap and returns the session key.
            this.sessionKey = this.rsaCipher.doFinal();
        }
        // 2. 解密包内容
        if (this.isSm4){
            try {
                // The SM4 helper is initialised again on each call with this call's session key
                // and the fixed params.
                this.sm4Helper.init(this.sm4Params,this.sessionKey);
                // The whole ciphertext is decrypted in one call with the same params used for
                // init.
                plainContent = sm4Helper.decrypt(this.sm4Params,this.encryptedContent);
            } catch (Exception e) {
                // Every SM4 failure surfaces as BadPaddingException, so callers catch the same
                // declared exceptions on both paths.
                throw new BadPaddingException(e.getMessage());
            }
        } else {
            // The raw session key bytes become a SecretKeySpec named after the content algorithm;
            // their length must suit that algorithm or init throws InvalidKeyException.
            this.contentCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(this.sessionKey, this.contentAlgorithmName));
            // Single-shot decryption of the whole stored ciphertext.
            plainContent = this.contentCipher.doFinal(this.encryptedContent);
        }
        // The returned array is the same one stored in plainContent, which the next decrypt call
        // replaces.
        return this.plainContent;
    }


    /**
     * Demo run: decodes sample envelopes and an encoded private key, parses the third envelope,
     * decrypts it and prints the result as UTF-8.
     */
    public static void main(String[] args) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Sample enveloped data, Base64 encoded; it is decoded here but not parsed below.
        byte[] envelope1 = Base64Codec.decode("MIIXqAYJKoZIhvcNAQcDoIIXmTCCF5UCAQAxggG1MIIBsQIBADCBmDCBkDELMAkGA1UEBhMCVVMxETAPBgNVBAgTCE1pY2hpZ2FuMQ0wCwYDVQQHEwRUcm95MQwwCgYDVQQKEwNFRFMxGTAXBgNVBAsTEEVMSVQgRW5naW5lZXJpbmcxJDAiBgkqhkiG9w0BCQEWFUVsaXQuU2VydmljZXNAZWRzLmNvbTEQMA4GA1UEAxMHRURTRUxJVAIDD6FBMA0GCSqGSIb3DQEBAQUABIIBAGh04C2SyEnH9J2Va18w3vdp5L7immD5h5CDZFgdgHln5QBzT7hodXMVHmyGnycsWnAjYqpsil96H3xQA6+9a7yB6TYSLTNv8zhL2qU3IrfdmUJyxxfsFJlWFO1MlRmu9xEAW5CeauXsRurQCT+C5tLc5uytbvw0Jqbz+Qp1+eaRbfvyhWFGkO/BYZ89hVL9Yl1sg/LsmA5jwTj2AvHkAwis+F33ZhYlto2QDvbPsUa0cldnX8+1Pz4QzKMHmfUbFD2DngaYN1tDlmezCsYFQmNx1th1SaQtTefvPr+qaqRsm8KEXlWbJQXmIfdyi0zYqiwztEtO81hXZYkKqc5fKMMwghXVBgkqhkiG9w0BBwEwFAYIKoZIhvcNAwcECEq3cLLWVds9gIIVsAAik3al6Nn5pr7r0mSy9Ki3vEeCBcV9EzEG44BvNHNAWyEsqQsdSxuF7h1/DJAMuZFwCbGflaRGx/1L94zrmtpeuH501lzPMvvZCmpjKrOF8e1B4MVQ5TfQTdUVyRnbcDa6E4V1ZZIdAI7BgDeJttS4+L6btquXfxUgttPYQkevF7MdShYNnfLkY4vUMDOp3+iVzrOlq0elM95dfSA7OdBavgDJbz/7mro3AFTytnWjGz8TUos+oUujTk9/kHOn4cEAIm0hHrNhPS5qoj3QnNduNradrLpGtcYyNlHIsYCsvPMxwoHmIw+r9xQQRjjzmVYzidn+cNOt0FmLs6YE8ds4wvHRO9S69TgKPHRgk2bihgHqII9lF9qIzfG40YwJLHzGoEwVO1O0+wn8j2EPO9I/Q3vreCH+5VbpUD2NGTwsMwZ3YlUesurLwse/YICxmgdN5Ro4DeQJSa9MiJnRFYWRq+58cKgr+L11mNc9nApZBShlpPP7pdNqWOafStIEjo+dsY/J+iyS6WLlUvNt/12qF4NAgZMb3FvRQ9PrMe87lqSRnHcpLWHcFjuKbMKCBvcdWGWIR7JR8UNzUvoLGGAUI9Ck+yTq4QtfgtL5MLmdBGxSKzgs44Mmek+LnrFx+e9npkrdDf2gM/m7E50FnLYqzUjctKYGLNYpXQorq9MJx6TB20CHXcqOOoQqesXa9jL9PIOtBQy1Ow5Bh4SP07nTFWFSMI/Wt4ZvNvWJj3ecA9KjMOA9EXWUDS/Hk9iCb2EEMo7fe5mhoyxMxPO+EIa1sEC9A1+rDACKPQCHOLI0uPmsdo0AEECCQLgOQkcwQlkHexOyHiOOtBxehtGZ1eBQQZ+31DF+RRU6WvS6grg58eS4gGOQbd7CS9yYebvAQkz61J8KprWdtZuG1gBGma12wKMuQuC6RuWlKsj+rPMvaQCt8mucGbkElPGZVhdyD8/BvpSCNbgRwb6iSiw4EECovu4P4GFJaMGUYEuCA711itEieYc1QqS6ULjb3LFL/RcwSw0fGdjnt6B2nHckC2VsYKU1NwU7j0R1Omb4y5AvSgpuWjTXWnHnE9Ey0B+KP5ERZA+jJGiwYz48ynYlvQFSbBm4I6nh/DuIdWB2dLNxWuhdfzafBGtEHhLHzjW3WQwwRZsKesgHLrrj9hBUObodl1uvqvZNAjMOj8DrqbGOhAClj1t4S1Zk1ZekuMjsuoxEL+/lgtbT+056ES0k3A/LnpRbuxA1ZBr26Im+GVFzEcsV0hB4vNujSwStTTZH5jX5rMyi085yJfnikcLYUn9Napl+srhpIZlDJPw7IHaw8tsqXKDxF7MozIXo8B45CKv5Am+BMrIemCMX/ehuPODICl98Ur8tNAn1L+m0nj7H3c8HW2vNuBLEI3SEHHgm2Ij3IY5pyyeVUaWCpumhy8Ru5dj3fZcfKgYuJBQxWMf+UqPsf4iUK3923pouJ1cQ8XU8gOXIRrtXe41d/yR+UAZXSig6SITLw+wLtvitSvtxvjcUSUOI9CYTovKyuz1PQKiaLsV54CoJhMQ5uRlVFS3H829I2d2gLRpSp6pNWeIZO2NMBxPYf2qcSHyHqQjR7xP2ZTg7U3OO6dZHORfXxzAnW2ExavBIYQmZh1gLn5jSS4wXFPXyvnJAsF4s5wedYHsyAqM/ek0n2Oo/zAh7UcP2vcb9FOoeRK8qC9HjTciS6WbjskRN0ft4T69G+1RsH8/edBxo2LZeA48BSCXDXOlBZJBsOptzYJD8HSZONPnef0jn23lk0fkUC3BjJu2ubFChctRvJniTko4klpidkHwuJgrTnL4er8rG3RfiiEHn/d5era15E1cekdVYWqwQOObOd4v+0gZSJgI48TBc5Qdy8F6wIU38DR2pn/5uNthNDgXkNcV9a2gOE3DoLe8CEIPMihqYMPY8NuSp97eHB2YhKpjP7qX9TUMoOdE2Iat2klNxadJt6JTFeiBPL6R9RHAD5sVBrkrl0S+oYtgF92f9WHVwAXU7zP6IgM4xhhzeJT07yyIp44mKd//F+7ntbgQjZ/iLbHh0mtOlUmzkFsDR0UNSXEQoourZEY4A62HXj0DMqEQbik6QwEF7FKuwZX2opdOyVKH9MzJxNfDLd5dc8wAc8bCXjcCx5/GzHx2S5DndWQEVhp2hOQYuoJS3r6QCYFaHtDPKnFHS2PBFyFWL+2UKc0WsvVaHYqYKnksmxse9I9oU75kx5O05DZCThPX6h8J8MHRuxU9tcuuleIUQXY8On+JeEtLSUZgp+Z7ITLuagf6yuKQpaR396MlDii/449/dvBiXAXeduyO1QzSkQCh37fdasqGL3mP0ssMcxM/qpOwQsx3gMtwiHQRi1oQE1QHb8qZHDE4mI5afQJ9O/H/plainText/EVlGUSn2yYOsPlZrWuI3BBZKoRzRq1lZOQDtOh18BE3tWmXviGIAxajam0i2Ce3h2U7vNwtiePRNEgPmQ7RwTTv0U6X8qqkjeYskiF4Cv9GnrB0WreC19ih5psEWLIkCYKTr+OhQuRrtv7RcyUi9QSneh7BjcvRjlGB6joAF6J4Y6ENAA/nzOZJ699VkljTi59bbNJYlONpQhOeRTu8M/wExkIJz7yR9DTYbY4/JdbdHNFf5DSDmYAHaFLmdnnfuRy+tC9CGGJvlcLVv5LMFJQGt2Wi15p8lctx7sL6yNCi7OakWbEOCvGPOxY7ejnvOjVK/Krx1T+dAXNUqrsDZmvmakOPWe+P4Di1GqcyLVOTP8wNCkuAUoN0JFoBHy336/Xnae91KlY4DciPMpEOIpPNoB+3h6CozV7IWX5Wh3rhfC25nyGJshIBUS6cMXAsswQI8rOylMlGaekNcSU4gNKNDZAK5jNkS0Z/ziIrElSvMNTfYbnx3gCkY0pV18uadmchXihVT11Bt77O8KCKHycR39WYFIRO09wvGv6P42CRBFTdQbWFtkSwRiH8l6x39Z7pIkDFxokTDp6Htkj3ywfQXNbFgRXZUXqgD1gZVFDFx920hcJnuu65CKz6pEL6X0XUwNPgvtraA2nj4wjVB/y+Cxc+1FgzeELB4CAmWO1OfRVLjYe7WEe/X5DPT6p8HBkB5mWuv+iQ3e37e1Lrsjt2frRYQWoOSP5Lv7c8tZiNfuIp07IYnJKBWZLTqNf960uiY93ssE0gr3mfYOj+fSbbjy6NgAenT7NRZmFCjFwAfmapIV0hJoqnquaNjj5KKOP72hp+Zr9l8cEcvIhG/BbkY3kYbx3JJ9lnujBVr69PphHQTdw67CNBmDkH7y3bvZ+YaDY0vdKOJif9YwW2qoALXKgVBu1T2BONbCTIUTOzrKhWEvW8D6x03JsWrMMqOKeoyomf1iMt4dIOjp7yGl/lQ3iserzzLsAzR699W2+PWrAT5vLgklJPX/Fb3Tojbsc074lBq669WZe3xzlj85hFcBmoLPPyBE91BLhEwlGC+lWmwFOENLFGZE0mGoRN+KYxwqfA2N6H8TWoz6m0oPUW4uQvy9sGtYTSyQO96ZwVNT3ndlFrP5p2atdEFVc5aO5FsK8/Fenwez06B2wv9cE9QTVpFrnJkKtFSaPCZkignj64XN7cHbk7Ys6nC3WIrTCcj1UOyp5ihuMS9eL9vosYADsmrR6MuqqeqHsf2+6U1sO1JBkDYtLzoaILTJoqg9/eH7cTA0T0mEfxVos9kAzk5nVNnVOKFrCGVIbOStpYlWP6wyykIKVkssfO6D42D5Im0zmgUwgNEkB+Vxvs8bEsl1wPuB2YPRDCEvwM3A5d5vTKhPtKMECIcDxpdwkD5RmLt+iaYN6oSFzyeeU0YvXBQzq8gfpqJu/lP8cFsjEJ0qCKdDHVTAAeWE6s5XpIzXt5cEWa5JK7Us+IVbSmri4z0sVwSpuopXmhLqLlNWLGXRDyTjZSGGJbguczXCq5XJ2E3E4WGYd6mUWhnP5H7gfW7ILOUN8HLbwOWon8A6xZlMQssL/1PaP3nL8ukvOqzbIBCZQYnrIYGowGKDU83zhO6IOgO8RIVQBJsdjXbN0FyV/sFCs5Sf5WyPlXw/dUAXIAcQiVKM3GiVeAg/q8f5nfrr8+OD4TGMVtUVYujfJocDEtdjxBuyFz3aUaKj0Fr9DM3ozAxgWcEvl2CUqJLPHH+AWn5kM7bDyQ2sTIUf5M6hdeick09hwrmXRFNdIoUpn7rZORh0h2VX3XytLj2ERmvv/jPVC97VKU916n1QeMJLprjIsp7GsHKieC1RCKEfg4i9uHoIyHo/VgnKrnTOGX/ksj2ArMhviUJ0yjDDx5jo/k5wLnRew2+bhiQdghRSriUMkubFh7TN901yl1kF2BBP5PHbpgfTP6R7qfl8ZEwzzOelHe7t7SvI7ff5LkwDvUXSEIrHPGajYvBNZsgro+4Sx5rmaE0QSXACG228OQQaju8qWqA2UaPhcHSPHO/u7ad/r8kHceu0dYnSFNe1p5v9Tjux0Yn6y1c+xfV1cu3plCwzW3Byw14PH9ATmi8KJpZQaJOqTxn+zD9TvOa93blK/9b5KDY1QM1s70+VOq0lEMI6Ch3QhFbXaslpgMUJLgvEa5fz3GhmD6+BRHkqjjwlLdwmyRqbr4v6o+vnJKucoUmzvDT8ZH9nH2WCtiiEtQaLNU2vsJ4kZvEy0CEajOrqUFd8qgEAHgh9it5oiyGBB2X/52notXWOi6OMKgWlxxKHPTJDvEVcQ4zZUverII4vYrveRXdiDodggfrafziDrA/0eEKWpcZj7fDBYjUBazwjrsn5VIWfwP2AUEwNn+xR81/so8Nl7EDBeoRXttyH7stbZYdRnkPK025CQug9RLzfhEAgjdgQYwuG+z0IuyctJW1Q1E8YSOpWEFcOK5okQkLFUfB63sO1M2LS0dDHzmdZriCfIEF+9aPMzojaHg3OQmZD7MiIjioV6w43bzVmtMRG22weZIYH/Sh3lDRZn13AS9YV6L7hbFtKKYrie79SldtYazYT8FTSNml/+Qv2TvYTjVwYwHpm7t479u+MLhLxMRVsVeJeSxjgufHmiLk7yYJajNyS2j9Kx/fmXmJbWZNcerrfLP+q+b594Y1TGWr8E6ZTh9I1gU2JR7WYl/hB2/eT6sgSYHTPyGSxTEvEHP242lmjkiHY94CfiTMDu281gIsnAskl05aeCBkj2M5S0BWCxy7bpVAVFf5nhf74EFIBOtHaJl/8psz1kGVF3TzgYHkZXpUjVX/mJX8FG0R8HN7g/xK73HSvqeamr4qVz3Kmm/kMtYRbZre7E1D10qh/ksNYnOkYBcG4P2JyjZ5q+8CQNungz2/b0Glg5LztNzhUgG27xDOUraJXjkkZl/GOh0eTqhfLHXC/TfyoEAQOPcA59MKqvroFC5Js0QsTgqm2lWzaLNz+PEXpJHuSifHFXaYIkLUJs+8X5711+0M03y8iP4jZeEOrjIl9t3ZYbazwsI3hBIke2hGprw4m3ZmSvQ22g+N6+hnitnDALMsZThesjb6aJdXOwhjLkWRD4nQN594o6ZRrfv4bFEPTp4ev8l6diouKlXSFFnVqz7AZw3Pe53BvIsoh66zHBpZhauPV/s/uLb5x6Z8sU2OK6AoJ7b8R9V/AT7zvonBi/XQNw3nwkwGnTS9Mh7PFnGHLJWTKKlYXrSpNviR1vPxqHMO6b+Lki10d/YMY0vHQrYP6oSVkA6RIKsepHWo11+rV838+2NRrdedCe91foUmOs+eoWQnwmTy2CTZmQ5b7/TTcau9ewimZAqI+MtDWcmWoZfgibZmnIITGcduNOJDRn+aLt9dz+zr1qAHxlLXCOyBPdtfx6eo4Jon+fVte37i3HmxHk+8ZGMMSS9hJbLQEkA59b4E+7LGI3JZjvEkhizB4n/aFeG7KT7K3x072DMbHLZ7VgsXQ1VDDmcZmizFwgyNqKyhKCKxU+I2O10IMtiZUpEzV1Pw7hD5Kv/eFCsJFPXOJ2j3KP6qPtX5IYki1qHJuo5C5uGKtqNc6OzkXsvNUfBz5sJkEYl0WfitSSo4ARyshFUNh2hGxNxUVKM2opOcuHSxBgwUSmVprym50C305zdHulBXv3mLzGjvRstE9qfkQ8qVJYLQEkL1Yn7E92ex71YsC8JhNNMy0/YZwMkiFrqyaFd/LrblWpBbGumhe4reCJ4K3mklFGEsICcMoe+zU1+QuLlz/bQ+UtvClHUe8hTyIjfY04Fwo2vbdSc1U/SHho5thQy+lOZ/HijzCmfWK3aTqYMdwCUTCsoxri2N8vyD/K2kbMLQWUfUlBQfDOKVrksBoSfcluNVaO56uEUw3enPhhJghfNlJnpr5gUcrAMES53DfkjNr0dCsfMJOY2ZfQEwwYey1c4W1MNNMoegSTg4aXzjVc0xDgKa7RGbtRmVNbOxIhUNAVithQV3Qujoz1ehDt2GyLpjGjHSpQo3WlIU4OUqJaQfF6EH+3khFqUmp1LT7IqzH3ydYsoCDjvdXSSEY3hLcZVijUJqoaNWBLb/LF8OG5qTjsM2gLgy2vgO/lMNsqkHnWTtDimoaRRjZBlYLhdzf6QlfLi7RPmmRriiAOM0nXmylF5xBPHQLozLO9lXYIfNbVJVqQsV43z52MvEQCqPNpGqjB+Au/PZalYHbosiVOQLgTB9hTIsGutSXXeLnf5rftCFvWyL3n5DgURzDFLibrbyVGGKAk166bK1RyVP9XZJonrhPYELk4KawCysJJSmC0E8sSsuXpfd6PPDru6nCV1EdXKR7DybS7NVHCktiPR4B4y8O/AgfJX8sb6LuxmjaINtUKEJ1+O88Gb69uy6b/Kpu2ri/SUBaNNw4Sn/tuaD+jxroL7RlZmt9ME/saNKn9OmLuggd6IUKAL4Ifsx9i7+JKcYuP8CjdfRx6U6H4qkEwwYGXnZYqF3jxplyOfqA2Vpvp4rnf8mST6dRLKk49IhKGTzwZr4za/RZhyl6lyoRAFDrVs1b+tj6RYZk0QnK3dLiN1MFYojLyz5Uvi5KlSyFw9trsvXyfyWdyRmJqo1fT7OUe0ImJW2RN3v/qs1k+EXizgb7DW4Rc2goDsCGrZZdMwuAdpRnyg9WNtmWwp4XXeb66u3hJHr4RwMd5oyKFB1GsmzZF7aOhSIb2Bt3coNXo/Y+WpEj9fD7/snq7I1lS2+3Jrnna1048O7N4b5S4b5TtEcCBILP1CSRvaHyZhBtJpoH6UyimKfabXi08ksrcHmbs1+HRvn+3pl0bHcdeBIQS/wjk1TVEDtaP+K9zkJxaExtoa45QvqowxtcKtMftNoznF45LvwriXEDV9jCXvKMcOnxG5aQ//fbnn4j4q1wsKXxn61wuLUW5Nrg9fIhX7nTNAAooETO7bMUeOWjig2S1nscmtwaV+Sumyz/XUhvWynwE0AXveLrA8Gxfx");
        byte[] envelope2 = Base64Codec.decode("MIIS6AYJKoZIhvcNAQcDoIIS2TCCEtUCAQAxggG1MIIBsQIBADCBmDCBkDELMAkGA1UEBhMCVVMxETAPBgNVBAgTCE1pY2hpZ2FuMQ0wCwYDVQQHEwRUcm95MQwwCgYDVQQKEwNFRFMxGTAXBgNVBAsTEEVMSVQgRW5naW5lZXJpbmcxJDAiBgkqhkiG9w0BCQEWFUVsaXQuU2VydmljZXNAZWRzLmNvbTEQMA4GA1UEAxMHRURTRUxJVAIDD6FBMA0GCSqGSIb3DQEBAQUABIIBAGsRYK/jP1YujirddAMlATysfLCwd0eZhENohVqLiMleH25Dnwf+tBaH4a9hyW+7VrWw/LC6ILPVbKpooLBAOical40cw6C3zulajc4gM3AlE2KEeAWtI+bgPMXhumqiWDb4byX/APYk53Gk7WXF6Xs4hj3tmrHSJxCUOsTdHKUJYvOqjwKGARPQDjP0EUbVJezeAwBARMlJ/qBVLBj2UW28n5oJZm3oaSaU93Uc6GPVIk43IWrmEUcWVPiMfUtUCwcXtRNtHuQ9os++rmdNBiuB5p+vtUeA45KWnTUtkwJXvrzE6Sf9AUH/p8uOvvZJ3yt9LhPxcZukGIVvcQnBxLswghEVBgkqhkiG9w0BBwEwFAYIKoZIhvcNAwcECGObmTycubs2gIIQ8AKUC8ciGPxa3sFJ1EPeX/nRwYGNAarlpVnG+07NITL2pUzqZSgsYh5JiKd8TptQBZNdebzNmCvjrVv5s9PaescGcypL7FNVPEubh0w/8h9rTACqUpF5yRgfcgpAGeK29F1hyZ1WaIH43avUCaDnrZcOKB7wc1ats1aQTSDLImyFn4KjSo5k0Ec/xSoWnfg391vebp8eOsyHZhFMffFtKQMaayZNHJ7QBzG3r/ysUbkgI5x+0bX0QfZjEIs7yuV5Wt8DxMTueCm3RQ+HkR4lNdTBkM4VqozCqC1SjcAF5YHB0WFkGouEPGgTlmyvLqR2xerEXVZn9YwSnT48kOde3oGtEAYyg0yHbNbL0sp6LDM7upRmrgWwxf0BR6lP4wyWdv/XSLatEB7twSNiPBJ4PJ+QagK08yQJ84UB7YpMTudKsaUs7zW76eA7KkW3TndfDYGdhbmZ5wxNl+5xyPZc/jcQHW7vplMfWglUVxnzibNW12th0QXSB57Mzk8v1Rvc/HLGvAOJZG/SN12FZOxbUrMIHGi3kXsmfWznVyq92X4P9tuDDD7sxkSGsyUAm/UJIZ3KsXhVQeaRHVTVDxtJtnbYxBupy1FDBO6AhVrp16Blvnip9cPn/aLfxDoFHzmsZmEgIcOFqpT1fW+KN6i/JxLD3mn3gKzzdL1/8F36A2GxhCbefQFp0MfIovlnMLFvmrINwMP8a9VnP8gIV5oW5CxmmMUPHuGkXrfg+69iVACaC2sTq6KGebhtg9OC8vZhmu7+Eescst694pYa3b8Sbr5bTFXV68mMMjuRnhvF2NZgF+O0jzU+sFpso7s1rUloCBk1clJUJ/r+j9vbhVahCeJQw62JAqjZu4R1JYAzON3S7jWU5zJ7pWYPSAQkLYUz3FmRRS2Yv65mXDNHqR9vqkHTIphwA9CLMKC2rIONxSVB57q1Npa/TFkVdXnw+cmYjyFWiWeDP7Mw0Kwy7tO008UrBY0rKQU466RI5ezDqYPcLm73dUH2EjUYmKUi8zCtXpzgfTYVa/DmkbVUL9ThHMVRq1OpT2nctE7kpXZkOsZjEZHZX4MCrSOlc10ZW7MJIRreWMs70n7JX7MISU+8fK6JKOuaQNG8XcQp5IrCTIH8vmN2rVt4UT8zgm640FtO3jWUxScvxCtUJJ49hGCwK+HwDDpO6fLwLFuybey+6hnAbtaDyqgsgDh2KN8GSkQT9wixqwQPWsMQ4h0xQixf4IMdFOjPciwp3ul8KAp/q70i0xldWGqcDjUasx6WHKc++rFjVJjoVvijKgEhlod5wJIwBqQVMKRsXle07NS1MOB+CRTVW6mwBEhDDERL+ym2GT2Q4uSDzoolmLq2y5vL+RfDHuh3W0UeC3Q5D2bJclgMsVjgfQUN19iD+lPFp2xvLTaNWi5fYDn4uuJLlgVDXIMmM8I+Z2hlTXTM1Pldz2/UFe3QXTbYnjP6kfd7Bo2Webhhgs/YmSR2XPuA42tWNAAjlK77lETWodxi3UC7XELjZ9xoGPRbxjOklXXvev9v5Vo+vcmN0KrLXhLdkyHRSm81SRsWoadCTSyT8ibv66P00GOt+OlIUOt0YKSUkULQfPvCEgMpeTm1/9l8n9bJ6td5fpJFDqLDm+FpJX6T2sWevV/Tyt6aoDPuET5iHBHWPoHxKl8YPRHBf+nRWoh45QMGQWNSrJRDlO8oYOhdznh4wxLn3DXEfDr0Z7KdgEg6xr1XCobBn6Gi7wWXp5FDTaRF41t7fH8VxPwwDa8Yfu3vsgB6q426kjAjQ77wx1QFIg8gOYopTOgqze1i4h1U8ehP9btznDD6OR8+hPsVKoXYGp8Ukkc7JBA0o8l9O2DSGh0StsD94UhdYzn+ri7ozkXFy2SHFT2/saC34NHLoIF0v/awL9G506Dtz6xXOACZ4brCG+NNnPLIcGblXIrYTy4+sm0KSdsl6BGzYh9uc8tutfCh+iDuhT0n+nfnvdCmPwonONFb53Is1+dz5sisILfjB7OPRW4ngyfjgfHmoxxHDC/N01uoJIdmQRIisLi2nLhG+si8+Puz0SyPaB820VuV2mp77Y2osTAB0hTDv/sU0DQjqcuepYPUMvMs3SlkEmaEzNSiu7xOOBQYB8FoK4PeOXDIW6n20hv6iS17hcZ+8GdhwC4x2Swkxt99ikRM0AxWrh1lCk5BagVN5xG79c/ZQ1M7a0k3WTzYF1Y4d6QPNOYeOBP9+G7/a2o3hGXDRRXnFpO7gQtlXy9A15RfvsWHO+UuFsOTtuiiZk1qRgWW5nkSCPCl2rP1Z7bwr3VD7o6VYhNCSdjuFfxwgNbWx8t35dBn6xLkc6QcBs2SZaRxvPTSAfjON++Ke0iK5w3mec0Br4QSNB1B0Azaw3t3AleqPyJC6IP1OQl5bi+PA+h3YZthwQmcwgXgW9bWxNDqUjUPZfsnNNDXMU9ANDLjITxvwr3F3ZSfJyeeDdbhr3EJUTtnzzWC6157EL9dt0jdPO35V0w4iUyZIW1FcYlCJp6t6Sy9n3TmxeLbq2xML4hncJBClaDMOp2QfabJ0XEYrD8Fjq+aDM0NEUHng+Gt9WNqnjc8GzNlhxTNm3eQ6gyM/9Ip154GhH6c9hsmkMy5DlMjGFpFnsSTNFka2+DOzumWUiXLGbe4M3RePl1N4MLwXrkR2llguQynyoqFPtat2Ky5yW2q9+IQHY49NJTlsCpunE5HFkAK9rY/4lM4/Q7hVunP6U4a0KbubeFuOQMKQlBZvcplnYBefXD79uarY/q7ui6nFHlqND5mlXMknMrsQk3papfpOpMS4T07rCTLek0ODtb5KsHdIF76NZXevko4+d/xbv7HLCUYd8xuOuqf+y4IVJiT1FmYtZd9w+ubfHrOfHxY+SBtN6fs02WAccZqBXUYzZEijRbN2YUv1OnGrfYe4EcfOu/Sa+wLbB7msYpLfvUfEO3iseKf4LXZkgtF5P610PBZR8edeSgrYZW+J0K78PRAl5nEi1mvzBxi9DyNf6iQ9mWLyyCmr9p9HGE+aCMKVCn9jfZHWeBDAJNYDcUh5NEckqJtbEc2S1FJM7yZBWLQUt3NCQvj+nvQT45osZ3BJvFgIcGJ0CysoblVz4fCLybrYxby9HP89WMLHqdqsIeVX8IJ3x84SqLPuzrqf9FTZVYLo0F2oBjAzjT7obt9+NJc/psOMCg+OGQkAfwj3VNvaqkkQsVxSiozgxrC7KaTXuAL6eKKspman96kz4QVk9P0usUPii+LFnW4XYc0RNfgJVO6BgJT7pLXNWwv/izMIMNAqSiWfzHHRVkhq4f1TMSF91auXOSICpJb3QQ4XFh52Mgl8+zsfobsb0geyb49WqFrZhUu+X+8LfQztppGmiUpFL+8EW0aPHbfaf4y9J1/Wthyc28Yqu62j/ljXq4Qa21uaEkoxzH1wPKCoKM9TXJtZJ39Yl9cf119Qy4M6QsB6oMXExlMjqIMCCWaLXLRiqbc2Y7rZHgEr08msibdoYHbSkEl8U+Kii2p6VdxzyiEIz4CadrFbrAzxmrR/+3u8JuBdq0K3KNR0WWx73BU+G0rgBX56GnP7IxyfuvkRb4YfJUF4PkDa50BGVhybPrIhoFteT6bSh6LQtBm9c4Kop8Svx3ZbqOTkgQDa0n+O0iR7x3fvNZ0Wz4YJrKGnVOPCqJSlSsnX6v2JScmaNdrSwkMTnUfF9450Hasd88+skC4jVAv3WAB03Gz1MtiGDhdUKFnHnU9HeHUnh38peCFEfnKWihakVQNfc72YoFVZHeJI5fJAW8P7xGTZ95ysyirtirxt2zkRVJa5p7semOwbL/lBC1bp4J6xHF/NHY8NQjvuhqkDyNlh3dRpIBVBu6Z04hRhLFW6IBxcCCvpjfoxJoox9yxKQKpr3J6MiZKBlndZRbSogO/wYwFeh7HhUzMNM1xIy3jWVVCCrzWp+Q1uxnL74SwrMP/EcZh+jZO4CYWk6guUMhTo1kbW03BZfyAqbPM+X+eZqMZljydH8AWgl0MZd2IAfajDxI03/6XZSgzq24n+J7wKMYWS3WzB98OIwr+oKoQ7aKwaaT/KtR8ggUVYsCLs4ScFY24MnjUvMm+gQcVyeX74UlqR30AipnfqzDRVcAUMMNcs0fuqePcrZ/yxPo+P135YClPDo9J8bwNpioUY8g+BQxjEQTjpy3i2rAoX+Z5fcGjnZQVPMog0niIvLPRJ1Xl7yzPW0SevhlnMo6uDYDjWgQ2TLeTehRCiSd3z7ZunYR3kvJIw1Kzo4YjdO3l3WNf3RQvxPmJcSKzeqKVxWxUQBMIC/dIzmRDcY787qjAlKDZOdDp7qBKIqnfodWolxBA0KhvE61eYabZqUCTG2HJaQE1SvOdL9KM4ORFlxE3/dqv8ttBJ6N1qKk423CJjajZHYTwf1dCfj8TVAE/A3INTc6vg02tfkig+7ebmbeXJRH93KveEo2Wi1xQDsWNA+3DVzsMyTqV+AgfSjjwKouXAznhpgNc5QjmD2I6RyTf+hngftve18ZmVhtlW5+K6qi62M7oaM83KweH1QgCS12/p2tMEAfz//pPbod2NrFDxnmozhp2ZnD04wC+6HGz6bX/h8x2PDaXrpuqnZREFEYzUDKQqxdglXj5oE/chBR8+eBfYSS4JW3TBkW6RfwMKOBBOOv8pe3Sfq/bg7OLq5bn0jKwulqP50bysZJNlQUG/KqJagKRx60fnTqB7gZRebvtqgn3JQU3fRCm8ikmGz9XHruoPlrUQJitWIt4AWFxjyl3oj+suLJn7sK62KwsqAztLV7ztoC9dxldJF34ykok1XQ2cMT+uSrD6ghYZrmrG5QDkiKWtOQCUvVh/CorZNlON2rt67UvueMoW+ua25K4pLKDW316c2hGZRf/jmCpRSdbXr3RDaRFIK6JpmEiFMMOEnk9yf4rChnS6MHrun7vPkf82w6Q0VxoR8NRdFyW3mETtm2mmG5zPFMMD8uM0BYJ/mlJ2zUcD4P3hWZ8NRiU5y1kazvrC6v7NijVo459AKOasZUj1rDMlXDLPloTHT2ViURHh/8GKqFHi2PDhIjPYUlLR5IrPRAl3m6DLZ7/tvZ1hHEu9lUMMcjrt7EJ3ujS/RRkuxhrM9BFlwzpa2VK8eckuCHmj89UH5Nn7TvH964K67hp3TeV5DKV6WTJmtIoZKCxSi6FFzMlky73gHZM4VureccwycFHu+8o+tQqbIAVXaJvdDstHpluUCMtb2SzVmI0bxABXp5XrkOOCg8gEDZz1I7rKLFcyERSifhsnXaC5E99BY0DJ/7v668ZR3bE5cU7Pmo/YmJctK3nm8cThrYDXJNbUi0c5vrAs36ZQECn7BY/bdDDk2NPgi36UfePI8XsbezcyrURZZwT+uQ5LOB931NjD5GOMEb96cjmECONcRjB0uD7DoTiVeS3QoWmf7Yz4g0pv9894YWQgOl+CvmTERO4dxd7X5wJsM3Y0acGPwneDF+HtQrIpJlslm2DivEvsikc6DtAQrnVRSNDr67HPPeIpgzThbxH3bm5UjvnP/zcGV1W8Nzk/OBQWi0lfQM9DccS6P/DW3XPSD1+fDtUK5dfH8DFf8wwgnxeVwi/1hCBq9+33XPwiVpz489DnjGhHqq7BdHjTIqAZvNm8UPQfXRpeexbkFZx1mJvS7so54Cs58/hHgQNGHJh4AUCLEt0v7Hc3CMy38ovLr3Q8eZsyNGKO5GvGNa7EffGjzOKxgqtMwT2yv8TOTFCWnZEUTtVA9+2CpwfmuEjD2UQ4vxoM+o=");
        // This is the envelope actually parsed in the demo.
        byte[] envelope3 = Base64Codec.decode("MIIBSwYJKoZIhvcNAQcDoIIBPDCCATgCAQAxgfYwgfMCAQAwXTBFMQswCQYDVQQGEwJDTjENMAsGA1UECgwEU0NDQTEQMA4GA1UECwwHU00yVEVTVDEVMBMGA1UEAwwMU0NFR0IgQ0EgU00yAhRzdpAohzVlxfvEplF7pxefiS5NKTATBgcqhkjOPQIBBggqgRzPVQGCLQR6MHgCINmp/b9eyrONeXLLK3plIyA6fjn0DzUyPpQ4N5FvYvUZAiAZi4iBU0SnxQ+TbBGtASzYM8pbbr2PSKl0wrLqoSG0gQQgtCeNlya2GUxohLzZXLasehSFGKbmr7ntOcWG21oYFwQEEEH77O96ts/SeNph+foiXq0wOgYJKoZIhvcNAQcBMAsGByqBHM9VAWgFAIAgyzVsh66ocj3Ts6cQHPblx3/h6LJE9VvM5LnAkAW6rYo=");
        // Encoded private key bytes, turned into a Key by Sm2PrivateKey.fromEncoded below.
        byte[] privateKeyEnc = Base64Codec.decode("MIGIAgEAMCLWCafXDH30PdMWAKrDTO8IGFVlEX8ngUXLTCVlZLhX8uo2c1dGvdke6VQb8nUYJ2O774VZ3bJ7vJGhPjxYqNXCXjRYedWvJxerXofuMFtVYPUnKlA4VZP7fy9DNOR9Q6pAFjl0rG8xxkt4cOeBJHmbAbl5RrjVqqf48F9lME7Dk2wuvK==");

        // Construction does all parsing and engine selection; decrypt can be called only after it
        // returns.
        EngineEnvelopedDataParse parser = new EngineEnvelopedDataParse(envelope3);

        // The key must pair with the recipient public key in envelope3, as decrypt requires.
        Key key = Sm2PrivateKey.fromEncoded(privateKeyEnc);
        // Runs both steps: session key unwrap, then content decryption.
        byte[] plainContent = parser.decrypt(key);
        // The plaintext bytes are read as UTF-8 text for printing; the charset-name constructor
        // can throw UnsupportedEncodingException, which the throws IOException clause covers.
        System.out.println(new String(plainContent,"UTF-8"));
        System.out.println("ok");
    }
}
