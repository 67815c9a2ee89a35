/*
 * Abstract base for the web page binding. It keeps the WebView, back button and progress bar, plus
 * four variables (activity, loading flag, title and url) whose abstract setters a subclass
 * implements to mark them dirty and rebind.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.pellavex.dralafen.ui.base.WebActivity;

public abstract class BaseWebBinding extends ViewDataBinding {
    public Boolean loading;
    public WebActivity activity;
    public final ProgressBar progressBar;
    public final ImageButton backButton;
    public String title;
    public final WebView webView;
    public String url;

    public abstract void setActivity(WebActivity item);

    public abstract void setLoading(Boolean loading);

    public abstract void setTitle(String title);

    public abstract void setUrl(String url);

    /**
     * The llBar layout argument is not stored; only the WebView, back button and progress bar are.
     */
    public BaseWebBinding(Object bindingComponent, View root, int localFieldCount, WebView webView, ImageButton backButton, LinearLayout llBar, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.backButton = backButton;
        this.progressBar = progressBar;
    }
}
