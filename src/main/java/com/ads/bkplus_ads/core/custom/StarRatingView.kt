/*
 * Draws a row of five stars plus a one-decimal label, and rebuilds both each time rate is set. The
 * init block reads the star drawables, tint, text color and starting rate from the StarRatingView
 * styleable. It falls back to library drawables and a default color when those attributes are
 * absent. It then assigns rate, so the first draw happens during construction.
 */
package com.ads.bkplus_ads.core.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.calrifen.elvinix_ads.R
import com.calrifen.elvinix_ads.databinding.LayoutNativeStarRatingBinding
import java.util.Locale

/**
 * Five stars filled by [rate] (whole, half or empty), followed by the rate as text.
 */
class StarRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This initializer runs before the init block, so the container already exists when the first
     * drawStars call happens.
     */
    private val binding = LayoutNativeStarRatingBinding.inflate(LayoutInflater.from(context), this, true)
    private val filledStarDrawable: Drawable?
    private val halfFilledStarDrawable: Drawable?
    private val noFilledStarDrawable: Drawable?
    private val tint: ColorStateList?

    var rate: Double? = 0.0
        set(value) {
            field = value
            drawStars()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StarRatingView, defStyleAttr, 0)
        filledStarDrawable = a.getDrawable(R.styleable.StarRatingView_filledStarDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.star_filled)
        halfFilledStarDrawable = a.getDrawable(R.styleable.StarRatingView_halfFilledStarDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.star_half_filled)
        noFilledStarDrawable = a.getDrawable(R.styleable.StarRatingView_noFilledStarDrawable)
            ?: ContextCompat.getDrawable(context, R.drawable.star_nofill)
        tint = a.getColorStateList(R.styleable.StarRatingView_tint)
        binding.tvRate.setTextColor(
            a.getColor(R.styleable.StarRatingView_textColor, ContextCompat.getColor(context, R.color.def_star_color))
        )
        val initialRate = a.getFloat(R.styleable.StarRatingView_rate, 0f)
        a.recycle()
        // Assigning rate after recycle goes through the setter, which draws the stars.
        rate = initialRate.toDouble()
    }

    private fun drawStars() {
        val value = rate ?: 0.0
        binding.container.removeAllViews()
        // Star i (0 to 4) is full when value is at least i + 1, and half when it is at least i +
        // 0.5. For 3.7 that gives three full stars, one half star (3.7 ≥ 3.5) and one empty star.
        // Values above 5 give five full stars and negative values give five empty ones, while the
        // label still shows the raw value.
        for (i in 0 until 5) {
            val star = ImageView(context)
            val drawable = when {
                value >= i + 1 -> filledStarDrawable
                value >= i + 0.5 -> halfFilledStarDrawable
                else -> noFilledStarDrawable
            }
            // Each star gets its own drawable copy from the constant state, falling back to the
            // shared drawable when there is no constant state.
            star.setImageDrawable(drawable?.constantState?.newDrawable() ?: drawable)
            if (tint != null) star.imageTintList = tint
            binding.container.addView(star)
        }
        // Locale.US keeps the decimal separator a period on every device, so 3.75 shows as "3.8"
        // and a null rate shows as "0.0".
        binding.tvRate.text = String.format(Locale.US, "%.1f", value)
    }
}
