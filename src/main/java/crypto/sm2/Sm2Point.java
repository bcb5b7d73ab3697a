/*
 * Holds an SM2 public key point as affine X and Y, built from separate coordinates, a Java ECPoint
 * or a bit string. toAsn1Primitive writes the point out as a 64-byte octet string.
 */
package crypto.sm2;

import java.math.BigInteger;
import java.security.spec.ECPoint;

/**
 * 公钥的数据结构
 */
public final class Sm2Point extends Asn1Encodable {

	/**
	 * X点
	 */
	BigInteger pointX;

	/**
	 * Y点
	 */
	BigInteger pointY;

	/**
	 * 构造器
	 *
	 * @param pointX
	 * @param pointY
	 */
	public Sm2Point(BigInteger pointX, BigInteger pointY) {
		this.pointX = pointX;
		this.pointY = pointY;
	}

	/**
	 * Construct public key
	 *
	 * @param ecPoint
	 * 		java的椭圆点格式
	 */
	public Sm2Point(ECPoint ecPoint) {
		pointX = ecPoint.getAffineX();
		pointY = ecPoint.getAffineY();
	}

	/**
	 * Construct public key
	 *
	 * @param key
	 * 		DER Bit String
	 */
	public Sm2Point(Asn1BitString key) {
		// Reads X from bytes 1 to 32 and Y from bytes 33 to 64, skipping byte 0, so the bit string
		// must hold at least 65 bytes or arraycopy throws IndexOutOfBoundsException.
		byte[] keyBytes = key.getBytes();
		byte[] publicKeyX = new byte[32];
		System.arraycopy(keyBytes, 1, publicKeyX, 0, 32);
		pointX = ByteUtils.bytes32ToBigInteger(publicKeyX);

		byte[] publicKeyY = new byte[32];
		System.arraycopy(keyBytes, 33, publicKeyY, 0, 32);
		pointY = ByteUtils.bytes32ToBigInteger(publicKeyY);
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		// Output is X then Y, 32 bytes each, with no leading byte, so it is 64 bytes long, one
		// shorter than the layout the bit-string constructor reads.
		byte[] contents = new byte[64];
		byte[] pointXArray = ByteUtils.bigIntegerTo32Bytes(pointX);
		byte[] pointYArray = ByteUtils.bigIntegerTo32Bytes(pointY);
		System.arraycopy(pointXArray, 0, contents, 0, pointXArray.length);
		System.arraycopy(pointYArray, 0, contents, 32, pointYArray.length);
		return new Asn1OctetString(contents);
	}

}
