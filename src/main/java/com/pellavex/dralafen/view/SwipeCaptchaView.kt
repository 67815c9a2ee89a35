/*
 * Builds a slide captcha from an inflated layout. It fetches the captcha image on an IO
 * dispatcher, assigns it to the binding, and wires the seek bar to the image view's slideOffset.
 * When a drag starts, the seek bar range is set to the image view's maxSwipeValue, which is filled
 * in only after that view has drawn. When the drag ends, the progress is divided by the image
 * view's ratio to turn view pixels back into source-image pixels, and sent with slidingImageNo to
 * the check call on IO.
 */
package com.pellavex.dralafen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import app.data.ApiRepository
import app.data.CheckSlidingImageCoroutine
import app.data.getSlidingImage
import app.databinding2.CaptchaBinding
import com.dralafen.x1.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwipeCaptchaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        init(context, attrs, defStyleAttr)
    }

    lateinit var mBinding: CaptchaBinding

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Attaching to this layout makes the inflated views children of this LinearLayout.
        mBinding = DataBindingUtil.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            R.layout.layout_swipe_captcha,
            this,
            true
        )

        GlobalScope.launch {
            mBinding.captchaImage = withContext(Dispatchers.IO) {
                ApiRepository.instance.getSlidingImage()
            }
        }

        mBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is used directly as a pixel offset in the view.
                mBinding.captchaView.slideOffset = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mBinding.seekBar.max = mBinding.captchaView.maxSwipeValue
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Converts back to source-image pixels: progress 240 with ratio 2 gives 120. toInt
                // later truncates, so 121 / 2 = 60.5 becomes 60.
                val x = seekBar.progress / mBinding.captchaView.ratio
                GlobalScope.launch {
                    val captchaCheck = withContext(Dispatchers.IO) {
                        // The checker is constructed and then invoked through its invoke operator.
                        // The !! throws if slidingImageNo has been set to null.
                        CheckSlidingImageCoroutine(
                            ApiRepository.instance,
                            mBinding.captchaView.slidingImageNo!!,
                            x.toInt().toString()
                        )()
                    }

                    captchaCheck.check
                    captchaCheck.x
                }
            }
        })
    }
}
