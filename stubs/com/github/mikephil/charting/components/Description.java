// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.components;

/** The text drawn in the chart's lower right corner. */
public class Description extends ComponentBase {
    private String mText = "Description Label";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
