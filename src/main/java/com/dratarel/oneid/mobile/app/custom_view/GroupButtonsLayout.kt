/*
 * Wraps a two-button group that is inflated from a layout resource. On construction it inflates
 * the children into itself and then applies the remove and add button labels read from XML
 * attributes. Callers then attach click actions, change labels and choose which single button is
 * shown. Each setter looks its button up by id on every call instead of keeping a reference, so
 * all of them depend on the constructors having inflated the layout first.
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

class GroupButtonsLayout : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    /**
     * Inflation has to run before the attributes are applied, because the label setters find their
     * buttons among the inflated children.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        inflateView(context)
        initView(attrs, defStyle)
    }

    private fun inflateView(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.group_buttons, this, true)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        // In the layout editor the attributes are not read, so the preview shows whatever labels
        // the inflated layout defines.
        if (isInEditMode) {
            return
        }
        val extraLabels = getContext().obtainStyledAttributes(attrs, R.styleable.GroupButtons, defStyle, 0)
        val extraRemoveText = extraLabels.getString(R.styleable.GroupButtons_buttonExtraRemoveText)
        val extraAddText = extraLabels.getString(R.styleable.GroupButtons_buttonExtraAddText)
        extraLabels.recycle()
        setRemoveButtonText(extraRemoveText)
        setAddButtonText(extraAddText)
    }

    fun setAddButtonClickAction(action: Runnable) {
        val addBtn = findViewById<Button>(R.id.button_add_extra)
        addBtn.setOnClickListener { action.run() }
    }

    fun setRemoveButtonClickAction(action: Runnable) {
        val removeBtn = findViewById<Button>(R.id.button_remove_extra)
        removeBtn.setOnClickListener { action.run() }
    }

    fun setRemoveButtonText(text: String?) {
        val removeBtnText = findViewById<TextView>(R.id.button_remove_extra)
        removeBtnText.text = text
    }

    fun setAddButtonText(text: String?) {
        val addBtnText = findViewById<TextView>(R.id.button_add_extra)
        addBtnText.text = text
    }

    /**
     * Shows exactly one of the two buttons. True shows remove and sets add to GONE, so add takes
     * no space; false does the reverse.
     */
    fun setButtonVisibility(isRemoveVisible: Boolean) {
        val removeBtn = findViewById<Button>(R.id.button_remove_extra)
        val addBtn = findViewById<Button>(R.id.button_add_extra)
        if(isRemoveVisible){
            removeBtn.visibility = View.VISIBLE
            addBtn.visibility = View.GONE
        }else{
            removeBtn.visibility = View.GONE
            addBtn.visibility = View.VISIBLE
        }
    }
}
