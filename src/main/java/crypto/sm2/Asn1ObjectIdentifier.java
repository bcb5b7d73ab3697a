/*
 * An ObjectIdentifier under another name; equality still compares the dotted string.
 */
package crypto.sm2;

/**
 * OBJECT IDENTIFIER
 */
public final class Asn1ObjectIdentifier extends ObjectIdentifier {

	public Asn1ObjectIdentifier(String id) {
		super(id);
	}
}
