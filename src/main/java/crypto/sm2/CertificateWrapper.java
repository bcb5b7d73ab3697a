/*
 * Parses a DER certificate into a CertificateStructure, then serves its serial number and its
 * public key. The key is returned as SM2 or RSA depending on the key algorithm OID.
 */
package crypto.sm2;

import java.io.IOException;
import java.math.BigInteger;
import java.security.PublicKey;

/**
 * X.509 证书
 */
public final class CertificateWrapper {

	public final CertificateStructure certificate;

	private CertificateWrapper(CertificateStructure certificate) {
		this.certificate = certificate;
	}

	/**
	 * 解析 DER 编码的证书
	 *
	 * @param der
	 *
	 * @return CertificateWrapper
	 *
	 * @throws IOException
	 */
	public static CertificateWrapper parse(byte[] der) throws IOException {
		// The outermost value must be a SEQUENCE, or the cast throws ClassCastException.
		return new CertificateWrapper(new CertificateStructure((Asn1Sequence) new Asn1InputStream(der).readObject()));
	}

	/**
	 * @return id-ecPublicKey 为 {@link Sm2PublicKey}，否则按 RSA 为 {@link RsaPublicKeyWrapper}
	 */
	public PublicKey getPublicKey() {
		try {
			Asn1Primitive info = certificate.tbsCertificate.subjectPublicKeyInfo;
			// Compares the OID from the key info's algorithm identifier by its dotted string;
			// every other algorithm is treated as RSA.
			if (SubjectPublicKeyInfo.getInstance(info).algorithm.algorithm.equals(EcObjectIds.idEcPublicKey)) {
				// The key info is re-encoded from the decoded tree, which writes definite lengths
				// even if the certificate used indefinite ones.
				return Sm2PublicKey.fromDer(info.getEncoded());
			}
			return RsaPublicKeyWrapper.fromX509(info.getEncoded());
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	public BigInteger getSerialNumber() {
		return certificate.tbsCertificate.serialNumber;
	}

	// 将受检异常原样抛出，不做包装
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
