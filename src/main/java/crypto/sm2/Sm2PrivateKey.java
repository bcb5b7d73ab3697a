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
		Asn1Integer privateValue = (Asn1Integer) keyStructure.sequence.getObjectAt(1);
		d = privateValue.getValue();

		publicKey = new Sm2PublicKey(
				new Sm2Point((Asn1BitString) keyStructure.findTagged(1)));
	}

	public static Sm2PrivateKey fromEncoded(byte[] keyData) throws IOException {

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
		StringBuilder builder = new StringBuilder();
		builder.append("SM2 private key").append(", ").append(d.bitLength());
		builder.append("\n  private exponent: ").append(d);
		return builder.toString();
	}

	@Override
	public final byte[] getEncoded() {

		Asn1BitString pubKeyAsBitString = null;

		if (publicKey.pointX != null && publicKey.pointY != null) {
			pubKeyAsBitString = new Asn1BitString(publicKey.toUncompressedBytes());
		}

		Sm2PrivateKeyStructure structure = new Sm2PrivateKeyStructure(d, pubKeyAsBitString, null);
		PrivateKeyInfo info = new PrivateKeyInfo(
				new AlgorithmIdentifier(EcObjectIds.idEcPublicKey, Sm2PublicKey.sm2Oid),
				structure.toAsn1Object());

		return info.getEncoded();
	}

}
