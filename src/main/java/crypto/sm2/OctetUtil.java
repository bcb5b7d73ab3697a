/*
 * Drains an input stream into a byte array in 4096-byte reads and leaves the stream open for the
 * caller.
 */
package crypto.sm2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 字节流工具
 */
public final class OctetUtil {

	/**
	 * 将流读到结尾
	 *
	 * @param in
	 *
	 * @return 全部字节
	 *
	 * @throws IOException
	 */
	public static byte[] unwrap(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 only at the end of the stream, so an empty stream yields an empty array.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
