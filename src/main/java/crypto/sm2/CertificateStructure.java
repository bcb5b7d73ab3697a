/*
 * Decodes only the first element, the TBS part; the signature algorithm and signature value are
 * not read.
 */
package crypto.sm2;

/**
 * X.509 Certificate ::= SEQUENCE { tbsCertificate, signatureAlgorithm, signatureValue }
 */
public final class CertificateStructure {

	public final TbsCertificate tbsCertificate;

	CertificateStructure(Asn1Sequence sequence) {
		tbsCertificate = new TbsCertificate((Asn1Sequence) sequence.getObjectAt(0));
	}
}
