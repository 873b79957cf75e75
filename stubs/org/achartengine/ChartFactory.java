// Stand-in for the chart library's ChartFactory (no registry serves the library): builds the plain
// line chart view below.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        // Skips the real library's series-count check.
        return new GraphicalView(context, dataset, renderer);
    }
}
