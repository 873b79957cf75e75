// Stand-in for the chart library's chart renderer: the axis range, the background colour and the
// series renderers are drawn; the other settings are taken and not used.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    /**
     * All four limits start at 0, and nothing records whether one was set, unlike the real
     * renderer, which tracks that and otherwise fits the axis to the series.
     */
    private double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
    private int backgroundColor;
    private boolean applyBackgroundColor;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    /**
     * This and every method below keep nothing, so label, grid, margin, zoom and pan settings
     * change no drawing here, while the real renderer stores them and applies them.
     */
    public void setXLabels(int labels) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setPanLimits(double[] limits) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setClickEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean x, boolean y) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setExternalZoomEnabled(boolean enabled) {
    }

    public void setShowGridX(boolean show) {
    }

    public void setShowGridY(boolean show) {
    }

    public void setShowGrid(boolean show) {
    }

    public void setShowCustomTextGrid(boolean show) {
    }

    public void setFitLegend(boolean fit) {
    }

    public void setLegendHeight(int height) {
    }

    public void setGridColor(int color) {
    }

    public void setXLabelsColor(int color) {
    }

    public void setYLabelsColor(int scale, int color) {
    }

    public void setMarginsColor(int color) {
    }

    public void setMargins(int[] margins) {
    }

    public void setAntialiasing(boolean antialiasing) {
    }

    public void setInScroll(boolean inScroll) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setTextTypeface(String name, int style) {
    }

    public void setPointSize(float size) {
    }

    public void addXTextLabel(double x, String text) {
    }
}
