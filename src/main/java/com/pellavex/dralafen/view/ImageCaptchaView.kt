/*
 * Shows a background picture, decoded from Base64 text, as the view's image and draws a second
 * Base64 picture over it, shifted right by slideOffset. Setting backImgBase64 decodes and installs
 * the bitmap at once. Setting slidingImgBase64 or slideOffset only asks for a redraw. onDraw
 * decodes the sliding picture on every pass, scaled by the view width over the background bitmap
 * width. It also stores that scale in ratio and the widths in mWidth and mCaptchaWidth, so
 * maxSwipeValue and ratio hold real values only after a draw.
 */
package com.pellavex.dralafen.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Base64
import com.dralafen.x1.R

class ImageCaptchaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatImageView(
    context,
    attrs,
    defStyleAttr
) {


    var backImgBase64: String? = null
        set(value) {
            field = value
            if (value != null) {
                setImageBitmap(decode(value))
            }
        }
    var slidingImgBase64: String? = null
        set(value) {
            field = value
            value?.let {
                invalidate()
            }
        }
    var ratio = 1f
    var slidingImageNo: String? = ""

    var slideOffset: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var mWidth = 0
    var mCaptchaWidth = 0

    var margin = 0f

    private val paint: Paint by lazy {
        Paint()
    }


    /**
     * The largest offset that keeps the sliding piece inside the view: a 600 px view and a 120 px
     * piece give 480. Both fields start at 0, so this is 0 until onDraw has run.
     */
    val maxSwipeValue
        get() = mWidth - mCaptchaWidth


    /**
     * Decodes the Base64 text with DEFAULT flags into a bitmap, then redraws it through a scale
     * matrix with filtering, so x and y can be resized on their own.
     */
    private fun decode(
        base64: String,
        xScale: Float = 1f,
        yScale: Float = 1f
    ): Bitmap {
        val imgByte = Base64.decode(base64, Base64.DEFAULT)
        val bm = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.size)
        val matrix = Matrix()
        matrix.postScale(xScale, yScale)
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }

    init {
        init(context, attrs, defStyleAttr)
    }


    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        val ta: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.ImageCaptchaView, defStyleAttr, 0)
        val count = ta.indexCount
        // Only attributes actually set in XML appear here. Each goes through the property setters
        // above, so back_img is decoded and shown during construction.
        for (i in 0 until count) {
            when (val attr = ta.getIndex(i)) {
                R.styleable.ImageCaptchaView_back_img -> backImgBase64 = ta.getString(attr) ?: ""
                R.styleable.ImageCaptchaView_slide_img -> slidingImgBase64 = ta.getString(attr) ?: ""
            }
        }
        ta.recycle()

        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is overlaid until both strings are set and the image is a plain bitmap drawable.
        if (backImgBase64 == null || slidingImgBase64 == null) {
            return
        }
        val drawable = drawable
        if (drawable !is BitmapDrawable) {
            return
        }
        val bitmap = drawable.bitmap


        // The sliding piece is scaled to match the on-screen background: a 600 px view over a 300
        // px bitmap gives scale 2, so a 50 px piece is drawn 100 px wide.
        val scale = width / bitmap.width.toFloat()
        ratio = scale
        val slideBitmap = decode(slidingImgBase64!!, scale, scale)
        mWidth = width
        mCaptchaWidth = slideBitmap.width
        // x is the slide offset, and y centres the piece vertically before adding margin: with
        // height 400 and a 100 px piece, y is 150 + margin.
        canvas.drawBitmap(
            slideBitmap,
            0f + slideOffset,
            (height - slideBitmap.height - 0f) / 2 + margin,
            paint
        )

    }

}
