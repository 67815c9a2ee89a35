/*
 * Shows a sliding-image captcha. On setup it asks the activity-scoped view model for an image and
 * keeps the slider disabled until that image arrives. When the slider is released, it sends the
 * slider position, converted to image coordinates, for checking through
 * CheckSlidingImageCoroutine. The captchaCheck result then starts CaptchaImageCheckCoroutine on
 * the dialog's own scope. Views found by id are cached in viewCache, which is cleared when the
 * view is destroyed.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.network.CaptchaImageCheck;
import com.pellavex.dralafen.view.TextSeekBar;

import app.databinding2.CaptchaBindingBase;
import app.ui.viewmodel.CaptchaViewModel;
import app.ui.viewmodel.CheckSlidingImageCoroutine;
import app.ui.viewmodel.GetSlidingImageCoroutine;
import app.util.SafeLaunch;

import java.util.HashMap;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CaptchaDialog extends BindingDialogFragment<CaptchaBindingBase> {

    public String phone;
    public String slidingImageNo;
    /**
     * Resolved on first use through CaptchaViewModelLazy.
     */
    public final Lazy viewModelDelegate = LazyKt.lazy(new CaptchaViewModelLazy(this));

    public final CaptchaViewModel getViewModel() {
        return (CaptchaViewModel)this.viewModelDelegate.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_captcha_image;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        this.getBinding().setSlideVerify(this);
        CaptchaViewModel captchaViewModel = getViewModel();
        // Launched in the view model's scope, so cancelling this dialog's own scope in
        // onDestroyView does not stop the image request.
        SafeLaunch.safeLaunch(ViewModelKt.getViewModelScope(captchaViewModel), new GetSlidingImageCoroutine(captchaViewModel));
        View seekBarView = this.findView(R.id.seekBar);

        SeekBar seekBar = (TextSeekBar)seekBarView;

        Intrinsics.checkExpressionValueIsNotNull(seekBar, "seekBar");
        // Stays disabled until the captchaImage observer enables it, so the slider cannot send a
        // check before an image is shown.
        seekBar.setEnabled(false);
        Bundle args = getArguments();
        this.phone = args != null ? args.getString("phone") : null;
        this.getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((CaptchaBindingBase)CaptchaDialog.this.getBinding()).imageCaptchaView.setSlideOffset(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SeekBar bindingSeekBar = ((CaptchaBindingBase)CaptchaDialog.this.getBinding()).seekBar;
                Intrinsics.checkExpressionValueIsNotNull(bindingSeekBar, "mBinding.seekBar");
                // The maximum is refreshed at every touch start, so it follows the captcha view's
                // current swipe range and not a value fixed at setup.
                bindingSeekBar.setMax(((CaptchaBindingBase)CaptchaDialog.this.getBinding()).imageCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Integer progress;
                if (seekBar != null) {
                    progress = seekBar.getProgress();
                } else {
                    progress = null;
                }

                if (progress == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                // Converts slider progress into the image's coordinate space. For example,
                // progress 300 with a ratio of 1.5 gives 200, and the cast truncates any fraction.
                int progressInImageLayer = (int)((float)progress / ((CaptchaBindingBase)CaptchaDialog.this.getBinding()).imageCaptchaView.getRatio());
                CaptchaViewModel viewModel = CaptchaDialog.viewModelOf(CaptchaDialog.this);
                String imageNo = CaptchaDialog.this.getBinding().imageCaptchaView.getSlidingImageNo();

                if (imageNo == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                String x = String.valueOf(progressInImageLayer);
                // The x position is sent as a decimal string together with the sliding image
                // number.
                SafeLaunch.safeLaunch(ViewModelKt.getViewModelScope(viewModel), new CheckSlidingImageCoroutine(viewModel, imageNo, x));
            }
        });
        // Because the model lives on the activity, a newly shown dialog also receives the last
        // image already held there as soon as it starts observing.
        CaptchaDialog.viewModelOf(this).captchaImage.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                CaptchaImage image = (CaptchaImage) value;
                SeekBar enabledSeekBar = (TextSeekBar)CaptchaDialog.this.findView(R.id.seekBar);
                Intrinsics.checkExpressionValueIsNotNull(enabledSeekBar, "seekBar");
                enabledSeekBar.setEnabled(true);
                CaptchaDialog.this.getBinding().setCaptchaImage(image);
                CaptchaDialog.this.slidingImageNo = image.getSlidingImageNo();
            }
        });
        CaptchaDialog.viewModelOf(this).captchaCheck.observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                CaptchaImageCheck check = (CaptchaImageCheck) value;
                check.getCheck();
                check.getX();
                // Launched on the dialog itself, so this follow-up work is cancelled with the
                // dialog's scope when its view is destroyed.
                SafeLaunch.safeLaunch((CoroutineScope) CaptchaDialog.this, new CaptchaImageCheckCoroutine(CaptchaDialog.this, check));
            }
        });
    }

    public CaptchaDialog(DefaultConstructorMarker marker) {
    }

    /**
     * Looks a view up under the current root once and caches it by id, and returns null while
     * there is no view. A cached null entry triggers a fresh lookup on the next call.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    public HashMap viewCache;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewCache != null) {
            // Cached views belong to the destroyed hierarchy, so clearing the cache here and in
            // releaseResources keeps findView from returning them after a new view is created.
            this.viewCache.clear();
        }

    }

    public static final CaptchaViewModel viewModelOf(CaptchaDialog dialog) {
        return dialog.getViewModel();
    }

    @Override
    public void releaseResources() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
