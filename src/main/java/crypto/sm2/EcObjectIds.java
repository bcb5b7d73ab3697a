/*
 * Holds one shared OID constant, which PkcsOids.ecPublicKey reuses.
 */
package crypto.sm2;

/**
 * 椭圆曲线相关 OID
 */
public final class EcObjectIds {

	public static final ObjectIdentifier idEcPublicKey = new ObjectIdentifier("1.2.840.10045.2.1");
}
