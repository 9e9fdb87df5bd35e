/*
 * Builds brand-coloured StateListDrawable backgrounds and ColorStateList text colours for buttons,
 * tabs and icons from a brand colour or a BrandGradient. Each builder loads or creates
 * GradientDrawable shapes, recolours them, and registers them under view states. StateListDrawable
 * and ColorStateList use the first entry whose states match, so the order of entries decides which
 * look wins. Some builders register one drawable for every state, giving a fixed look, while
 * others swap between an outlined and a filled shape, or between a bordered and a solid gradient.
 * @JvmOverloads lets Java callers omit trailing defaulted arguments.
 */
package com.ralvevex.app13807.util.stylefactory

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.extension.android.colorizeDrawable

@JvmOverloads
fun substanceButtonBg(
    resources: Resources,
    gradient: BrandGradient,
    @DrawableRes backgroundResId: Int = R.drawable.substance_button,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR
): StateListDrawable {
    val bg = StateListDrawable()
    resources.getDrawable(backgroundResId).apply {
        // The resource must inflate to a GradientDrawable, or the cast throws ClassCastException.
        // Its colours are replaced by the gradient's colours, and the stroke width is set to 0.
        this as GradientDrawable
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = gradientOrientation
        colors = gradient.colors()
        setStroke(0, 0)
    }.also {
        // The same drawable is registered for disabled, pressed, focused and enabled, so the
        // button looks the same in every state.
        bg.addState(intArrayOf(-android.R.attr.state_enabled), it)
        bg.addState(intArrayOf(android.R.attr.state_pressed), it)
        bg.addState(intArrayOf(android.R.attr.state_focused), it)
        bg.addState(intArrayOf(android.R.attr.state_enabled), it)
    }
    return bg
}

@JvmOverloads
fun substanceButtonStrokeBg(
    resources: Resources,
    gradient: BrandGradient,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR
): StateListDrawable {
    val bg = StateListDrawable()
    val gradientDrawable = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = gradientOrientation
        colors = gradient.colors()
        setStroke(0, 0)
        // This outer layer has 5dp corners, and the white layer's 4dp corners sit inside it.
        cornerRadius = dp2px(resources, 5f).toFloat()
    }
    val whiteDrawable = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = dp2px(resources, 4f).toFloat()
    }
    val padding = dp2px(resources, 2f)
    val bordered = LayerDrawable(arrayOf(gradientDrawable, whiteDrawable)).also {
        // Insets only layer 1, the white fill, by 2dp on each side, so a 2dp ring of gradient
        // shows around it. On a 100x40dp button the white area is 96x36dp.
        it.setLayerInset(1, padding, padding, padding, padding)
    }
    // The bordered layer pair serves every listed state, so the look never changes.
    bg.addState(intArrayOf(-android.R.attr.state_enabled), bordered)
    bg.addState(intArrayOf(android.R.attr.state_pressed), bordered)
    bg.addState(intArrayOf(android.R.attr.state_focused), bordered)
    bg.addState(intArrayOf(android.R.attr.state_enabled), bordered)
    return bg
}

@JvmOverloads
fun substanceTabViewBg(
    resources: Resources,
    gradient: BrandGradient,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR
): StateListDrawable {
    val bg = StateListDrawable()
    val gradientDrawableSelected = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = gradientOrientation
        colors = gradient.colors()
        cornerRadius = dp2px(resources, 5f).toFloat()
    }
    val whiteDrawable = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = dp2px(resources, 4f).toFloat()
    }

    // Separate instance with the same settings as the selected gradient, used as the unselected
    // look.
    val gradientDrawableNotSelected = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientation = gradientOrientation
        colors = gradient.colors()
        cornerRadius = dp2px(resources, 5f).toFloat()
    }
    val padding = dp2px(resources, 2f)
    val bordered = LayerDrawable(arrayOf(gradientDrawableSelected, whiteDrawable)).also {
        it.setLayerInset(1, padding, padding, padding, padding)
    }
    // A selected tab shows the white-filled shape with a gradient rim, and an unselected tab shows
    // the solid gradient.
    bg.addState(intArrayOf(android.R.attr.state_selected), bordered)
    bg.addState(intArrayOf(-android.R.attr.state_selected), gradientDrawableNotSelected)
    return bg
}

@JvmOverloads
fun violetDreamsButton(
    resources: Resources,
    brandColor: Int,
    strokeSize: Int = 0,
    strokeColor: Int = 0,
    @DrawableRes backgroundResId: Int = R.drawable.btn_violet_dreems
): StateListDrawable {
    val bg = StateListDrawable()
    // strokeSize and strokeColor default to 0, so without them the shape has no stroke. The cast
    // requires a GradientDrawable resource.
    resources.getDrawable(backgroundResId).apply {
        this as GradientDrawable
        setColor(brandColor)
        setStroke(strokeSize, strokeColor)
    }.also {
        bg.addState(intArrayOf(-android.R.attr.state_enabled), it)
        bg.addState(intArrayOf(android.R.attr.state_pressed), it)
        bg.addState(intArrayOf(android.R.attr.state_focused), it)
        bg.addState(intArrayOf(android.R.attr.state_enabled), it)
    }
    return bg
}

