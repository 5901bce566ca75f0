// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.components;

/** The chart's legend; the stand-in keeps only whether it is shown and draws none. */
public class Legend extends ComponentBase {
}
