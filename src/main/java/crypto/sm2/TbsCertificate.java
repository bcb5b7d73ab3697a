/*
 * Pulls the serial number, issuer and raw subject public key info from a decoded TBSCertificate
 * sequence.
 */
package crypto.sm2;

import java.math.BigInteger;

/**
 * TBSCertificate ::= SEQUENCE { [0] version OPTIONAL, serialNumber, signature, issuer, validity, subject,
 * subjectPublicKeyInfo, ... }
 */
public final class TbsCertificate {

	/**
	 * 颁发者名称，保持读入时的编码
	 */
	public final Asn1Primitive issuer;

	final BigInteger serialNumber;

	final Asn1Primitive subjectPublicKeyInfo;

	TbsCertificate(Asn1Sequence sequence) {
		// An explicit [0] version shifts every later field by one. With it, the serial is at index
		// 1, the issuer at 3 and the key info at 6.
		int offset = sequence.getObjectAt(0) instanceof Asn1TaggedObject ? 1 : 0;
		serialNumber = ((Asn1Integer) sequence.getObjectAt(offset)).getValue();
		issuer = sequence.getObjectAt(offset + 2);
		subjectPublicKeyInfo = sequence.getObjectAt(offset + 5);
	}
}
