package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for AndroidPdfViewer's PDFView (its native PDF renderer can't load here): load reads the
 * document, keeps it and checks its PDF header; nothing is drawn. A read error or a missing header
 * goes to the error listener.
 */
public class PDFView extends RelativeLayout {

    private byte[] document;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private OnErrorListener onErrorListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                stream.close();
                byte[] bytes = out.toByteArray();
                if (bytes.length < 5 || !new String(bytes, 0, 5, "ISO-8859-1").equals("%PDF-")) {
                    throw new IOException("File not in PDF format or corrupted");
                }
                document = bytes;
            } catch (IOException | RuntimeException e) {
                document = null;
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
