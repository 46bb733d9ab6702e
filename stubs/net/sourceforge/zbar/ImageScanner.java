/*
 * Stand-in for the ZBar scanner's ImageScanner: a small replacement that hands the frame to ZXing
 * (com.google.zxing:core). scanImage() reads the image's first width*height bytes as luminance
 * (PlanarYUVLuminanceSource + HybridBinarizer), decodes them with MultiFormatReader (QR codes and
 * the other formats ZXing knows) and returns the number of symbols found: 1, or 0 when there is
 * none. getResults() gives the symbols of the last scan. setConfig() is accepted and ignored.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageScanner {

	private final MultiFormatReader reader = new MultiFormatReader();
	private volatile List<Symbol> results = Collections.emptyList();

	public void setConfig(int symbology, int config, int value) {
	}

	public int scanImage(Image image) {
		int width = image.getWidth();
		int height = image.getHeight();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getData(), width, height,
				0, 0, width, height, false);
		List<Symbol> found = new ArrayList<Symbol>();
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			found.add(new Symbol(result.getText()));
		} catch (ReaderException e) {
			// no symbol in this frame, or one that could not be read
		} finally {
			reader.reset();
		}
		results = found;
		return found.size();
	}

	public SymbolSet getResults() {
		return new SymbolSet(results);
	}
}
