/*
 * Builds and opens SM2 digital envelopes as PKCS #7 EnvelopedData. buildEnvelopedData first
 * encrypts a session key with the recipient certificate's public key. It then encrypts the data
 * with that same key using a padded symmetric cipher, and wraps both in a one-recipient
 * ContentInfo. main runs a round trip: it parses an envelope with EngineEnvelopedDataParse and
 * decrypts it with a PKCS#8 private key, which also fills sessionKey. It then re-envelopes the
 * recovered plaintext for the certificate using that key, so the parse and decrypt must come
 * before the build.
 */
package com.quatetix.engine.pkcs;

import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import crypto.sm2.AlgorithmIdentifier;
import crypto.sm2.Asn1Integer;
import crypto.sm2.ByteUtils;
import crypto.sm2.CertificateWrapper;
import crypto.sm2.CipherParams;
import crypto.sm2.CodecUtil;
import crypto.sm2.ContentBody;
import crypto.sm2.ContentOctets;
import crypto.sm2.ContentTypes;
import crypto.sm2.DerNull;
import crypto.sm2.EncryptedContentInfo;
import crypto.sm2.EngineContentInfo;
import crypto.sm2.EnvelopedData;
import crypto.sm2.IssuerAndSerial;
import crypto.sm2.KeyOctets;
import crypto.sm2.KeyTransRecipientInfo;
import crypto.sm2.ObjectIdentifier;
import crypto.sm2.Oids;
import crypto.sm2.PublicKeyEncryptor;
import crypto.sm2.RecipientIdentifier;
import crypto.sm2.RecipientInfo;
import crypto.sm2.RecipientInfoSet;
import crypto.sm2.Sm2PrivateKey;
import crypto.sm2.SymmetricCipher;

/**
 * 国密标准数字信封用法：
 * <ul>
 * <li>用随机生成的会话密钥(SessionKey)对数据进行对称加密</li>
 * <li> 用收方公钥加密会话密钥</li>
 * <li> 发送加密后的数据和密文的会话密钥</li>
 * <li> 接收方用自己的私钥解开会话密钥</li>
 * <li> 用会话密钥解开数据</li>
 * </ul>
 */
public class EngineEnvelopedData extends EngineContentInfo {
	/**
	 * Private, so instances come only from buildEnvelopedData; the type and body go unchanged to
	 * EngineContentInfo.
	 */
	private EngineEnvelopedData(ObjectIdentifier contentType, ContentBody content) {
		super(contentType, content);
	}


	/**
	 * The same sessionKey both protects the data and is itself wrapped for encCert's holder; a
	 * checked failure in the symmetric step surfaces as InvalidKeyException, so the throws clause
	 * covers every path.
	 */
	private static EngineEnvelopedData buildEnvelopedData(
			CertificateWrapper encCert, 
			byte[] originData,
			byte[] sessionKey,
			byte[] iv)
	throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException { 
		// 用SM2的公钥加密对称密钥
		PublicKeyEncryptor keyEncryptor = new PublicKeyEncryptor();
		// The key comes from encCert, so only the holder of the matching private key can recover
		// sessionKey.
		keyEncryptor.init(Cipher.ENCRYPT_MODE, encCert.getPublicKey());
		// The key to wrap is passed through a field, not an argument, so it must be set before
		// encrypt is called.
		keyEncryptor.plainKey = sessionKey;
		byte[] encryptedKey = keyEncryptor.encrypt(true);

		// 用sessionKey对数据进行对称加密
		SymmetricCipher contentCipher = new SymmetricCipher();
		CipherParams options = new CipherParams();
		// Padding lets originData of any length be encrypted, not only whole multiples of the
		// cipher block size.
		options.padding = true;
		options.mode = Cipher.ENCRYPT_MODE;
		byte[] encryptedData = null;
		// Any exception from init or doFinal is rethrown as InvalidKeyException, keeping its
		// message and the original as the cause.
		try {
			contentCipher.init(options, sessionKey);
			encryptedData = contentCipher.doFinal(options, originData);
		} catch (Exception e) {
			throw new InvalidKeyException(e.getMessage(), e);
		}

		// The recipient is named by the certificate's issuer and serial number, which a receiver
		// matches against its own certificate.
		IssuerAndSerial issuerAndSerial = new IssuerAndSerial(encCert.certificate.tbsCertificate.issuer, new Asn1Integer(encCert.getSerialNumber()));
		// Key-transport recipient: identifier, key-encryption algorithm with NULL parameters, and
		// the wrapped session key.
		KeyTransRecipientInfo kt = new KeyTransRecipientInfo(new RecipientIdentifier(issuerAndSerial), new AlgorithmIdentifier(Oids.KEY_ENCRYPTION_OID, DerNull.INSTANCE), new KeyOctets(encryptedKey));
		RecipientInfo recipientInfo = new RecipientInfo(kt);
		// The inner content type is the PKCS #7 data type; the content-encryption algorithm
		// carries NULL parameters.
		EncryptedContentInfo encryptedContent = new EncryptedContentInfo(new ObjectIdentifier("1.2.840.113549.1.7.1"), new AlgorithmIdentifier(Oids.CONTENT_ENCRYPTION_OID, DerNull.INSTANCE), new ContentOctets(encryptedData));
		// The set holds exactly one RecipientInfo, so only this certificate's key holder can open
		// the envelope.
		EnvelopedData envelopedData = new EnvelopedData(null, new RecipientInfoSet(recipientInfo), encryptedContent, null);
		return new EngineEnvelopedData(ContentTypes.ENVELOPED_DATA, envelopedData);
	}
	
	
	
