/*
 * Binds the web page screen. Four setters store the url, activity, title and loading flag and mark
 * bits 1, 2, 4 and 8, and executeBindings applies each value only when its bit or the
 * invalidate-all bit 32 is set. A dirty url is loaded into the WebView unless it is null or blank.
 * A dirty activity gets reused back and share listeners on the back button and the subtitle view.
 * The title goes to titleView, and the loading flag enables the subtitle view and sets its
 * visibility.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;
import com.pellavex.dralafen.ui.base.WebActivity;

import kotlin.text.StringsKt;

public class WebBinding extends BaseWebBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only the progress bar and llBar are matched by id (slots 5 and 6); slots 0 to 4 come
        // from binding tags.
        viewIdMap.put(R.id.progress, 5);
        viewIdMap.put(R.id.llBar, 6);
    }

    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Each listener is created once and repointed at the current activity on later passes.
     */
    public WebBinding.BackClickListener closeListener;
    public WebBinding.ShareClickListener shareListener;

    public long dirtyFlags = -1;

    /**
     * This listener is bound to subtitleView, so the subtitle text view acts as the share control.
     */
    public static class ShareClickListener implements View.OnClickListener {

        public WebActivity activity;

        @Override
        public void onClick(View v) {
            this.activity.onShare(v);
        }
    }

    public static class BackClickListener implements View.OnClickListener {

        public WebActivity activity;

        @Override
        public void onClick(View v) {
            this.activity.close(v);
        }
    }

    public WebBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private WebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the WebView and slot 1 the back button; slots 2 and 3, the title and share
        // text views, are kept only by this class.
        super(bindingComponent, root, 0, (WebView) bindings[4], (ImageButton) bindings[1], (LinearLayout) bindings[6], (ProgressBar) bindings[5]);
        this.webView.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String url = this.url;
        WebActivity activity = this.activity;
        String title = this.title;
        Boolean loading = this.loading;
        // Each mask is one setter bit plus bit 32. For example, after setTitle and setLoading the
        // flags are 4 | 8 = 12, so titleDirty and loadingDirty are nonzero, the url is not
        // reloaded, and the listeners stay as they are.
        long urlDirty = 0x21L&dirtyFlags;
        long activityDirty = 0x22L&dirtyFlags;
        long titleDirty = 0x24L&dirtyFlags;
        long loadingDirty = 0x28L&dirtyFlags;
        WebBinding.BackClickListener backClick = null;
        WebBinding.ShareClickListener shareClick = null;
        // Both listeners need a non-null activity; with a null activity both stay null and the two
        // click handlers are cleared below.
        if ((activityDirty != 0) && (activity != null)) {
            BackClickListener back = this.closeListener;
            if (back == null) {
                back = new BackClickListener();
                this.closeListener = back;
            }

            back.activity = activity;
            backClick = back;
        }

        if ((activityDirty != 0) && (activity != null)) {
            ShareClickListener share = this.shareListener;
            if (share == null) {
                share = new ShareClickListener();
                this.shareListener = share;
            }

            share.activity = activity;
            shareClick = share;
        }

        boolean loadingValue = false;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE; INVISIBLE keeps the view's space in the
        // layout.
        int shareVisibility = 0;
        if ((loadingDirty != 0)) {
            // safeUnbox turns a null Boolean into false, so an unset loading flag counts as not
            // loading.
            loadingValue = ViewDataBinding.safeUnbox(loading);
            if ((loadingDirty != 0)) {
                if (loadingValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // the share button is hidden while loading is false
            if (loadingValue) {
                shareVisibility = 0;
            } else {
                shareVisibility = 4;
            }
        }

        // Loading runs only when the url bit is dirty, so calling setUrl again with the same url
        // reloads it, while a title or loading change alone never reloads.
        boolean loadUrl = false;
        if ((urlDirty != 0)) {
            WebView webView = this.webView;
            // a null or blank url is not loaded
            boolean urlBlank = false;
            if (url != null) {
                // Blank means empty or whitespace only; for example, "  " is skipped just like
                // null.
                if (StringsKt.isBlank(url)) {
                    urlBlank = true;
                }
            } else {
                urlBlank = true;
            }

            loadUrl = urlBlank == false;
            if (loadUrl) {
                webView.loadUrl(url);
            }
        }

        if ((activityDirty != 0)) {
            this.backButton.setOnClickListener(backClick);
            this.subtitleView.setOnClickListener(shareClick);
        }

        if ((titleDirty != 0)) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }

        if ((loadingDirty != 0)) {
            // While loading is false, the share view is also disabled, so it ignores taps as well
            // as being hidden.
            this.subtitleView.setEnabled(loadingValue);
            subtitleView.setVisibility(shareVisibility);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is the bit above the four setter bits, so it is part of every mask in
            // executeBindings.
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public void setActivity(WebActivity activity) {
        this.activity = activity;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLoading(Boolean loading) {
        // A null value is stored as is; executeBindings later unboxes it to false.
        this.loading = loading;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than the four declared variables return false.
        if (17 == variableId) {
            setActivity((WebActivity) variable);
        } else if (29 == variableId) {
            setLoading((Boolean) variable);
        } else if (32 == variableId) {
            setTitle((String) variable);
        } else if (33 == variableId) {
            setUrl((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
