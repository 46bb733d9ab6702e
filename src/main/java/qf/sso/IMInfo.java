package qf.sso;

/**
 * The address is kept as raw bytes; readers decode it themselves.
 */
public class IMInfo {
	public byte[] imAddress;		// IM 地址
}
