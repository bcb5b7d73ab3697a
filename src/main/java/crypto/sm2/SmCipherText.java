package crypto.sm2;

import java.math.BigInteger;

/**
 * SM2 加密数据结构封装
 */
public final class SmCipherText extends Asn1Encodable {

	/**
	 * X坐标点<br>
	 * c1
	 */
	public BigInteger pointX;

	/**
	 * Y坐标点<br>
	 * c1
	 */
	public BigInteger pointY;

	/**
	 * Hb值
	 * c3
	 */
	public byte[] hash;

	/**
	 * cipherText
	 * c2
	 */
	public byte[] cipherText;

	public SmCipherText() {
	}

	/**
	 * 构造器
	 */
	private SmCipherText(BigInteger pointX, BigInteger pointY, byte[] hash, byte[] cipherText) {
		this.pointX = pointX;
		this.pointY = pointY;
		this.hash = hash;
		this.cipherText = cipherText;
	}

	/**
	 * 创建SM2 Cipher text
	 *
	 * @param pointX
	 * 		X点
	 * @param pointY
	 * 		Y点
	 * @param hash
	 * 		Hb
	 * @param cipherText
	 * 		编码后的明文
	 *
	 * @return SmCipherText
	 */
	public static SmCipherText create(BigInteger pointX, BigInteger pointY, byte[] hash, byte[] cipherText) {
		return new SmCipherText(pointX, pointY, hash, cipherText);
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		Asn1EncodableVector vector = new Asn1EncodableVector();
		vector.add(new Asn1Integer(pointX));
		vector.add(new Asn1Integer(pointY));
		vector.add(new Asn1OctetString(hash));
		vector.add(new Asn1OctetString(cipherText));
		return new DerSequence(vector);
	}

}
