package crypto.sm2;

import java.math.BigInteger;

/**
 * INTEGER（如证书序列号）
 */
public final class AsnInteger extends Asn1Integer {

	public AsnInteger(BigInteger value) {
		super(value);
	}
}
