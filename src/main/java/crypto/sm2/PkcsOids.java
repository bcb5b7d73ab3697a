package crypto.sm2;

/**
 * PKCS 相关 OID
 */
public final class PkcsOids {

	public static final ObjectIdentifier ecPublicKey = EcObjectIds.idEcPublicKey;
}
