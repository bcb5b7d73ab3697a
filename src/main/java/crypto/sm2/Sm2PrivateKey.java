/*
 * Holds an SM2 private scalar d and, when present, its public key. fromEncoded parses PKCS#8 DER
 * through PrivateKeyInfo and Sm2PrivateKeyStructure. getEncoded rebuilds the same layout from d
 * and the public point.
 */
package crypto.sm2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * 私钥
 */
public final class Sm2PrivateKey implements PrivateKey {

	/**
	 * 私钥
	 */
	public BigInteger d;

	/**
	 * 私钥对应的公钥
	 */
	private Sm2PublicKey publicKey;

	/**
	 * 构造函数
	 */
	private Sm2PrivateKey(Sm2PrivateKeyStructure keyStructure) {
		// Index 0 of the sequence is the version integer, so the private value is at index 1,
		// matching the order Sm2PrivateKeyStructure writes.
		Asn1Integer privateValue = (Asn1Integer) keyStructure.sequence.getObjectAt(1);
		d = privateValue.getValue();

		// 公钥 [1] 是可选项，缺省时为 null
		Asn1BitString publicKeyBits = (Asn1BitString) keyStructure.findTagged(1);
		if (publicKeyBits != null) {
			publicKey = new Sm2PublicKey(new Sm2Point(publicKeyBits));
		}
	}

	public static Sm2PrivateKey fromEncoded(byte[] keyData) throws IOException {

		// The DER is read as a PrivateKeyInfo, and its inner private-key field must be a SEQUENCE.
		// Malformed input fails in these casts or in parsing.
		PrivateKeyInfo info = PrivateKeyInfo.getInstance(new Asn1InputStream(keyData).readObject());
		Sm2PrivateKeyStructure keyStructure = new Sm2PrivateKeyStructure((Asn1Sequence) info.getPrivateKey());
		return new Sm2PrivateKey(keyStructure);
	}

	@Override
	public final String getAlgorithm() {
		return "SM2";
	}

	@Override
	public final String getFormat() {
		return "PKCS#8";
	}

	@Override
	public final byte[] getEncoded() {

		Asn1BitString pubKeyAsBitString = null;

		// The [1] public key is written only when both coordinates are known. Otherwise the
		// encoding holds just the version and d.
		if (publicKey != null && publicKey.pointX != null && publicKey.pointY != null) {
			pubKeyAsBitString = new Asn1BitString(publicKey.toUncompressedBytes());
		}

		Sm2PrivateKeyStructure structure = new Sm2PrivateKeyStructure(d, pubKeyAsBitString, null);
		// The algorithm identifier pairs the EC public-key OID with the SM2 curve OID, the same
		// pair Sm2PublicKey uses.
		PrivateKeyInfo info = new PrivateKeyInfo(
				new AlgorithmIdentifier(EcObjectIds.idEcPublicKey, Sm2PublicKey.sm2Oid),
				structure.toAsn1Object());

		return info.getEncoded();
	}

}
