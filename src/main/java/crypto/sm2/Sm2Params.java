/*
 * Holds the sm2p256v1 domain parameters, loaded once from Bouncy Castle's GM named curves into a
 * shared singleton. computeZ uses the domain's a, b and base point together with a public key to
 * hash a user identity.
 */
package crypto.sm2;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.math.ec.ECFieldElement;

/**
 * SM2 推荐曲线 sm2p256v1 的参数
 */
public final class Sm2Params {

	/**
	 * Created when the class loads, so every caller of getInstance shares one curve and domain.
	 */
	private static final Sm2Params INSTANCE = new Sm2Params();

	public final EcCurve curve;

	final ECDomainParameters domain;

	private Sm2Params() {
		X9ECParameters parameters = GMNamedCurves.getByName("sm2p256v1");
		domain = new ECDomainParameters(parameters);
		curve = new EcCurve(parameters.getCurve());
	}

	public static Sm2Params getInstance() {
		return INSTANCE;
	}

	/**
	 * 计算用户标识的杂凑值 Z = SM3(ENTL‖ID‖a‖b‖xG‖yG‖xA‖yA)（GM/T 0003.2）
	 *
	 * @param id
	 * 		用户标识
	 * @param pub
	 * 		公钥
	 *
	 * @return Z，32字节
	 */
	public byte[] computeZ(byte[] id, EcPoint pub) {
		Sm3Digest digest = new Sm3Digest();
		// ENTL is the identity's length in bits, written as two big-endian bytes; a 16-byte id
		// gives 128, fed as 0x00 then 0x80.
		int entl = id.length * 8;
		digest.update((byte) (entl >> 8));
		digest.update((byte) entl);
		digest.update(id, 0, id.length);
		// Hashed in the fixed order a, b, xG, yG, xA, yA; changing the order changes Z.
		ECFieldElement[] elements = {domain.getCurve().getA(), domain.getCurve().getB(),
				domain.getG().getAffineXCoord(), domain.getG().getAffineYCoord(),
				pub.point.getAffineXCoord(), pub.point.getAffineYCoord()};
		for (ECFieldElement element : elements) {
			byte[] bytes = element.getEncoded();
			digest.update(bytes, 0, bytes.length);
		}
		// SM3 yields 256 bits, so 32 bytes hold the whole digest.
		byte[] z = new byte[32];
		digest.doFinal(z, 0);
		return z;
	}
}
