/*
 * Wraps an RSA private key decoded from PKCS#8 bytes and passes each RSAPrivateKey getter through
 * to it. Usable instances come from fromPkcs8, which has the platform RSA KeyFactory decode the
 * bytes and hands the result to the private constructor.
 */
package crypto.sm2;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaPrivateKeyWrapper implements RSAPrivateKey {

	/**
	 * 被包装的私钥
	 */
	private RSAPrivateKey delegate;

	/**
	 * Leaves delegate null, and no member here assigns it later, so the getters need an instance
	 * built by fromPkcs8.
	 */
	public RsaPrivateKeyWrapper() {
	}

	/**
	 * 构造函数
	 *
	 * @param delegate
	 */
	private RsaPrivateKeyWrapper(RSAPrivateKey delegate) {
		this.delegate = delegate;
	}

	/**
	 * 从PKCS8编码构建RsaPrivateKey
	 *
	 * @param bytes
	 * 		PKCS8编码的私钥
	 *
	 * @return RsaPrivateKeyWrapper
	 *
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public static RsaPrivateKeyWrapper fromPkcs8(byte[] bytes) throws NoSuchAlgorithmException, InvalidKeySpecException {

		// KEY规范对象
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(bytes);

		// 使用工厂获取PRIVATE KEY对象
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		// The RSA factory yields an RSAPrivateKey, so the cast holds; bytes that are not a valid
		// PKCS#8 RSA key raise InvalidKeySpecException here.
		RSAPrivateKey key = (RSAPrivateKey) keyFactory.generatePrivate(keySpec);

		return new RsaPrivateKeyWrapper(key);
	}

	@Override
	public final BigInteger getPrivateExponent() {
		return delegate.getPrivateExponent();
	}

	@Override
	public final String getAlgorithm() {
		return delegate.getAlgorithm();
	}

	@Override
	public final String getFormat() {
		return delegate.getFormat();
	}

	@Override
	public final byte[] getEncoded() {
		return delegate.getEncoded();
	}

	@Override
	public final BigInteger getModulus() {
		return delegate.getModulus();
	}
}
