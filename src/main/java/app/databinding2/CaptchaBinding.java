/*
 * Abstract binding base for a captcha layout: it keeps the seek bar and captcha image view a
 * subclass passes in, and declares the setter that stores a CaptchaImage for rebinding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.view.ImageCaptchaView;
import com.pellavex.dralafen.view.TextSeekBar;

abstract public class CaptchaBinding extends ViewDataBinding {
    /**
     * Written by setCaptchaImage and read by executeBindings.
     */
    public CaptchaImage captchaImage;
    public final ImageCaptchaView captchaView;
    public final TextSeekBar seekBar;

    public CaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount, TextSeekBar textSeekBar, ImageCaptchaView imageCaptchaView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = textSeekBar;
        this.captchaView = imageCaptchaView;
    }

    public abstract void setCaptchaImage(CaptchaImage captchaImage);
}
