// Stand-in for the chart library's point styles; the plain chart draws no points.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
