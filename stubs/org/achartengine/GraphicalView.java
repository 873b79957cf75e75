// Stand-in for the chart library's chart view: keeps the dataset and renderer it was given and
// draws each series as a plain line, scaled to the renderer's axis range, on its background
// colour. No zoom, pan or legend.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getBackgroundColor());
        }
        // Axis limits that were never set stay 0, so the span falls back to 1; the real library
        // fits unset limits to the data.
        double xSpan = Math.max(renderer.getXAxisMax() - renderer.getXAxisMin(), 1);
        double ySpan = Math.max(renderer.getYAxisMax() - renderer.getYAxisMin(), 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            if (s < renderer.getSeriesRendererCount()) {
                XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(s);
                paint.setColor(seriesRenderer.getColor());
                paint.setStrokeWidth(seriesRenderer.getLineWidth());
            }
            for (int i = 1; i < series.getItemCount(); i++) {
                canvas.drawLine(
                        (float) ((series.getX(i - 1) - renderer.getXAxisMin()) / xSpan * getWidth()),
                        (float) ((renderer.getYAxisMax() - series.getY(i - 1)) / ySpan * getHeight()),
                        (float) ((series.getX(i) - renderer.getXAxisMin()) / xSpan * getWidth()),
                        (float) ((renderer.getYAxisMax() - series.getY(i)) / ySpan * getHeight()),
                        paint);
            }
        }
    }
}
