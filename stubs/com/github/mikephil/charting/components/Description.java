package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's Description (the app only removes it, with setDescription(null)).
public class Description extends ComponentBase {
}
