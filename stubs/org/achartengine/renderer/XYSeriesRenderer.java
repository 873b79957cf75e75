// Stand-in for the chart library's series renderer: the line's colour and width are drawn; the
// other settings are taken and not used.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    /**
     * Default transparent, not the library's blue.
     */
    private int color;
    private float lineWidth = 1;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setFillPoints(boolean fill) {
    }

    public void setPointStyle(PointStyle style) {
    }

    public void setStroke(BasicStroke stroke) {
    }
}
