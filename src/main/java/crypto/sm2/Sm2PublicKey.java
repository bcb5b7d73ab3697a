/*
 * Models an SM2 public key as the affine coordinates X and Y. The factories accept an Sm2Point,
 * X.509 SubjectPublicKeyInfo DER, a 65-byte uncompressed point (0x04, X, Y) or a 64-byte raw X
 * then Y. Each coordinate is a 32-byte big-endian unsigned field handled by ByteUtils.
 * toUncompressedBytes and getEncoded write the 65-byte point, the second wrapping it in
 * SubjectPublicKeyInfo with the same OIDs as Sm2PrivateKey.
 */
package crypto.sm2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

/**
 * 公钥
 */
public final class Sm2PublicKey implements PublicKey {

	/**
	 * SM2 curve OID placed as the parameter of the EC public-key algorithm identifier by both key
	 * classes.
	 */
	public static final Asn1ObjectIdentifier sm2Oid = new Asn1ObjectIdentifier("1.2.156.10197.1.301");

	public BigInteger pointX;

	public BigInteger pointY;

	/**
	 * 构造函数
	 *
	 * @param pointX
	 * @param pointY
	 */
	private Sm2PublicKey(BigInteger pointX, BigInteger pointY) {
		this.pointX = pointX;
		this.pointY = pointY;
	}

	/**
	 * 构建公钥
	 *
	 * @param key
	 * 		公钥的pointx这些信息
	 */
	public Sm2PublicKey(Sm2Point key) {
		pointX = key.pointX;
		pointY = key.pointY;
	}

	/**
	 * 构建公钥
	 *
	 * @param bytes
	 *
	 * @throws IOException
	 *
	 * @see #fromDer(byte[])
	 */
	private Sm2PublicKey(byte[] bytes) throws IOException {
		// The BIT STRING content of the SubjectPublicKeyInfo is handed to Sm2Point, which supplies
		// the coordinates.
		SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(new Asn1InputStream(bytes).readObject());

		Sm2Point key = new Sm2Point(info.getPublicKeyData());
		pointX = key.pointX;
		pointY = key.pointY;
	}

	/**
	 * Parse公钥
	 *
	 * @param publicKey
	 *
	 * @return Sm2PublicKey
	 */
	public static Sm2PublicKey fromPoint(Sm2Point publicKey) {
		return new Sm2PublicKey(publicKey);
	}

	/**
	 * 解析公钥
	 *
	 * @param bytes
	 *
	 * @return Sm2PublicKey
	 *
	 * @throws IOException
	 */
	public static Sm2PublicKey fromDer(byte[] bytes) throws IOException {
		return new Sm2PublicKey(bytes);
	}

	public static Sm2PublicKey fromUncompressed(byte[] bytes) {
		// Byte 0 is the point-format prefix and is skipped. Bytes 1 to 32 are X and bytes 33 to 64
		// are Y, each read as unsigned.
		if (bytes.length != 65) {
			throw new IllegalArgumentException("bytes lenth is not suit 65 bytes:" + bytes.length);
		}

		byte[] bx = new byte[32];
		byte[] by = new byte[32];
		System.arraycopy(bytes, 1, bx, 0, 32);
		System.arraycopy(bytes, 33, by, 0, 32);
		return of(ByteUtils.bytes32ToBigInteger(bx), ByteUtils.bytes32ToBigInteger(by));
	}

	public static Sm2PublicKey fromRaw(byte[] bytes) {
		// With no prefix byte, X is bytes 0 to 31 and Y is bytes 32 to 63.
		if (bytes.length != 64) {
			throw new IllegalArgumentException("bytes lenth is not suit 64 bytes:" + bytes.length);
		}

		byte[] tx = new byte[32];
		byte[] ty = new byte[32];
		System.arraycopy(bytes, 0, tx, 0, 32);
		System.arraycopy(bytes, 32, ty, 0, 32);
		return of(ByteUtils.bytes32ToBigInteger(tx), ByteUtils.bytes32ToBigInteger(ty));
	}

	private static Sm2PublicKey of(BigInteger pointX, BigInteger pointY) {
		return new Sm2PublicKey(pointX, pointY);
	}

	/**
	 * 转化为字节数组
	 *
	 * @return 字节数组
	 */
	public final byte[] toUncompressedBytes() {
		// bigIntegerTo32Bytes returns 32 bytes here, so the offsets 33 - 32 = 1 and 65 - 32 = 33
		// place X right after the 0x04 prefix and Y after X. A null coordinate makes the copy
		// throw.
		byte[] bytes = new byte[65];
		bytes[0] = 0x04;
		byte[] bx = ByteUtils.bigIntegerTo32Bytes(this.pointX);
		byte[] by = ByteUtils.bigIntegerTo32Bytes(this.pointY);
		System.arraycopy(bx, 0, bytes, 33 - bx.length, bx.length);
		System.arraycopy(by, 0, bytes, 65 - by.length, by.length);

		return bytes;
	}

	@Override
	public final String getAlgorithm() {
		return "SM2";
	}

	@Override
	public final String getFormat() {
		return "X.509";
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		// The number printed after the label is the bit length of X alone.
		builder.append("SM2 public key").append(", ").append(pointX.bitLength());
		builder.append("\n  x exponent: ").append(pointX);
		builder.append("\n  y exponent: ").append(pointY);
		return builder.toString();
	}

	@Override
	public final byte[] getEncoded() {

		AlgorithmIdentifier algorithmIdentifier = new AlgorithmIdentifier(EcObjectIds.idEcPublicKey, Sm2PublicKey.sm2Oid);
		byte[] x = ByteUtils.bigIntegerTo32Bytes(pointX);
		byte[] y = ByteUtils.bigIntegerTo32Bytes(pointY);
		// The same 65-byte uncompressed layout as toUncompressedBytes, built with fixed offsets,
		// becomes the key data of the X.509 structure.
		byte[] keyData = new byte[65];
		keyData[0] = 0x04;
		System.arraycopy(x, 0, keyData, 1, 32);
		System.arraycopy(y, 0, keyData, 33, 32);
		SubjectPublicKeyInfo info = new SubjectPublicKeyInfo(algorithmIdentifier, keyData);
		return info.getEncoded();
	}

}
