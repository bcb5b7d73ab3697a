package crypto.sm2;

import org.bouncycastle.math.ec.ECCurve;

/**
 * SM2 曲线
 */
public final class EcCurve {

	private final ECCurve curve;

	EcCurve(ECCurve curve) {
		this.curve = curve;
	}

	/**
	 * 解码曲线上的点
	 *
	 * @param encoded
	 * 		04‖X‖Y
	 *
	 * @return EcPoint
	 *
	 * @throws IllegalArgumentException
	 * 		不在曲线上
	 */
	public EcPoint decodePoint(byte[] encoded) {
		return new EcPoint(curve.decodePoint(encoded));
	}
}
