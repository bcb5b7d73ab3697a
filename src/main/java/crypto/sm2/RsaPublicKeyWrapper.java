/*
 * Wraps an RSA public key decoded from X.509 SubjectPublicKeyInfo bytes and passes every
 * RSAPublicKey getter through to it. fromX509 decodes the bytes with the platform RSA KeyFactory
 * and gives the result to the private constructor.
 */
package crypto.sm2;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class RsaPublicKeyWrapper implements RSAPublicKey {

	/**
	 * 被包装的公钥
	 */
	private RSAPublicKey delegate;

	/**
	 * Leaves delegate null, and no member here sets it afterwards, so the getters only work on
	 * instances from fromX509.
	 */
	public RsaPublicKeyWrapper() {
	}

	/**
	 * 构造函数
	 *
	 * @param delegate
	 */
	private RsaPublicKeyWrapper(RSAPublicKey delegate) {
		this.delegate = delegate;
	}

	/**
	 * 加载公钥
	 *
	 * @param bytes
	 *
	 * @return RsaPublicKeyWrapper
	 *
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	public static RsaPublicKeyWrapper fromX509(byte[] bytes) throws NoSuchAlgorithmException, InvalidKeySpecException {
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		// Bytes that do not decode as an X.509 RSA public key throw InvalidKeySpecException here,
		// before any wrapper is built.
		RSAPublicKey key = (RSAPublicKey) kf.generatePublic(keySpec);
		return new RsaPublicKeyWrapper(key);
	}

	@Override
	public final BigInteger getPublicExponent() {
		return delegate.getPublicExponent();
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