fun filledRoundedButtonBg(resources: Resources, brandColor: Int): StateListDrawable {
    val bg = StateListDrawable()
    // One drawable, filled with brandColor and with its stroke removed, serves every state below.
    val disabledBg = resources.getDrawable(R.drawable.filled_rounded_button).apply {
        (this as GradientDrawable).also {
            it.setColor(brandColor)
            it.setStroke(0, 0)
        }
    }
    bg.addState(intArrayOf(-android.R.attr.state_enabled), disabledBg)
    bg.addState(intArrayOf(android.R.attr.state_pressed), disabledBg)
    bg.addState(intArrayOf(android.R.attr.state_focused), disabledBg)
    bg.addState(intArrayOf(android.R.attr.state_enabled), disabledBg)
    return bg
}

fun blueberryBorderedButtonBg(resources: Resources, color: Int): StateListDrawable {
    val bg = StateListDrawable()
    // Outline shape: a 3px stroke in color, with the fill left as the resource defines it.
    val selectedBg = resources.getDrawable(R.drawable.bordered_button_normal)
    selectedBg.also {
        (it as GradientDrawable).setStroke(3, color)
    }
    // Filled shape: the same stroke plus a fill in color.
    val normalBg = resources.getDrawable(R.drawable.bordered_button_pressed).apply {
        (this as GradientDrawable).also {
            it.setStroke(3, color)
            it.setColor(color)
        }
    }
    // Disabled, pressed and focused match first and get the filled shape. Only an enabled button
    // in none of those states falls through to the outline; for example, an enabled pressed button
    // matches the pressed entry before the enabled one.
    bg.addState(intArrayOf(-android.R.attr.state_enabled), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_pressed), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_focused), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_enabled), selectedBg)
    return bg
}

/**
 * Uses the same state order as blueberryBorderedButtonBg, so text is white over the filled shape
 * and brandColor over the outline.
 */
fun borderedButtonTextColor(brandColor: Int): ColorStateList {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_enabled)
    )
    val colors = intArrayOf(
        Color.WHITE,
        Color.WHITE,
        Color.WHITE,
        brandColor
    )
    return ColorStateList(states, colors)
}

fun addButtonIcon(resources: Resources, brandColor: Int): StateListDrawable {
    val bg = StateListDrawable()
    // The plain icon is passed to colorizeDrawable with brandColor and is used only for the
    // enabled idle state.
    val selectedBg = resources.getDrawable(R.drawable.ic_add_normal).apply {
        colorizeDrawable(this, brandColor)
    }

    // The pressed resource must be a LayerDrawable holding a GradientDrawable layer with id
    // add_icon_bg, and only that layer gets brandColor.
    val normalBg =
        (resources.getDrawable(R.drawable.add_button_icon_pressed) as LayerDrawable).apply {
            (findDrawableByLayerId(R.id.add_icon_bg) as GradientDrawable)
                .setColor(brandColor)
        }
    bg.addState(intArrayOf(-android.R.attr.state_enabled), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_pressed), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_focused), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_enabled), selectedBg)
    return bg
}

/**
 * Same layout as addButtonIcon, but with caller-supplied drawables loaded through ContextCompat.
 * The !! throws NullPointerException if either id resolves to nothing.
 */
fun addAboutIcon(
    context: Context,
    @DrawableRes normalDrawableId: Int,
    @DrawableRes pressedDrawableId: Int,
    brandColor: Int
): StateListDrawable {
    val bg = StateListDrawable()
    val selectedBg = ContextCompat.getDrawable(context, normalDrawableId)!!.apply {
        colorizeDrawable(this, brandColor)
    }

    val normalBg =
        (ContextCompat.getDrawable(context, pressedDrawableId) as LayerDrawable?)!!.apply {
            (findDrawableByLayerId(R.id.add_icon_bg) as GradientDrawable)
                .setColor(brandColor)
        }
    bg.addState(intArrayOf(-android.R.attr.state_enabled), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_pressed), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_focused), normalBg)
    bg.addState(intArrayOf(android.R.attr.state_enabled), selectedBg)
    return bg
}

fun addButtonBackground(resources: Resources, brandColor: Int): StateListDrawable {
    val bg = StateListDrawable()
    val normalBg = resources.getDrawable(R.drawable.bordered_button_normal).apply {
        (this as GradientDrawable).setStroke(3, brandColor)
    }

    val pressedBg = resources.getDrawable(R.drawable.bordered_button_pressed).apply {
        (this as GradientDrawable).also {
            it.setStroke(3, brandColor)
            it.setColor(brandColor)
        }
    }
    // The empty state set matches any state, so it must stay last as the fallback; placed first,
    // it would hide pressed and focused. Disabled is not listed, so a disabled button that is not
    // pressed or focused gets the outline.
    bg.addState(intArrayOf(android.R.attr.state_pressed), pressedBg)
    bg.addState(intArrayOf(android.R.attr.state_focused), pressedBg)
    bg.addState(intArrayOf(), normalBg)
    return bg
}

fun addButtonTextColor(brandColor: Int): ColorStateList {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_enabled)
    )
    // The first entry matches any disabled button, giving white whatever its other states are.
    // Only an enabled idle button gets brandColor.
    val colors = intArrayOf(
        Color.WHITE,
        Color.WHITE,
        Color.WHITE,
        brandColor
    )
    return ColorStateList(states, colors)
}

fun colorizeButtonComponentsBg(button: Button, shapeColor: Int, strokeColor: Int, textColor: Int) {
    // Sets the background shape colour, then the stroke colour, then the text colour.
    button.colorizeBackgroundShape(shapeColor)
    button.colorizeBackgroundStroke(strokeColor)
    button.setTextColor(textColor)
}
