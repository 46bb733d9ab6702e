/*
 * Stand-in for the ZBar scanner's Symbol (part of a small replacement that decodes with ZXing): one
 * decoded barcode, its text in getData().
 */
package net.sourceforge.zbar;

public class Symbol {

	private final String data;

	Symbol(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
