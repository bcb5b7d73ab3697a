/*
 * Wraps a BigInteger as an INTEGER encoded in minimal two's complement, so 128 becomes 00 80 and
 * -1 becomes FF.
 */
package crypto.sm2;

import java.math.BigInteger;

/**
 * INTEGER
 */
public class Asn1Integer extends Asn1Primitive {

	private final BigInteger value;

	public Asn1Integer(int value) {
		this(BigInteger.valueOf(value));
	}

	public Asn1Integer(BigInteger value) {
		this.value = value;
	}

	public final BigInteger getValue() {
		return value;
	}

	@Override
	final int tag() {
		return 0x02;
	}

	@Override
	final byte[] contents() {
		return value.toByteArray();
	}
}