	/**
	 * The envelope parsed here must be addressed to the key in p8, or decrypt cannot recover the
	 * session key.
	 */
	public static void main(String[] args) {
		try{
			//客户证书base64编码
			byte[] cer = CodecUtil.decodeBase64("MIIDrjCCA1mgAwIBAgIUc3aQKIc1ZcX7xKZRe6cXn4kuTSkwDAYIKoEcz1UBg3UFADBFMQswCQYDVQQGEwJDTjENMAsGA1UECgwEU0NDQTEQMA4GA1UECwwHU00yVEVTVDEVMBMGA1UEAwwMU0NFR0IgQ0EgU00yMB4XDTE3MDkxNDA1NDA0NloXDTE3MDkxNTA1NDA0NlowggEQMQswCQYDVQQGEwJDTjFAMD4GA1UECgw3U2ljaHVhbiBEaWdpdGFsIENlcnRpZmljYXRlIEF1dGhvcml0eSBNYW5hZ2VtZW50IENlbnRlcjEVMBMGA1UECwwMU0NFR0JTTTJURVNUMRgwFgYDVQQLDA9QTjrmtYvor5Xpobnnm64xGzAZBgNVBAsMEklEMzpPcmdhbml6YXRpb25hbDEPMA0GA1UECwwGTk8uMzowMRIwEAYDVQQLDAlOTy4yOlNDQ0ExIDAeBgNVBAsMF05PLjE6MTIzNDU2Nzg5MDEyMzQ1Njc4MRswGQYDVQQEDBIxMjM0NTY3ODkwMTIzNDU2NzgxDTALBgNVBAMMBFNDQ0EwWTATBgcqhkjOPQIBBggqgRzPVQGCLQNCAAS+YOgy2B5GhuQ5htYMpS4NozsYxTyivddVkjc7SBRa1rykft6+O7hpiwwgx+1d6rom+RaCdvTwfR8AbZO/quGAo4IBVjCCAVIwCQYDVR0TBAIwADALBgNVHQ8EBAMCBsAwSQYIKwYBBQUHAQEEPTA7MDkGCCsGAQUFBzAChi1odHRwOi8vdG9wY2Euc2NjYS5jb20uY24vY2FjZXJ0L3NjZWdiX3NtMi5jcnQwbgYDVR0fBGcwZTBjoGGgX4ZdaHR0cDovLzE4Mi4xMzguMTAxLjE4Mjo1MDgxL1RvcENBL3B1YmxpYy9pdHJ1c2NybD9DQT0wNEZFRUQwMzBEQkVFRENFNTdBNEVBMzFCRjY2QTkwRTAxQUZGMEM5MB8GA1UdIwQYMBaAFEjJYOAumTpwk+ACQkaVYcol/9TqMB0GA1UdDgQWBBToHFmgzorfMBurFCJZUIdmBYKGoTA9BgNVHSAENjA0MDIGBiqBHIbwBjAoMCYGCCsGAQUFBwIBFhpodHRwOi8vd3d3LnNjY2EuY29tLmNuL2NwczAMBggqgRzPVQGDdQUAA0EA6qIp0PWnC3VpQfwyXspw8Z0SWzohfeE/bxMzZevVAlCLQH9vayp7PsCU45408hMVkm6DvQhTEYw4L/Khvi46yQ==");
			//客户私钥base64编码
			byte[] p8 = CodecUtil.decodeBase64("MIGIAgEAMBMGByqGSM49AgEGCCqBHM9VAYItBG4wbAIBAQIhALnA7rq6r3wDvvyg4JAf2fNUX2B463DW5mR5eEMdErvToUQDQgAEvmDoMtgeRobkOYbWDKUuDaM7GMU8or3XVZI3O0gUWta8pH7evju4aYsMIMftXeq6JvkWgnb08H0fAG2Tv6rhgA==");
			// 数据的base64编码
			CodecUtil.decodeBase64("MIIBSwYJKoZIhvcNAQcDoIIBPDCCATgCAQAxgfYwgfMCAQAwXTBFMQswCQYDVQQGEwJDTjENMAsGA1UECgwEU0NDQTEQMA4GA1UECwwHU00yVEVTVDEVMBMGA1UEAwwMU0NFR0IgQ0EgU00yAhRzdpAohzVlxfvEplF7pxefiS5NKTATBgcqhkjOPQIBBggqgRzPVQGCLQR6MHgCINmp/b9eyrONeXLLK3plIyA6fjn0DzUyPpQ4N5FvYvUZAiAZi4iBU0SnxQ+TbBGtASzYM8pbbr2PSKl0wrLqoSG0gQQgtCeNlya2GUxohLzZXLasehSFGKbmr7ntOcWG21oYFwQEEEH77O96ts/SeNph+foiXq0wOgYJKoZIhvcNAQcBMAsGByqBHM9VAWgFAIAgyzVsh66ocj3Ts6cQHPblx3/h6LJE9VvM5LnAkAW6rYo=");
			
			// 解析数字信封部分
			// 数字信封的base64编码
			byte[] dataDe = CodecUtil.decodeBase64("MIAGCSqGSIb3DQEHA6CAMIACAQAxgfAwge0CAQAwXTBFMQswCQYDVQQGEwJDTjENMAsGA1UECgwEU0NDQTEQMA4GA1UECwwHU00yVEVTVDEVMBMGA1UEAwwMU0NFR0IgQ0EgU00yAhRzdpAohzVlxfvEplF7pxefiS5NKTAMBggqgRzPVQGCLQUABHsweQIhAPLMbDKlkQKYVxM7yU8lF2nVneQYJnLZ/Mp7a4Mp2HIEAiAEE0+syg37iVbye/OkqDNcp+Ql0Uamd4IVRvucuRf2RQQgX06n+bGxlBdgMyvCKs50KDpTti8tc+zJKL09WxnyLHgEENrXaB6mkKpGGRnFJUjmAXkwgAYJKoZIhvcNAQcBMAsGByqBHM9VAWgFAKCABCDLNWyHrqhyPdOzpxAc9uXHf+HoskT1W8zkucCQBbqtigAAAAAAAAAAAAA=");
			
			EngineEnvelopedDataParse envelopedDataParse = new EngineEnvelopedDataParse(dataDe);
			
			//使用私钥进行解密
			byte[] result = envelopedDataParse.decrypt(Sm2PrivateKey.fromEncoded(p8));
			
			System.out.println("key");
			// sessionKey is filled only by decrypt, so it is read after that call.
			System.out.println(ByteUtils.toHex(envelopedDataParse.sessionKey));
			
			
			System.out.println("m");
			// The plaintext bytes are decoded as UTF-8 for printing.
			System.out.println(new String(result,"utf-8"));//解密得到了明文
			System.out.println("ok");
			
			// 生成数字信封部分：用解出的会话密钥重新封装明文
			CertificateWrapper cert=CertificateWrapper.parse(cer);
			
	        // The new envelope reuses the session key recovered above instead of a fresh one.
	        EngineContentInfo env = buildEnvelopedData(cert,
	        		result, 
					envelopedDataParse.sessionKey,
					null);
	        // The whole ContentInfo is encoded and printed as Base64.
	        System.out.println(CodecUtil.encodeBase64(env.getEncoded()));
			
		}catch (Throwable thrown) {
			// Every Throwable, checked ones included, is rethrown unchanged, since main declares
			// no throws.
			throw sneakyThrow(thrown);
		}
	}
	
	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates unwrapped; the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
	
}
