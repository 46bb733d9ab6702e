/*
 * Stand-in for the ZBar scanner's Image (part of a small replacement that decodes with ZXing): one
 * camera frame of the given width and height. With the format "Y800" (8-bit grey) the scanner reads
 * the first width*height bytes of the data as luminance, which is also the Y plane of an NV21
 * camera frame.
 */
package net.sourceforge.zbar;

public class Image {

	private final int width;
	private final int height;
	private final String format;
	private byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}

	byte[] getData() {
		return data;
	}
}
