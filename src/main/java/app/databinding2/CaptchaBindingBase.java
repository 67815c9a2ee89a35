/*
 * Declares the abstract base of the slide captcha binding. It holds the image view, seek bar and
 * captcha view that a subclass passes in. It also holds two bound variables, each with an abstract
 * setter that the subclass implements to store the value, mark it dirty and request a rebind.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.view.ImageCaptchaView;
import com.pellavex.dralafen.view.TextSeekBar;

import app.dialog.CaptchaDialog;

/**
 * Binding for the slide captcha dialog layout.
 */

public abstract class CaptchaBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextSeekBar seekBar;
    @NonNull
    public final ImageCaptchaView imageCaptchaView;
    /**
     * Read by the subclass when bindings execute, so it should be assigned through
     * setCaptchaImage, which flags the change and schedules a rebind.
     */
    public CaptchaImage captchaImage;
    public abstract void setCaptchaImage(@Nullable CaptchaImage captchaImage);
    public CaptchaDialog slideVerify;
    public abstract void setSlideVerify(@Nullable CaptchaDialog slideVerify);
    public CaptchaBindingBase(Object bindingComponent, @NonNull View root
        , int localFieldCount
        , ImageView imageView
        , TextSeekBar seekBar
        , ImageCaptchaView imageCaptchaView
        , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.seekBar = seekBar;
        this.imageCaptchaView = imageCaptchaView;
    }
}
