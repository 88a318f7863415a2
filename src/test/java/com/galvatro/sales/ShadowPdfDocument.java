/*
 * Replaces PdfDocument's native methods so that the overview's PDF export can run on the JVM.
 * Document and page handles are the constant 1, finishing a page and closing do nothing, and
 * writing outputs only a PDF version header. The exported file is therefore non-empty but contains
 * no pages.
 */
package com.galvatro.sales;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;

/** PdfDocument's natives, which the test host lacks: an open document whose pages write a PDF header. */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        out.write("%PDF-1.4\n".getBytes());
    }

    @Implementation
    protected void nativeClose(long document) {
    }
}
