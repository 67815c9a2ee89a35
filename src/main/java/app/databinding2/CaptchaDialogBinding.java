/*
 * Binds the slide captcha layout. The setters store a captcha image or a dialog, set a dirty bit
 * and request a rebind, and executeBindings later pushes only the dirty values into the views. The
 * bits are 0x1 for the image, 0x2 for the dialog and 0x4 for a full invalidate, and the lock on
 * this guards the bit set shared by the setters and the bind pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.view.ImageCaptchaView;
import com.pellavex.dralafen.view.TextSeekBar;

import app.dialog.CaptchaDialog;

/**
 * Binding for the slide captcha dialog layout.
 */

public class CaptchaDialogBinding extends CaptchaBindingBase  {
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // listeners
    public RefreshCaptchaListener slideListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x4
     * before any bind pass runs.
     */
    public long mDirtyFlags = -1L;

    public CaptchaDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: 0 to 2 come from tagged views and 3 and 4 from the ids in
        // sViewsWithIds, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CaptchaDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextSeekBar) bindings[4]
                , (ImageCaptchaView) bindings[2]
                , (TextView) bindings[3]
        );
        // The tags used to locate views during mapping are cleared once the views are captured.
        this.imageView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageCaptchaView.setTag(null);
        // Registers this binding on the root view so it can be looked up again from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.seekBar, 4);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CaptchaImage captchaImage = this.captchaImage;
        CaptchaDialog slideVerify = this.slideVerify;
        // Mask 5 selects the image bit and the invalidate bit. After invalidateAll (0x4) both
        // masks hit, but after only setCaptchaImage (0x1) the click listener is left alone.
        long captchaImageDirty = 5L & dirtyFlags;
        String backImage;
        String slidingImage;
        String slidingImageNo;
        if (captchaImageDirty != 0L && captchaImage != null) {
            backImage = captchaImage.getBackImage();
            slidingImage = captchaImage.getSlidingImage();
            slidingImageNo = captchaImage.getSlidingImageNo();
        } else {
            // A dirty but null image pushes null for all three image values in the view.
            slidingImageNo = null;
            backImage = null;
            slidingImage = null;
        }
        long slideVerifyDirty = dirtyFlags & 6L;
        RefreshCaptchaListener listener;
        if (slideVerifyDirty != 0L && slideVerify != null) {
            listener = this.slideListener;
            if (listener == null) {
                listener = new RefreshCaptchaListener();
                this.slideListener = listener;
            }
            // The listener object is reused across passes; only its presenter is replaced.
            listener.presenter = slideVerify;
        } else {
            // With no dialog the listener is null, which removes any earlier click handler from
            // imageView.
            listener = null;
        }
        if (slideVerifyDirty != 0L) {
            this.imageView.setOnClickListener(listener);
        }
        if (captchaImageDirty != 0L) {
            this.imageCaptchaView.setBackImgBase64(backImage);
            this.imageCaptchaView.setSlidingImageNo(slidingImageNo);
            this.imageCaptchaView.setSlidingImgBase64(slidingImage);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setCaptchaImage(@Nullable CaptchaImage CaptchaImage) {
        this.captchaImage = CaptchaImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSlideVerify(@Nullable CaptchaDialog SlideVerify) {
        this.slideVerify = SlideVerify;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    /**
     * Click handler on imageView; clicking dismisses the bound dialog. Its presenter is set by
     * executeBindings before the listener is attached.
     */
    public static class RefreshCaptchaListener implements View.OnClickListener {
        public CaptchaDialog presenter;

        @Override
        public void onClick(View arg0) {
            presenter.dismiss();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 5 and 17 are the only variables; any other id returns false so the caller knows
        // nothing was set.
        if (5 == variableId) {
            setCaptchaImage((CaptchaImage) variable);
        } else if (17 == variableId) {
            setSlideVerify((CaptchaDialog) variable);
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
