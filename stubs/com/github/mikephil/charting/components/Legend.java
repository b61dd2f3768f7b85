package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's Legend: drawn below the chart (a colour square and label per line)
// while enabled.
public class Legend extends ComponentBase {
}
