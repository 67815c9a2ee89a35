// Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer, not served here). The
// real view renders PDF pages; this plain View only takes the document it is given through
// fromUri(uri).load() and records it.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {
    private Uri loadedUri;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** The document last loaded, or null. */
    public Uri getLoadedUri() {
        return loadedUri;
    }

    public class Configurator {
        private final Uri uri;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public void load() {
            loadedUri = uri;
            invalidate();
        }
    }
}
