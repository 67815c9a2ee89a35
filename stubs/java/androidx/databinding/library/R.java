// Stand-in for androidx.databinding.library.R of the data-binding runtime (not served here): the
// view-tag key under which a root view keeps its binding; the id itself is declared in the app's
// res/values/db.xml.
package androidx.databinding.library;

public final class R {
    public static final class id {
        public static final int dataBinding = com.dralafen.x1.R.id.dataBinding;
    }
}
