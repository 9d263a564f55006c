/*
 * A MaterialButton that picks one of three color schemes from an XML integer attribute, then fixes
 * text size, bold weight, a 48dp minimum height, zero insets, padding, 8dp corners and a ripple
 * color during construction. applyButtonStyle repaints the background tint, text color and icon
 * tint whenever the style changes. The isLoading setter swaps in a loading string, drops the icon
 * and disables the button, then restores from the original* fields. setTextAndIcon keeps those
 * fields current, so ending a load shows the latest content.
 */
package com.galnotra.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.galnotra.common.R

/**
 * 现代化按钮组件，统一APP内按钮样式
 */
class ModernButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    companion object {
        const val STYLE_PRIMARY = 0
        const val STYLE_SECONDARY = 1
        const val STYLE_TEXT = 2

        // dp 转 px
        private fun dpToPx(dp: Int, context: Context): Int {
            val density = context.resources.displayMetrics.density
            // The fractional part is dropped: 48dp at density 2.625 gives 126px.
            return (dp * density).toInt()
        }
    }

    /**
     * Only 0, 1 and 2 match a branch in applyButtonStyle; any other value leaves the current
     * colors untouched.
     */
    private var buttonStyle: Int = STYLE_PRIMARY

    /**
     * Re-setting the current style does nothing, so the colors are not reapplied.
     */
    fun setButtonStyle(style: Int) {
        if (buttonStyle != style) {
            buttonStyle = style
            applyButtonStyle()
        }
    }

    var isLoading: Boolean = false
        set(value) {
            // Setting the same value twice is ignored, so a second true cannot overwrite the saved
            // text with the loading string.
            if (field != value) {
                field = value
                if (value) {
                    // 保存原始文本和图标
                    originalText = text
                    originalIcon = icon
                    // This is captured before isEnabled is forced to false below, so it records
                    // the state from before loading.
                    originalEnabled = isEnabled
                    
                    // 设置加载状态
                    text = context.getString(R.string.loading)
                    isEnabled = false
                    icon = null
                } else {
                    // 恢复原始状态
                    originalText?.let { text = it }
                    icon = originalIcon
                    // Icon gravity is not captured when loading starts; it comes from the value
                    // saved in init or by setTextAndIcon.
                    iconGravity = originalIconGravity
                    isEnabled = originalEnabled
                }
            }
        }
    
    private var originalText: CharSequence? = null
    private var originalIcon: Drawable? = null
    private var originalIconGravity: Int = ICON_GRAVITY_START
    private var originalEnabled: Boolean = true

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModernButton, defStyleAttr, 0)
        try {
            buttonStyle = typedArray.getInt(R.styleable.ModernButton_modernButtonStyle, STYLE_PRIMARY)
        } finally {
            typedArray.recycle()
        }

        originalIcon = icon
        // These capture the icon set from XML, so ending a load before setTextAndIcon is ever
        // called still restores it.
        originalIconGravity = iconGravity

        // 应用默认样式
        applyButtonStyle()
        
        // 设置文本样式
        textSize = 16f
        isAllCaps = false
        setTypeface(typeface, android.graphics.Typeface.BOLD)
        
        // 固定最小高度，去除上下inset
        minHeight = dpToPx(48, context)
        insetTop = 0
        insetBottom = 0
        
        // 设置内边距
        if (buttonStyle != STYLE_TEXT) {
            setPadding(dpToPx(20, context), dpToPx(12, context), dpToPx(20, context), dpToPx(12, context))
        }
        
        // 内容居中
        gravity = android.view.Gravity.CENTER
        
        // 设置圆角半径
        setCornerRadius(dpToPx(8, context))
        
        // 设置波纹颜色
        rippleColor = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#20000000"))
        
        // 在预览模式下设置默认值
        if (isInEditMode) {
            // This applies the style again after the placeholder label is set.
            setupPreviewMode()
        }
    }

    private fun setupPreviewMode() {
        // 预览模式下的默认设置
        if (text.isNullOrEmpty()) {
            text = "按钮"
        }
        
        // 在预览模式下应用样式
        applyButtonStyle()
    }

    /**
     * 应用按钮样式
     */
    private fun applyButtonStyle() {
        when (buttonStyle) {
            STYLE_SECONDARY -> {
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.button_secondary)
                )
                setTextColor(ContextCompat.getColor(context, R.color.button_text_secondary))
                iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_text_secondary))
                elevation = 0f
                stateListAnimator = null
            }
            STYLE_TEXT -> {
                // Zero is a fully transparent ARGB color, so only the text and icon stay visible.
                backgroundTintList = ColorStateList.valueOf(0)
                setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_primary))
                elevation = 0f
                stateListAnimator = null
                setPadding(dpToPx(8, context), 0, dpToPx(8, context), 0)
            }
            STYLE_PRIMARY -> {
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.button_primary)
                )
                setTextColor(ContextCompat.getColor(context, R.color.button_text_primary))
                iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.button_text_primary))
                elevation = 0f
                stateListAnimator = null
            }
        }
    }

    /**
     * 设置按钮文本和图标
     */
    fun setTextAndIcon(text: CharSequence?, icon: Drawable?, iconGravity: Int = ICON_GRAVITY_START) {
        // Setting the saved copies as well means a later isLoading = false restores these values,
        // not older ones.
        this.text = text
        this.originalText = text
        this.icon = icon
        this.originalIcon = icon
        this.iconGravity = iconGravity
        this.originalIconGravity = iconGravity
    }

    /**
     * 设置启用状态
     * 禁用状态下也应用透明度效果
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button, including one that is loading, is drawn at half opacity.
        alpha = if (enabled) 1.0f else 0.5f
    }
}
