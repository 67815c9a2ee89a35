/*
 * Binds a slide captcha layout to one CaptchaImage variable. setCaptchaImage stores it, marks bit
 * 1 and schedules a rebind. executeBindings then reads the back image, sliding image and sliding
 * image number and pushes them into captchaView. A null CaptchaImage pushes three nulls, so the
 * view receives null values rather than keeping the old ones.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dralafen.x1.R;
import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.view.ImageCaptchaView;
import com.pellavex.dralafen.view.TextSeekBar;

public class SlideCaptchaBinding extends CaptchaBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout rootLayout;
    public long dirtyFlag;

    static {
        // The seek bar is found by id into slot 2 of the 3-slot array.
        sViewsWithIds.put(R.id.seekBar, 2);
    }

    public SlideCaptchaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped once and handed out by their binding index.
    private SlideCaptchaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seek bar comes from slot 2 and the captcha view from tagged slot 1; slot 0 is the
        // root layout.
        super(bindingComponent, root, 0, (TextSeekBar) bindings[2], (ImageCaptchaView) bindings[1]);
        this.dirtyFlag = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.captchaView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flag;
        String backImg;
        String slideImg;
        String slideNo;
        synchronized (this) {
            flag = this.dirtyFlag;
            this.dirtyFlag = 0;
        }
        CaptchaImage imageItem = this.captchaImage;
        // Mask 3 is captchaImage (1) plus full rebind (2). Example: setCaptchaImage(null) gives
        // flags 1 and 1 & 3 = 1, but the null check leaves all three strings null.
        if ((flag & 3) != 0 && imageItem != null) {
            backImg = imageItem.getBackImage();
            slideImg = imageItem.getSlidingImage();
            slideNo = imageItem.getSlidingImageNo();
        } else {
            slideImg = null;
            backImg = null;
            slideNo = null;
        }
        if ((flag & 3) != 0) {
            // Values are set in the order back image, sliding image number, sliding image. The
            // field is re-read before each call, and each else branch throws if it is null.
            ImageCaptchaView imageCaptchaView = this.captchaView;
            if (imageCaptchaView != null) {
                imageCaptchaView.setBackImgBase64(backImg);
                ImageCaptchaView imageCaptchaImageView = this.captchaView;
                if (imageCaptchaImageView != null) {
                    imageCaptchaImageView.setSlidingImageNo(slideNo);
                    ImageCaptchaView imageCaptchaSlidingView = this.captchaView;
                    if (imageCaptchaSlidingView != null) {
                        imageCaptchaSlidingView.setSlidingImgBase64(slideImg);
                    } else {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "imageCaptchaView");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "imageCaptchaView");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "imageCaptchaView");
                throw null;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlag != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 2 so the next pass reapplies the current CaptchaImage, or nulls when none is set.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlag = 2;
        }
        requestRebind();
    }

    /**
     * Marks bit 1 and reports id 5, the id setVariable maps back to this setter.
     */
    @Override
    public void setCaptchaImage(CaptchaImage captchaImage) {
        this.captchaImage = captchaImage;
        synchronized (this) {
            this.dirtyFlag |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Only id 5 is accepted. Any other id returns false, and a non-CaptchaImage value throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setCaptchaImage((CaptchaImage) variable);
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
