package crypto.sm2;

import java.math.BigInteger;

/**
 * sm2 sign 签名
 */
public final class Sm2Signature extends Asn1Encodable {

	/**
	 * 签名值R
	 */
	public BigInteger signR;

	/**
	 * 签名值S
	 */
	public BigInteger signS;

	public Sm2Signature() {
	}

	/**
	 * 构造器
	 *
	 * @param signR
	 * @param signS
	 */
	private Sm2Signature(BigInteger signR, BigInteger signS) {
		this.signR = signR;
		this.signS = signS;
	}

	/**
	 * 签名
	 *
	 * @param r
	 * @param s
	 *
	 * @return {@link Sm2Signature}
	 */
	public static Sm2Signature create(BigInteger r, BigInteger s) {
		return new Sm2Signature(r, s);
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		Asn1EncodableVector vector = new Asn1EncodableVector();
		vector.add(new Asn1Integer(signR));
		vector.add(new Asn1Integer(signS));
		return new DerSequence(vector);
	}

}
