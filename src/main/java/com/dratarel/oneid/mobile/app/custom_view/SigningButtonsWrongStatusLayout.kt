/*
 * Holds a single continue button in a container, inflated into this view and labelled from XML
 * attributes. It follows the same construct-then-configure sequence as SigningButtonsLayout, but
 * exposes only a label setter and a container visibility switch. Both of these look their view up
 * by id, so they rely on the constructor having inflated the layout.
 */
package com.dratarel.oneid.mobile.app.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratarel.oneid.mobile.app.R

class SigningButtonsWrongStatusLayout : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        inflateView(context)
        initView(attrs, defStyle)
    }

    private fun inflateView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.signing_buttons_wrong_status_layout, this, true)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }

        val signingButtonsLabels = getContext().obtainStyledAttributes(attrs, R.styleable.SigningButtonsWrongStatus, defStyle, 0)
        val confirmButtonText = signingButtonsLabels.getString(R.styleable.SigningButtonsWrongStatus_wrongStatusContinueButtonText)
        // This defaults to true, so only an explicit false hides the container. The hiding is
        // applied after the label, so a later changeVisibility(View.VISIBLE) shows an already
        // labelled button.
        val buttonsVisible = signingButtonsLabels.getBoolean(R.styleable.SigningButtonsWrongStatus_buttonsWrongStatusVisible, true)
        signingButtonsLabels.recycle()

        setButtonText(confirmButtonText)
        if (!buttonsVisible) {
            changeVisibility(View.GONE)
        }
    }

    /**
     * Sets the continue button's label. A null value, as from a missing attribute, leaves the
     * label empty.
     */
    fun setButtonText(text: String?) {
        val confirmBtnText = findViewById<TextView>(R.id.continue_button)
        confirmBtnText.text = text
    }

    fun changeVisibility(visibility: Int) {
        val signingLayout = findViewById<ConstraintLayout>(R.id.signing_wrong_status_layout)
        signingLayout.visibility = visibility
    }

}
