package com.sdk;

// Stand-in for the NetDEV SDK's video window view (id playView in activity_uniview): the SDK draws
// the decoded frames of window m_dwWinIndex into it while m_bCanDrawFrame is set. With no stream
// here it stays black. Inflatable from XML.

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PlayView extends View {

    public int m_dwWinIndex;
    public volatile boolean m_bCanDrawFrame;

    public PlayView(Context context) {
        this(context, null);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
