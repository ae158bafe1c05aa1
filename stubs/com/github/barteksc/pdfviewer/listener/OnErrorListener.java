package com.github.barteksc.pdfviewer.listener;

/** Stand-in for AndroidPdfViewer's error listener (the PDF renderer isn't rebuilt here). */
public interface OnErrorListener {
    void onError(Throwable t);
}
