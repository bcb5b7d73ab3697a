/*
 * Encodes a digest algorithm identifier and the digest bytes as a SEQUENCE of that identifier
 * followed by an OCTET STRING.
 */
package crypto.sm2;

/**
 * DigestInfo ::= SEQUENCE { digestAlgorithm, digest OCTET STRING }
 */
public final class DigestInfo extends Asn1Encodable {

	private final AlgorithmIdentifier algorithm;

	private final byte[] digest;

	public DigestInfo(AlgorithmIdentifier algorithm, byte[] digest) {
		this.algorithm = algorithm;
		this.digest = digest;
	}

	@Override
	public final Asn1Primitive toAsn1Primitive() {
		return new DerSequence(new Asn1EncodableVector(algorithm, new Asn1OctetString(digest)));
	}
}
