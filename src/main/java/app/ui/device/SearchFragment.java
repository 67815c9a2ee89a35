/*
 * A search screen that binds itself to its layout and asks the app to start a device scan. Results
 * arrive elsewhere as events.
 */
package app.ui.device;

import android.os.Bundle;
import android.view.View;

import com.dralafen.x1.R;
import com.pellavex.dralafen.App;

import app.base.BaseBindingFragment;
import app.databinding2.LottieActionBinding;

public final class SearchFragment extends BaseBindingFragment<LottieActionBinding> {

    @Override
    public void initViews(View view, Bundle bundle) {
        getBinding().setViewModel(this);
        // The scan starts again each time the views are initialised.
        App.getInstance().startScan();
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }
}
