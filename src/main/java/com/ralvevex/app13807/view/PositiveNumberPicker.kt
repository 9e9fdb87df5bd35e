/*
 * Shows a non-negative counter between a decrease and an increase button, inflating the layout
 * named by the first styleable attribute or a default layout. The counter and maxNumber setters
 * reject out-of-range values with IllegalArgumentException and redraw through syncUiState. Each
 * click changes the counter by one and passes that step (-1 or +1) to onCounterChange, which is
 * lateinit and so must be assigned before any click.
 */
package com.ralvevex.app13807.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showToast
import kotlin.math.min

class PositiveNumberPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val incrementBtn by view<ImageView>(R.id.increase_button)
    private val decrementBtn by view<ImageView>(R.id.decrease_button)
    private val counterTv by view<TextView>(R.id.counter)

    lateinit var onCounterChange: ((Int) -> Unit)
    var overflowMessage: String? = null

    /**
     * Checked against the current maxNumber, so raise maxNumber first: with maxNumber 3, setting 4
     * throws.
     */
    var counter = 0
    set(value) {
        if (value < 0) {
            throw IllegalArgumentException("Counter can't be negative")
        }

        if (value > maxNumber) {
            throw IllegalArgumentException("Value of counter can't be more than maxNumber=$maxNumber, but was $value")
        }

        field = value
        syncUiState()
    }

    var maxNumber = Int.MAX_VALUE
    set(value) {
        if (value < 0) {
            throw IllegalArgumentException("Max count should be positive, but was $value")
        }

        field = value
        // Clamps a counter that is now too large, e.g. counter 7 with a new maxNumber of 5 becomes
        // 5; onCounterChange is not called for this.
        counter = min(counter, value)
        syncUiState()
    }

    init {
        val rs = context.theme.obtainStyledAttributes(attrs, R.styleable.PositiveNumberPicker, 0, 0)
        // first attribute of the styleable: layout to inflate
        val layout = rs.getResourceId(
                0,
                R.layout.content_int_counter_horizontal_circular_buttons
        )
        inflate(context, layout, this)
        // syncUiState runs after the listeners because setOnClickListener makes a view clickable,
        // and at counter 0 the sync turns the decrease button off again.
        setupOnClickListeners()
        syncUiState()
    }

    private fun setupOnClickListeners() {
        decrementBtn.setOnClickListener {
            counter -= 1
            onCounterChange(-1)
        }

        incrementBtn.setOnClickListener {
            if (maxNumber > counter) {
                counter += 1
                onCounterChange(1)
            } else {
                overflowMessage?.let { message ->
                    showToast(context, message, ToastType.INFO)
                }
            }
        }
    }

    private fun syncUiState() {
        decrementBtn.isClickable = counter > 0
        counterTv.text = counter.toString()
    }
}
