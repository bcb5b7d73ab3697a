package crypto.sm2;

import java.io.IOException;

/**
 * PKCS#7 数据解析的基类
 */
public abstract class PkcsDataBase {

	private final byte[] data;

	protected PkcsDataBase(byte[] data) {
		this.data = data;
	}

	/**
	 * @return 读入的 ContentInfo
	 *
	 * @throws IOException
	 * 		编码错误
	 */
	public Asn1Node getContent() throws IOException {
		return new Asn1Node(new Asn1InputStream(data).readObject());
	}
}
