/*
 * Wraps a curve point, normalized at construction so its affine coordinates are ready to read.
 */
package crypto.sm2;

import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2 曲线上的点
 */
public final class EcPoint {

	final ECPoint point;

	EcPoint(ECPoint point) {
		this.point = point.normalize();
	}
}
