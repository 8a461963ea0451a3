// Stand-in for ZBar's ImageScanner: hands the frame's luminance to ZXing (com.google.zxing:core) and reports what
// it decodes under ZBar's type numbers.
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet();

    public ImageScanner() {
        reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
    }

    /**
     * Ignores its arguments in this stub, unlike ZBar, where setConfig enables or disables
     * symbologies and their options.
     */
    public void setConfig(int symbology, int config, int value) {
    }

    /** Number of codes found in the image (0 or 1). */
    public int scanImage(Image image) {
        results = new SymbolSet();
        try {
            // Finds at most one code per image here, unlike ZBar, which returns every code it
            // finds.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    image.data, image.width, image.height, 0, 0, image.width, image.height, false))));
            results.add(new Symbol(type(result.getBarcodeFormat()), result.getText()));
        } catch (NotFoundException e) {
            return 0;
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static int type(BarcodeFormat format) {
        switch (format) {
            case QR_CODE:
                return Symbol.QRCODE;
            case CODE_128:
                return Symbol.CODE128;
            case CODE_39:
                return Symbol.CODE39;
            case CODE_93:
                return Symbol.CODE93;
            case CODABAR:
                return Symbol.CODABAR;
            case EAN_13:
                return Symbol.EAN13;
            case EAN_8:
                return Symbol.EAN8;
            case UPC_A:
                return Symbol.UPCA;
            case UPC_E:
                return Symbol.UPCE;
            case ITF:
                return Symbol.I25;
            case PDF_417:
                return Symbol.PDF417;
            default:
                return Symbol.NONE;
        }
    }
}
