/*
 * Builds a label/value row. The constructors inflate the row layout into this view, then read the
 * label, value and value colour from XML attributes and apply them. Afterwards only the value can
 * be changed from outside, by string, string resource id or colour, because the label setter is
 * private. Each setter looks its TextView up by id at call time, so each relies on the inflation
 * done in the constructors.
 */
package com.dratarel.oneid.mobile.app.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratarel.oneid.mobile.app.R
import brarovik.appui.AppUtils

class ListViewItem : ConstraintLayout {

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
        inflater.inflate(R.layout.list_item_view, this, true)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }
        val extraLabels = getContext().obtainStyledAttributes(attrs, R.styleable.ListViewItem, defStyle, 0)
        val labelText = extraLabels.getString(R.styleable.ListViewItem_listItemDataLabel)
        val valueText = extraLabels.getString(R.styleable.ListViewItem_listItemDataValue)
        // When the colour attribute is absent, the theme's BlueColor attribute, resolved through
        // AppUtils, is used instead, so outside edit mode the value text always gets an explicit
        // colour.
        val valueTextColor = extraLabels.getColor(R.styleable.ListViewItem_listItemDataValueColor,
            AppUtils.resolveThemeColor(R.attr.BlueColor, this.context.theme))
        extraLabels.recycle()
        setListItemDataLabelText(labelText)
        // A missing value attribute leaves the value text that the inflated layout already holds.
        // The label is different: it is set even when its attribute is null.
        if (valueText != null)
            setListItemDataValueText(valueText)
        setListItemDataValueColor(valueTextColor)
    }

    private fun setListItemDataLabelText(text: String?) {
        val labelTextView = findViewById<TextView>(R.id.list_item_data_label)
        labelTextView.text = text
    }

    fun setListItemDataValueText(text: String?) {
        val labelTextView = findViewById<TextView>(R.id.list_item_data_value)
        labelTextView.text = text
    }

    fun setListItemDataValueText(textId: Int) {
        val labelTextView = findViewById<TextView>(R.id.list_item_data_value)
        labelTextView.setText(textId)
    }

    fun setListItemDataValueColor(color: Int) {
        val labelTextView = findViewById<TextView>(R.id.list_item_data_value)
        labelTextView.setTextColor(color)
    }
}
