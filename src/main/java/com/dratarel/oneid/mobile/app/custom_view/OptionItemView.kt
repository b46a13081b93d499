/*
 * Shows an option as a title with an optional description. Both are inflated from a layout and
 * filled from XML attributes whose text is parsed as HTML. All setup happens once in the
 * constructors, and there are no public setters, so the content is fixed by the attributes.
 */
package com.dratarel.oneid.mobile.app.custom_view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratarel.oneid.mobile.app.R

class OptionItemView : ConstraintLayout {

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
        inflater.inflate(R.layout.option_item_view, this, true)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        if (isInEditMode) {
            return
        }

        val optionLabels = getContext().obtainStyledAttributes(attrs, R.styleable.OptionItemView, defStyle, 0)
        val optionTitle = optionLabels.getString(R.styleable.OptionItemView_title)
        val optionDesc = optionLabels.getString(R.styleable.OptionItemView_description)
        val isDescVisible = optionLabels.getBoolean(R.styleable.OptionItemView_isVisible, true)
        optionLabels.recycle()

        // The title attribute is required. When it is absent, getString returns null and the
        // non-null assertion throws, so construction of the view fails.
        setText(optionTitle!!, optionDesc, isDescVisible)
    }

    private fun setText(optionTitle: String, optionDesc: String?, isDescVisible: Boolean) {
        val titleTextView = findViewById<TextView>(R.id.title)
        // Html.fromHtml turns tags such as <b> into styled spans, so markup in the attribute
        // string is shown formatted rather than as literal tags.
        titleTextView.text = Html.fromHtml(optionTitle,
            Html.FROM_HTML_MODE_LEGACY)

        // When isVisible is false, or when no description is given, the description view keeps the
        // text from the layout. Its visibility is not changed here.
        if (!isDescVisible) {
            return
        }
        if (optionDesc != null) {
            val descTextView = findViewById<TextView>(R.id.description)
            descTextView.text = Html.fromHtml(optionDesc,
                Html.FROM_HTML_MODE_LEGACY)
        }
    }
}
