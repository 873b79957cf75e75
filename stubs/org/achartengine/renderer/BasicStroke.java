// Stand-in for the chart library's line strokes; the plain chart draws solid lines only.
package org.achartengine.renderer;

public class BasicStroke {
    public static final BasicStroke SOLID = new BasicStroke();
}
