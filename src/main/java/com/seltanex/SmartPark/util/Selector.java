package com.seltanex.SmartPark.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A selectable view that belongs to a group of a SelectorGroup; a click hands it to the group,
 * which applies the group's choice mode.
 */
public class Selector extends FrameLayout implements View.OnClickListener {

    private String selectorTag;
    private String groupTag;
    private SelectorGroup selectorGroup;

    public Selector(Context context) {
        this(context, null);
    }

    public Selector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * Puts this selector, named by selectorTag, into the group groupTag of selectorGroup.
     */
    public Selector setGroup(String groupTag, String selectorTag, SelectorGroup selectorGroup) {
        this.groupTag = groupTag;
        this.selectorTag = selectorTag;
        this.selectorGroup = selectorGroup;
        return this;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public String getSelectorTag() {
        return selectorTag;
    }

    @Override
    public void onClick(View v) {
        if (selectorGroup != null) {
            selectorGroup.onSelectorClick(this);
        }
    }
}
