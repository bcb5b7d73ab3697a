/*
 * Checks an SM2 signature r‖s against a precomputed digest e and a public key. It also extracts
 * the SM2 public key from a DER certificate.
 */
package crypto.sm2;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 验签（GM/T 0003.2）
 */
public final class SignatureVerifier {

	/**
	 * 对给定的摘要 e 验签（e 中不再加入 Z）
	 *
	 * @param publicKey
	 * 		64字节 X‖Y，或65字节 04‖X‖Y
	 * @param e
	 * 		32字节摘要
	 * @param signature
	 * 		r‖s，64字节
	 *
	 * @return 是否验证通过
	 */
	public static boolean verify(byte[] publicKey, byte[] e, byte[] signature) {
		Sm2Params params = Sm2Params.getInstance();
		ECDomainParameters domain = params.domain;
		BigInteger n = domain.getN();
		// r and s are read as the unsigned first and second 32-byte halves of the signature.
		BigInteger r = new BigInteger(1, Arrays.copyOfRange(signature, 0, 32));
		BigInteger s = new BigInteger(1, Arrays.copyOfRange(signature, 32, 64));
		BigInteger t = r.add(s).mod(n);
		// r and s must lie in 1..n-1 and t = (r + s) mod n must not be zero; otherwise the
		// signature is rejected before any point arithmetic.
		if (r.signum() == 0 || r.compareTo(n) >= 0 || s.signum() == 0 || s.compareTo(n) >= 0 || t.signum() == 0) {
			return false;
		}
		// A 64-byte X‖Y key is converted to the 04‖X‖Y form, and any other length is passed on as
		// an already encoded point.
		byte[] uncompressed = publicKey.length == 64 ? Sm2PublicKey.fromRaw(publicKey).toUncompressedBytes() : publicKey;
		// Computes s·G + t·P in one combined multiplication, normalized so the affine x coordinate
		// can be read.
		ECPoint point = ECAlgorithms.sumOfTwoMultiplies(domain.getG(), s,
				params.curve.decodePoint(uncompressed).point, t).normalize();
		// The signature is accepted when (e + x1) mod n equals r, with e read as an unsigned
		// number.
		return new BigInteger(1, e).add(point.getAffineXCoord().toBigInteger()).mod(n).equals(r);
	}

	/**
	 * 取证书中的 SM2 公钥
	 *
	 * @param cert
	 * 		DER 编码的证书
	 *
	 * @return 04‖X‖Y，65字节
	 */
	public static byte[] extractPublicKey(byte[] cert) {
		try {
			// The certificate must carry an SM2 key; an RSA key makes the cast throw
			// ClassCastException.
			return ((Sm2PublicKey) CertificateWrapper.parse(cert).getPublicKey()).toUncompressedBytes();
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
