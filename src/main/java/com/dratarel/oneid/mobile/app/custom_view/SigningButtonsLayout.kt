/*
 * Provides a reject/confirm button pair inside a container, inflated into this view at
 * construction and labelled from XML attributes. Callers then set click actions, change labels,
 * enable or disable both buttons together, and show or hide the whole container. Each method finds
 * its view by id at call time, so all of them depend on the inflation in the constructors.
 */
package com.dratarel.oneid.mobile.app.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratarel.oneid.mobile.app.R

class SigningButtonsLayout : ConstraintLayout {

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
        inflater.inflate(R.layout.signing_buttons_layout, this, true)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }

        val signingButtonsLabels = getContext().obtainStyledAttributes(attrs, R.styleable.SigningButtons, defStyle, 0)
        val rejectButtonText = signingButtonsLabels.getString(R.styleable.SigningButtons_rejectButtonText)
        val confirmButtonText = signingButtonsLabels.getString(R.styleable.SigningButtons_confirmButtonText)
        // The visibility attribute defaults to true, so the buttons stay shown unless the XML sets
        // it to false.
        val buttonsVisible = signingButtonsLabels.getBoolean(R.styleable.SigningButtons_buttonsVisible, true)
        signingButtonsLabels.recycle()

        setRejectButtonText(rejectButtonText)
        setConfirmButtonText(confirmButtonText)
        // Hiding targets the signing_layout child rather than this view, so the outer view's own
        // visibility is left untouched while its contents disappear.
        if (!buttonsVisible) {
            changeVisibility(View.GONE)
        }
    }

    /**
     * Both buttons always share one enabled state; neither can be enabled on its own through this
     * method.
     */
    fun enableButtons(isEnabled: Boolean) {
        val rejectBtn = findViewById<Button>(R.id.reject_button)
        val confirmBtn = findViewById<Button>(R.id.confirm_button)
        rejectBtn.isEnabled = isEnabled
        confirmBtn.isEnabled = isEnabled
    }

    fun setRejectButtonText(text: String?) {
        val rejectBtnText = findViewById<TextView>(R.id.reject_button)
        rejectBtnText.text = text
    }

    fun setConfirmButtonText(text: String?) {
        val confirmBtnText = findViewById<TextView>(R.id.confirm_button)
        confirmBtnText.text = text
    }

    fun setConfirmButtonText(id: Int) {
        val confirmBtnText = findViewById<TextView>(R.id.confirm_button)
        // The id is resolved through resources.getString, so an id that is not a string resource
        // throws Resources.NotFoundException.
        confirmBtnText.text = resources.getString(id)
    }

    fun setConfirmButtonClickAction(action: Runnable) {
        val confirmButton = findViewById<Button>(R.id.confirm_button)
        confirmButton.setOnClickListener { action.run() }
    }

    fun setRejectButtonClickAction(action: Runnable) {
        val confirmButton = findViewById<Button>(R.id.reject_button)
        confirmButton.setOnClickListener { action.run() }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * container that holds both buttons.
     */
    fun changeVisibility(visibility: Int) {
        val signingLayout = findViewById<ConstraintLayout>(R.id.signing_layout)
        signingLayout.visibility = visibility
    }

}
