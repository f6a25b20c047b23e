/*
 * Rasterizes 2D shapes and bitmap text in software into a row-major int array holding one packed
 * color per pixel. Drawing routines send outline pixels through drawPixel, which uses the stroke
 * color and opacity, and interior pixels through fillPixel, which uses the fill color and opacity.
 * Both blend with the existing pixel when opacity is below 1, and setPixel drops anything outside
 * the canvas, which is all the clipping there is. Lines step with an integer error term, ovals and
 * arcs plot Curve point lists with mirroring, and general shapes are filled row by row from their
 * line-segment edges. setExtents allocates the buffer and wipes it, so it must come before
 * drawing.
 */
package com.renmenix.framework.tool.graph.xgraph;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.Font;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.tool.graph.Point2D;
import com.renmenix.framework.tool.graph.Rectangle2D;
import com.renmenix.framework.tool.graph.Shape;
import com.renmenix.framework.tool.graph.Stroke;
import com.renmenix.framework.tool.image.encoder.CXBmpEncoder;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class XGraphics2D extends Graphics2D {
	/**
	 * Index of pixel (x, y) is x + y * m_width; setExtents replaces this array, so any reference
	 * taken earlier from getImageData no longer shows later drawing.
	 */
	protected int[] m_pixels;

	/**
	 * Coordinates outside the canvas read as 0; the blend in drawPixel and fillPixel may use that
	 * value, but the matching setPixel then discards the write anyway.
	 */
	public int getPixel ( int x, int y ) {
		if ( x < 0 || x >= m_width
				|| y < 0 || y >= m_height ) {
			return 0;
		} else {
			return m_pixels [ x + y * m_width ];
		}
	}

	/**
	 * Silently ignores out-of-range coordinates, so every primitive may pass pixels beyond the
	 * edges without checking.
	 */
	public void setPixel ( int x, int y, int rgb ) {
		if ( x < 0 || x >= m_width
				|| y < 0 || y >= m_height ) return;
		m_pixels [ x + y * m_width ] = rgb;
	}
	
	/**
	 * A null color is a no-op rather than an error.
	 */
	public void setPixel ( int x, int y, Color color ) {
		if ( color == null )
			return;
		setPixel ( x, y, color.getValue() );
	}

	/**
	 * Opacity is turned into a 0..255 weight by truncation, so 0.5 gives 127; at 1.0 or more the
	 * stroke color overwrites the pixel with no read.
	 */
	protected void drawPixel ( int x, int y ) {
		Color color = m_stroke.getColor();
		double opacity = m_stroke.getOpacity();
		if ( opacity < 1.0 ) {
			int rgb = getPixel ( x, y );
			color = Color.glass ( rgb, color, (int)(255 * opacity) );
		}
		setPixel ( x, y, color );
	}
	
	/**
	 * Same blending rule as drawPixel, but it takes its color and opacity from the fill settings
	 * instead of the stroke.
	 */
	protected void fillPixel ( int x, int y ) {
		Color color = m_fill.getColor();
		double opacity = m_fill.getOpacity();
		if ( opacity < 1.0 ) {
			int rgb = getPixel ( x, y );
			color = Color.glass ( rgb, color, (int)(255 * opacity) );
		}
		setPixel ( x, y, color );
	}

	/**
	 * Starts with a 100 by 100 white canvas and a size-16 font, so text drawing works before any
	 * setup call.
	 */
	public XGraphics2D() {
		setExtents ( 100, 100 );
		m_font = new Font ( "宋体", 16.0 ); 
	}
	
	/**
	 * Non-positive sizes throw; valid sizes discard the old pixels and start again from white.
	 */
	public void setExtents ( int width, int height ) {
		if ( width <= 0
				|| height <= 0 ) {
			throw new IllegalArgumentException ( "Width or height less than ZERO." );
		}
		
		m_width = width;
		m_height = height;
		m_pixels = new int [ m_width * m_height ];
		clear ( Color.WHITE );
	}

	/**
	 * Writes the raw color to every pixel with no opacity blending, unlike the drawing primitives.
	 */
	public void clear ( Color color ) {
		int rgb = color.getValue();
		for ( int i = 0; i < m_pixels.length; i++ ) {
			m_pixels[i] = rgb;
		}
	}
	
	/**
	 * Both ends are inclusive and the bounds are not swapped, so x1 greater than x2 draws nothing;
	 * the other three span helpers follow the same rule.
	 */
	protected void drawHLine ( int x1, int x2, int y ) {
		for ( int x = x1; x <= x2; x++ ) {
			drawPixel ( x, y );
		}
	}
	
	protected void fillHLine ( int x1, int x2, int y ) {
		for ( int x = x1; x <= x2; x++ ) {
			fillPixel ( x, y );
		}
	}
	
	protected void drawVLine ( int y1, int y2, int x ) {
		for ( int y = y1; y <= y2; y++ ) {
			drawPixel ( x, y );
		}
	}
	
	protected void fillVLine ( int y1, int y2, int x ) {
		for ( int y = y1; y <= y2; y++ ) {
			fillPixel ( x, y );
		}
	}
	
	public FontMetrics getFontMetrics() {
		return new XFontMetrics ( m_font );
	}
	
	/**
	 * Draws a solid triangle of h rows whose row i spans 2i+1 pixels; rows grow toward larger y,
	 * so the apex sits at (x, y). With h = 4 the rows are 1, 3, 5 and 7 pixels wide.
	 */
	protected void drawUpperArrow ( int x, int y, int h ) {
		for ( int i = 0; i < h; i++ ) {
			drawHLine ( x - i, x + i, y + i );
		}
	}

	/**
	 * Mirror of drawUpperArrow: rows widen toward smaller y, so the apex at (x, y) is the
	 * largest-y point.
	 */
	protected void drawDownArrow ( int x, int y, int h ) {
		for ( int i = 0; i < h; i++ ) {
			drawHLine ( x - i, x + i, y - i );
		}
	}
	
	/**
	 * Columns widen toward larger x from the apex at (x, y), giving a triangle pointing toward
	 * smaller x.
	 */
	protected void drawLeftArrow ( int x, int y, int w ) {
		for ( int i = 0; i < w; i++ ) {
			drawVLine ( y - i, y + i, x + i );
		}
	}
	
	/**
	 * Columns widen toward smaller x, so the apex at (x, y) is the triangle's largest-x point.
	 */
	protected void drawRightArrow ( int x, int y, int w ) {
		for ( int i = 0; i < w; i++ ) {
			drawVLine ( y - i, y + i, x - i );
		}
	}

	/**
	 * Skips rows off the canvas, orders the ends so the loop runs left to right, and remembers
	 * whether it swapped so the arrows land on the caller's start and end points.
	 */
	public void drawHorizLine ( int x1, int x2, int y ) {
		if ( y < 0 || y >= m_height ) return;
		
		boolean swap = false;
		if ( x1 > x2 ) {
			int x = x1; x1 = x2; x2 = x;
			swap = true;
		}
		
		for ( int x = x1; x <= x2; x++ ) {
			drawPixel ( x, y );
		}
		Stroke stroke = getStroke();
		// arrow style 0 means no arrow
		if ( stroke.getStartArrowStyle() != 0 ) {
			// After a swap x2 is the original start point and x1 the original end point; each
			// arrow points outward from its own end.
			if ( swap )
				drawRightArrow ( x2, y, 4 );
			else
				drawLeftArrow ( x1, y, 4 );
		}
		
		// The end arrow goes on the caller's second point, which after a swap is x1.
		if ( stroke.getEndArrowStyle() != 0 ) {
			if ( swap )
				drawLeftArrow ( x1, y, 4 );
			else
				drawRightArrow ( x2, y, 4 );
		}
	}
	
	/**
	 * Same scheme as drawHorizLine turned vertical: the ends are ordered top-down, and the swap
	 * flag keeps the start and end arrows on the caller's original points.
	 */
	public void drawVertLine ( int y1, int y2, int x ) {
		if ( x < 0 || x > m_width ) return;
		
		boolean swap = false;
		if ( y1 > y2 ) {
			int y = y1; y1 = y2; y2 = y;
			swap = true;
		}
		
		for ( int y = y1; y <= y2; y++ ) {
			drawPixel ( x, y );
		}
		Stroke stroke = getStroke();
		if ( stroke.getStartArrowStyle() != 0 ) {
			if ( swap )
				drawDownArrow ( x, y2, 4 );
			else
				drawUpperArrow ( x, y1, 4 );
		}
		
		if ( stroke.getEndArrowStyle() != 0 ) {
			if ( swap )
				drawUpperArrow ( x, y1, 4 );
			else
				drawDownArrow ( x, y2, 4 );
		}
	}
	
	/**
	 * Unlike drawHorizLine, the ends are not swapped and no arrows are drawn, so x1 must not
	 * exceed x2.
	 */
	public void fillHorizLine ( int x1, int x2, int y ) {
		if ( y < 0 || y >= m_height ) return;
		
		for ( int x = x1; x <= x2; x++ ) {
			fillPixel ( x, y );
		}
	}
	
	/**
	 * Fills y1..y2 inclusive in column x with the fill color; y1 greater than y2 fills nothing.
	 */
	public void fillVertLine ( int y1, int y2, int x ) {
		if ( x < 0 || x > m_width ) return;
		
		for ( int y = y1; y <= y2; y++ ) {
			fillPixel ( x, y );
		}
	}
	
	/**
	 * Uses the same stepping as drawLine but returns the pixels as flat x, y pairs instead of
	 * drawing them. The end point is left out: (0,0) to (3,1) yields 0,0 1,0 2,0. Identical end
	 * points yield an empty array.
	 */
	public int[] getLineXY ( int x1, int y1, int x2, int y2 ) {
		// (|dx| + |dy| + 2) pairs is more than the loop can produce, so no index check is needed;
		// the array is trimmed to the used length afterwards.
		int[] pixels = new int [ (Math.abs(x2-x1) + Math.abs(y2-y1) + 2) * 2 ];
		int i=0;
		int xinc, yinc, dx, dy, change;

		dx = x2 - x1;
		dy = y2 - y1;

		// determine step direction on each axis
		if (dx < 0) {
			dx = -dx;
			xinc = -1;
		} else {
			xinc = 1;
		}

		if (dy < 0) {
			dy = -dy;
			yinc = -1;
		} else {
			yinc = 1;
		}

		// increment x in x-axis direction 
		if (dx > dy) {

			// collect line pixels one by one
			change = dx >> 1;
			while (x1 != x2) {
				pixels[i++] = x1;
				pixels[i++] = y1;
				x1 += xinc;
				change += dy;
				if (change > dx) {
					y1 += yinc;
					change -= dx;
				}
			}
		}
		// increment y in y-axis direction
		else {

			// collect line pixels one by one
			change = dy >> 1;
			while (y1 != y2) {
				pixels[i++] = x1;
				pixels[i++] = y1;
				y1 += yinc;
				change += dx;
				if (change > dy) {
					x1 += xinc;
					change -= dy;
				}
			}
		}
		
		int[] new_pixels = new int [i];
		System.arraycopy ( pixels, 0, new_pixels, 0, i );
		
		return new_pixels;
	}
	
	/**
	 * Angles are in degrees with x = cos and y = sin from the center, so positive angles move
	 * toward larger y. A sweep of 360 or more becomes a full oval.
	 */
	public void drawArc ( int left, int top, int width, int height, int startAngle, int arcAngle ) {
		if ( Math.abs(arcAngle) >= 360 ) {
			drawOval ( left, top, width, height );
			return;
		}
		// Brings the start angle into 0..359.
		while ( startAngle < 0 )
			startAngle += 360;
		startAngle %= 360;
		// A negative sweep is turned positive by moving the start back by the sweep: start 30 with
		// sweep -90 becomes start 300 with sweep 90, covering the same arc.
		if ( arcAngle < 0 ) {
			arcAngle = -arcAngle;
			startAngle = 360 - ( arcAngle - startAngle );
		}
		
		Point2D from = new Point2D(), to = new Point2D();
		// Integer halving: a width of 161 gives a radius of 80, and the center is placed at left
		// plus that radius.
		int ra = width / 2;
		int rb = height / 2;
		int x0 = left + ra, y0 = top + rb;
		
		from.x = x0 + (int)Math.round(ra * Math.cos ( Math.PI * startAngle / 180 ));
		from.y = y0 + (int)Math.round(rb * Math.sin ( Math.PI * startAngle / 180 ));
		to.x = x0 + (int)Math.round(ra * Math.cos ( Math.PI * (startAngle + arcAngle) / 180 ));
		to.y = y0 + (int)Math.round(rb * Math.sin ( Math.PI * (startAngle + arcAngle) / 180 ));
		
		// A zero sweep draws only the radius from the center to the start point.
		if ( arcAngle == 0 ) {
			drawLine ( x0, y0, from.x, from.y );
		} else {
			// getArcPoints returns offsets from the center, so the center is added back before
			// each pixel is plotted.
			ArrayList points = Curve.getArcPoints ( ra, rb, startAngle, arcAngle );
			for ( int i = 0; i < points.size(); i++ ) {
				Point2D point = (Point2D)points.get(i);
				int x = point.x;
				int y = point.y;
				drawPixel ( x0 + x, y0 + y );
			}
		}
	}
	
	/**
	 * Bresenham-style integer line that never draws the end point; this lets polygon segments
	 * share vertices without plotting them twice. When |dx| equals |dy| the y-major branch runs.
	 * Identical end points draw nothing.
	 */
	public void drawLine ( int x1, int y1, int x2, int y2 ) {
		int xinc, yinc, dx, dy, change;

		dx = x2 - x1;
		dy = y2 - y1;

		// determine step direction on each axis
		if (dx < 0) {
			dx = -dx;
			xinc = -1;
		} else {
			xinc = 1;
		}

		if (dy < 0) {
			dy = -dy;
			yinc = -1;
		} else {
			yinc = 1;
		}

		// increment x in x-axis direction 
		if (dx > dy) {

			// draw line pixel by pixel
			change = dx >> 1;
			while (x1 != x2) {
				drawPixel (x1, y1);
				x1 += xinc;
				change += dy;
				if (change > dx) {
					y1 += yinc;
					change -= dx;
				}
			}
		}
		// increment y in y-axis direction
		else {

			// draw line pixel by pixel
			change = dy >> 1;
			while (y1 != y2) {
				drawPixel (x1, y1);
				y1 += yinc;
				change += dx;
				if (change > dy) {
					x1 += xinc;
					change -= dy;
				}
			}
		}
	}
	
	/**
	 * i % nPoints wraps the last step back to vertex 0, which closes the outline. Each vertex is
	 * drawn exactly once, as the start of the segment that leaves it.
	 */
	public void drawPolygon ( int xPoints[], int yPoints[], int nPoints ) {
		if ( nPoints < 2 ) return;
		
		int x1 = xPoints [ 0 ];
		int y1 = yPoints [ 0 ];
		for ( int i = 1; i < nPoints + 1; i++ ) {
			int x2 = xPoints [ i % nPoints ];
			int y2 = yPoints [ i % nPoints ];
			drawLine ( x1, y1, x2, y2 );
			x1 = x2; y1 = y2;
		}
	}
		
	/**
	 * No closing segment is drawn, and because drawLine omits end points, the final vertex itself
	 * is not plotted.
	 */
	public void drawPolyline ( int xPoints[], int yPoints[], int nPoints ) {
		if ( nPoints < 2 ) return;
		
		int x1 = xPoints [ 0 ];
		int y1 = yPoints [ 0 ];
		for ( int i = 1; i < nPoints; i++ ) {
			int x2 = xPoints [ i ];
			int y2 = yPoints [ i ];
			drawLine ( x1, y1, x2, y2 );
			x1 = x2; y1 = y2;
		}
	}
		
	/**
	 * Covers width+1 by height+1 pixels: (0,0,10,5) draws rows 0 and 5 over x 0..10, then columns
	 * 0 and 10 over rows 1..4, so the corners are not blended twice. Because the edges go through
	 * drawHorizLine and drawVertLine, stroke arrow styles also add arrows to them.
	 */
	public void drawRect ( int x, int y, int width, int height ) {
		int x1 = x, y1 = y;
		int x2 = x1 + width, y2 = y1 + height;
		drawHorizLine ( x1, x2, y1 );
		drawHorizLine ( x1, x2, y2 );
		drawVertLine ( y1 + 1, y2 - 1, x1 );
		drawVertLine ( y1 + 1, y2 - 1, x2 );
	}
	
	/**
	 * lt, rt, lb and rb are the centers of the corner arcs, inset by the arc radii. Each offset
	 * from getOval4Points is mirrored into all four corners, and the straight edges join the arcs
	 * between those centers, one pixel in from each end.
	 */
	public void drawRoundRect ( int left, int top, int width, int height, int arcWidth, int arcHeight ) {
		int right = left + width, bottom = top + height;
		Point2D lt = new Point2D ( left + arcWidth, top + arcHeight );
		Point2D rt = new Point2D ( right - arcWidth, top + arcHeight );
		Point2D lb = new Point2D ( left + arcWidth, bottom - arcHeight );
		Point2D rb = new Point2D ( right - arcWidth, bottom - arcHeight );
		
		ArrayList points = Curve.getOval4Points ( arcWidth, arcHeight );
		for ( int i = 0; i < points.size(); i++ ) {
			Point2D point = (Point2D)points.get(i);
			int x = point.x;
			int y = point.y;
			drawPixel ( rt.x + x, rt.y - y );	// 右上
			drawPixel ( lt.x - x, lt.y - y );	// 左上
			drawPixel ( rb.x + x, rb.y + y );	// 右下
			drawPixel ( lb.x - x, lb.y + y );	// 左下
		}
		
		drawHLine ( lt.x + 1, rt.x - 1, top );
		drawHLine ( lt.x + 1, rt.x - 1, bottom );
		drawVLine ( lt.y + 1, lb.y - 1, left );
		drawVLine ( rt.y + 1, rb.y - 1, right );
	}

	/**
	 * Mirrors one offset into four quadrants but plots pixels on an axis only once, or twice for
	 * an axis point. Drawing the same pixel twice would blend it twice when opacity is below 1.
	 */
	protected void drawOvalPoint ( int x0, int y0, int x, int y ) {
		if ( x != 0 && y != 0 ) {
			drawPixel ( x0 + x, y0 + y );
			drawPixel ( x0 - x, y0 + y );
			drawPixel ( x0 + x, y0 - y );
			drawPixel ( x0 - x, y0 - y );
		} else if ( x == 0 && y != 0 ) {
			drawPixel ( x0, y0 + y );
			drawPixel ( x0, y0 - y );
		} else if ( x != 0 && y == 0 ) {
			drawPixel ( x0 + x, y0 );
			drawPixel ( x0 - x, y0 );
		} else {
			drawPixel ( x0, y0 );
		}
	}
	
	/**
	 * The center and radii come from integer halving, so odd sizes lose a pixel. Each offset from
	 * getOval4Points is mirrored by drawOvalPoint.
	 */
	public void drawOval ( int left, int top, int width, int height ) {
		int ra = width / 2;
		int rb = height / 2;
		int x0 = left + ra, y0 = top + rb;
		
		ArrayList points = Curve.getOval4Points ( ra, rb );
		for ( int i = 0; i < points.size(); i++ ) {
			Point2D point = (Point2D)points.get(i);
			int x = point.x;
			int y = point.y;
			drawOvalPoint ( x0, y0, x, y );
		}
	}
	
	/**
	 * Outlines only the line segments that getCurveList extracts from the path, by plotting each
	 * curve's point list with the stroke.
	 */
	public void draw  ( Shape shape ) {
		Rectangle2D bounds = shape.getBounds();
		int top = bounds.getTop();
		int bottom = bounds.getBottom();
		List curves = getCurveList ( shape );
		
		for ( int i = 0; i < curves.size(); i++ ) {
			Curve curve =  (Curve)curves.get(i);
			List points = curve.getPoints();
			for ( int p = 0; p < points.size(); p++ ) {
				Point2D point = (Point2D)points.get(p);
				drawPixel ( point.x, point.y );
			}
		}
	}
	
	/**
	 * Fills a pie sector: the arc points are made absolute and joined with the points of both
	 * radii. The sorted list is then scanned row by row, and each boundary pixel is stroked.
	 */
	public void fillArc ( int left, int top, int width, int height, int startAngle, int arcAngle ) {
		if ( Math.abs(arcAngle) >= 360 ) {
			fillOval ( left, top, width, height );
			return;
		}
		while ( startAngle < 0 )
			startAngle += 360;
		startAngle %= 360;
		if ( arcAngle < 0 ) {
			arcAngle = -arcAngle;
			startAngle = 360 - ( arcAngle - startAngle );
		}
		
		Point2D from = new Point2D(), to = new Point2D();
		int ra = width / 2;
		int rb = height / 2;
		int x0 = left + ra, y0 = top + rb;
		
		from.x = x0 + (int)Math.round(ra * Math.cos ( Math.PI * startAngle / 180 ));
		from.y = y0 + (int)Math.round(rb * Math.sin ( Math.PI * startAngle / 180 ));
		to.x = x0 + (int)Math.round(ra * Math.cos ( Math.PI * (startAngle + arcAngle) / 180 ));
		to.y = y0 + (int)Math.round(rb * Math.sin ( Math.PI * (startAngle + arcAngle) / 180 ));
		
		if ( arcAngle == 0 ) {
			drawLine ( x0, y0, from.x, from.y );
		} else {
			ArrayList points = Curve.getArcPoints ( ra, rb, startAngle, arcAngle );
			for ( int i = 0; i < points.size(); i++ ) {
				Point2D point = (Point2D)points.get(i);
				point.x += x0;
				point.y += y0;
			}
			
			points.addAll ( Curve.getLinePoints(x0, y0, from.x, from.y) );
			points.addAll ( Curve.getLinePoints(x0, y0, to.x, to.y) );
			// The scan below relies on this sort putting points in rows of increasing y, with x
			// increasing inside a row.
			Collections.sort ( points );
			
			boolean draw = true;
			// The sentinel makes the first point count as a new row.
			Point2D p1 = new Point2D ( Integer.MIN_VALUE, Integer.MIN_VALUE ), p2;
			for ( int i = 0; i < points.size(); i++ ) {
				p2 = (Point2D)points.get(i);
				// Consecutive duplicate points, such as a point shared by the arc and a radius,
				// are handled once.
				if ( !p2.equals(p1) ) {
					drawPixel ( p2.x, p2.y );
					
					// Within a row, boundary points are paired: a gap after the first point of a
					// pair is filled with the fill color between them. Adjacent points (x gap of
					// 1) do not open a span, and a new row resets the pairing.
					if ( p2.y > p1.y ) {
						draw = true;
					} else {
						if ( p2.x - p1.x == 1 ) draw = false;
						if ( draw ) {
							fillHLine ( p1.x + 1, p2.x - 1, p1.y );
							draw = false;
						} else
							draw = true;
					}
				}
				p1 = p2;
			}
		}
	}
	
	/**
	 * Scanline polygon fill. For each row from the top of the bounds to the bottom, the edges
	 * crossing the row are sorted by crossing x and then paired into spans to fill. Afterwards the
	 * outline is stroked over the fill.
	 */
	public void fill  ( Shape shape ) {
		Rectangle2D bounds = shape.getBounds();
		int top = bounds.getTop();
		int bottom = bounds.getBottom();
		List curves = getCurveList ( shape );
		List yinter_curves = new ArrayList ();
		CurveComparator cc = new CurveComparator();
		
		for ( int y = top; y <= bottom; y++ ) {
			yinter_curves.clear();
			for ( int i = 0; i < curves.size(); i++ ) {
				Curve curve =  (Curve)curves.get(i);
				if ( curve.intersects(y) ) {
					yinter_curves.add(curve);
				}
			}
			Collections.sort ( yinter_curves, cc );
			double from_x = -1, to_x = -1;
			Curve from_curve = null, to_curve = null;
			boolean begin = false;		// 是否已开始绘制
			for ( int i = 0; i < yinter_curves.size(); i++ ) {
				Curve curve =  (Curve)yinter_curves.get(i);
				int xCount = curve.getInterXCount(); 
				// Horizontal edges break the current pairing instead of acting as a span boundary.
				if ( curve.isHLine() ) {
					from_x = curve.getInterX(0);
					to_x = curve.getInterX(1);
					begin = false;
				} else {
					if ( !begin ) {
						from_x = curve.getInterX(0);
						from_curve = curve;
						begin = true;
					} else {
						to_x = curve.getInterX(0);
						to_curve = curve;
						// Two edges meeting at the same x form a vertex on this row. If one edge
						// extends above the row and the other below, the boundary passes through,
						// so the span stays open from the first x. If both lie on the same side,
						// the vertex is a peak or valley and nothing is filled.
						if ( from_x == to_x ) {
							Rectangle2D b1 = from_curve.getBounds();
							Rectangle2D b2 = to_curve.getBounds();
							if ( ( b1.top < y || b2.top < y )
									&& ( b1.bottom > y || b2.bottom > y ) ) { 
								begin = true;
							} else {
								begin = false;
							}
						} else {
							fillHLine ( (int)Math.round(from_x), (int)Math.round(to_x), y );
							begin = false;
						}								
					}
				}
			}
		}
		
		for ( int i = 0; i < curves.size(); i++ ) {
			Curve curve =  (Curve)curves.get(i);
			List points = curve.getPoints();
			for ( int p = 0; p < points.size(); p++ ) {
				Point2D point = (Point2D)points.get(p);
				drawPixel ( point.x, point.y );
			}
		}
	}
	
	/**
	 * Turns path entries into straight segments: type 1 moves the current point and type 2 adds a
	 * segment from it and advances it. Any other type is ignored, and a type 2 before any type 1
	 * starts from (0,0). Each segment's bounds are built from its two end points.
	 */
	public static List getCurveList ( Shape shape ) {
		List curves = new ArrayList ();
		int x1 = 0, y1 = 0;
		int x2 = 0, y2 = 0;
		
		int count = shape.getPathCount();
		for ( int i = 0; i < count; i++ ) {
			int type = shape.getPathType ( i );
			int[] param = shape.getPathParameters(i);
			
			if ( type == 1 ) {
				// start point
				x1 = param[0];
				y1 = param[1];
			} else if ( type == 2 ) {
				// line segment to the next point
				x2 = param[0];
				y2 = param[1];
				Curve curve = new Curve ( 1 );
				curve.getBounds().set ( x1, y1, x2, y2 );
				curve.getBounds().buildBounds();
				curve.getFrom().set ( x1, y1 );
				curve.getTo().set ( x2, y2 );
				curves.add ( curve );
				x1 = x2; y1 = y2;
			}
		}
		
		return curves;
	}
	
	/**
	 * Builds a closed path (a move to vertex 0, then a line to each vertex, wrapping back to
	 * vertex 0) and hands it to fill. The trailing type 88 entry has no parameters and is skipped
	 * by getCurveList.
	 */
	public void fillPolygon ( int xPoints[], int yPoints[], int nPoints ) {
		Shape shape = new Shape();
		shape.addPath ( 1, new int[] { xPoints[0], yPoints[0] } );
		for ( int i = 1; i < nPoints + 1; i++ ) {
			int x = xPoints [ i % nPoints ];
			int y = yPoints [ i % nPoints ];
			shape.addPath ( 2, new int[] { x, y } );
		}
		shape.addPath ( 88, null );
		fill ( shape );
	}
	
	/**
	 * Has an empty body, so calling it leaves the canvas unchanged.
	 */
	public void fillPolyline ( int xPoints[], int yPoints[], int nPoints ) {
	}
		
	/**
	 * Strokes the same outline as drawRect, arrows included, then fills only the pixels strictly
	 * inside it; a width or height below 2 leaves no interior.
	 */
	public void fillRect ( int x, int y, int width, int height ) {
		int x1 = x, y1 = y;
		int x2 = x1 + width, y2 = y1 + height;
		drawHorizLine ( x1, x2, y1 );
		drawHorizLine ( x1, x2, y2 );
		drawVertLine ( y1 + 1, y2 - 1, x1 );
		drawVertLine ( y1 + 1, y2 - 1, x2 );
		
		for ( int i = y1 + 1; i <= y2 - 1; i++ ) {
			for ( int j = x1 + 1; j <= x2 - 1; j++ ) {
				fillPixel ( j, i );
			}
		}
	}
	
	/**
	 * Sorting groups the corner offsets by y. Only the first point of each y fills spans, so no
	 * interior row is blended twice, while every point is still stroked as border. The y == 0 row
	 * is filled once, and the row at y == arcHeight is skipped because it is the top or bottom
	 * edge. The final loop fills the straight middle band between the corner centers.
	 */
	public void fillRoundRect ( int left, int top, int width, int height, int arcWidth, int arcHeight ) {
		int right = left + width, bottom = top + height;
		Point2D lt = new Point2D ( left + arcWidth, top + arcHeight );
		Point2D rt = new Point2D ( right - arcWidth, top + arcHeight );
		Point2D lb = new Point2D ( left + arcWidth, bottom - arcHeight );
		Point2D rb = new Point2D ( right - arcWidth, bottom - arcHeight );
		
		ArrayList points = Curve.getOval4Points ( arcWidth, arcHeight );
		Collections.sort ( points );
		int last_y = Integer.MIN_VALUE;
		for ( int i = 0; i < points.size(); i++ ) {
			Point2D point = (Point2D)points.get(i);
			int x = point.x;
			int y = point.y;
			if ( last_y != y ) {
				if ( y == 0 ) {
					fillHLine ( lt.x - x + 1, rt.x + x - 1, lt.y - y );
				} else {
					if ( y != arcHeight ) {
						fillHLine ( lt.x - x + 1, rt.x + x - 1, lt.y - y );
						fillHLine ( lt.x - x + 1, rt.x + x - 1, lb.y + y );
					}
				}
				drawPixel ( rt.x + x, lt.y - y );	// 右上
				drawPixel ( lt.x - x, lt.y - y );	// 左上
				drawPixel ( rt.x + x, lb.y + y );	// 右下
				drawPixel ( lt.x - x, lb.y + y );	// 左下
			} else {
				drawPixel ( rt.x + x, lt.y - y );	// 右上
				drawPixel ( lt.x - x, lt.y - y );	// 左上
				drawPixel ( rt.x + x, lb.y + y );	// 右下
				drawPixel ( lt.x - x, lb.y + y );	// 左下
			}
			last_y = y;
		}
		
		drawHLine ( lt.x + 1, rt.x - 1, top );
		drawHLine ( lt.x + 1, rt.x - 1, bottom );
		drawVLine ( lt.y + 1, lb.y - 1, left );
		drawVLine ( rt.y + 1, rb.y - 1, right );
		
		for ( int y = lt.y + 1; y <= rb.y; y++ ) {
			fillHLine ( left + 1, right - 1, y );
		}
	}
	
	/**
	 * Same row-grouping as fillRoundRect: the first point of each y fills the interior between the
	 * mirrored boundary points, exclusive of them. The center row y == 0 is filled once instead of
	 * twice, then drawOvalPoint strokes the boundary.
	 */
	public void fillOval ( int left, int top, int width, int height ) {
		int ra = width / 2;
		int rb = height / 2;
		int x0 = left + ra, y0 = top + rb;
		
		ArrayList points = Curve.getOval4Points ( ra, rb );
		Collections.sort ( points );
		int last_y = Integer.MIN_VALUE;
		for ( int i = 0; i < points.size(); i++ ) {
			Point2D point = (Point2D)points.get(i);
			int x = point.x;
			int y = point.y;
			if ( last_y != y ) {
				if ( y == 0 ) {
					fillHLine ( x0 - x + 1, x0 + x - 1, y0 );
				} else {
					fillHLine ( x0 - x + 1, x0 + x - 1, y0 - y );
					fillHLine ( x0 - x + 1, x0 + x - 1, y0 + y );
				}
				drawOvalPoint ( x0, y0, x, y );
			} else {
				drawOvalPoint ( x0, y0, x, y );
			}
			last_y = y;
		}
	}
	
	/**
	 * Renders glyph bitmaps from the font lookup, with (x, y) as the top-left corner of the first
	 * glyph; a null lookup draws nothing. Bits are read most significant first, in rows of
	 * linepixels bits, and the pen advances by each glyph's width.
	 */
	public void drawString ( String text, int x, int y ) {
		XGraphicsEnvironment ge = XGraphicsEnvironment.getDefaultGraphicsEnvironment();
		List data = ge.lookupFontData ( m_font.getName(), (int)m_font.getSize(), text );
		if ( data == null ) return;
		int x0 = x, y0 = y;
		int px = x0, py = y0;
		int wordbytes = (int)m_font.getSize();
		// Byte count of a full square glyph: size 16 gives 16*16 >> 3 = 32 bytes.
		wordbytes = wordbytes * wordbytes >> 3;
		
		for ( int i = 0; i < data.size(); i++ ) {
			byte[] bytes = (byte[])data.get(i);
			int linepixels = (int)m_font.getSize();
			// glyphs with fewer bytes than a full square are half width
			if ( bytes.length != wordbytes ) linepixels >>= 1;
			int lp = 0;
			for ( int j = 0; j < bytes.length; j++ ) {
				int bits = (int)bytes[j];
				for ( int k = 0; k < 8; k++ ) {
					if ( ( bits >> (7 - k) & 1 ) != 0 ) {
						drawPixel ( px, py );
					}
					px++;
					if ( ++lp >= linepixels ) {
						lp = 0;
						px = x0;
						py++;
					}
				}
			}
			x0 += linepixels;
			px = x0;
			py = y0;
		}
	}
	
	/**
	 * Returns the internal array itself, so later drawing shows up in it until setExtents replaces
	 * it.
	 */
	public Object getImageData () {
		return m_pixels;
	}
	
	/**
	 * Orders the edges of one scanline by their first crossing x. On a tie, horizontal edges sort
	 * after sloped ones, and two horizontals sort by right bound. Sloped edges sharing a top or
	 * bottom sort by left and then right bound. An edge whose top meets the other's bottom sorts
	 * after it. This order lets fill pair vertex crossings correctly.
	 */
	protected class CurveComparator implements Comparator {
		public int compare ( Object o1, Object o2 ) {
			Curve curve1 = (Curve)o1;
			Curve curve2 = (Curve)o2;
			double x1 = curve1.getInterX(0);
			double x2 = curve2.getInterX(0);
			if ( x1 == x2 ) {
				Rectangle2D b1 = curve1.getBounds();
				Rectangle2D b2 = curve2.getBounds();
				boolean hline1 = curve1.isHLine();
				boolean hline2 = curve2.isHLine();
				double v = 0.0;
				if ( hline1 && hline2 ) {
					v = b1.right - b2.right;
				} else if ( hline1 && !hline2 ) {
					v = 1;
				} else if ( !hline1 && hline2 ) {
					v = -1;
				} else if ( b1.top == b2.top || b1.bottom == b2.bottom ) {
					if ( b1.left == b2.left )
						v = b1.right - b2.right;
	 				else
						v = b1.left - b2.left;
				} else if ( b1.top == b2.bottom ) {
					v = 1;
				} else if ( b1.bottom == b2.top ) {
					v = -1;
				}
				return (int)v;
			} else {
				if ( x1 < x2 ) return -1;
				else return 1;
			}
		}
	}
	
	/**
	 * Renders a demo to Graphics2D.bmp in the working directory. It draws a star outline with
	 * count tips around (500, 100) (the first argument, at least 2), a filled copy 200 pixels
	 * lower, text, half-transparent round shapes and a sector. With 6 tips the star has 12
	 * vertices 30 degrees apart, alternating radii 100 and 60. The fill opacity is still 0.5 when
	 * fillArc runs.
	 */
	public static void main ( String[] args ) throws Exception {
		XGraphics2D g = new XGraphics2D();
		g.setExtents ( 640, 480 );
		g.clear ( Color.BLACK );

		int count = 6;
		if ( args.length != 0 )
			count = Integer.parseInt ( args[0] );
		if ( count < 2 ) count = 2;
		count *= 2;
		
		int xpoints[] = new int [ count ];
		int ypoints[] = new int [ count ];
		
		g.setColor ( Color.RED );
		
		double da = Math.PI * 2.0 / count;
		int r;
		for ( int i = 0; i < count; i++ ) {
			r = ( i % 2 == 1 ) ? 60 : 100;
			xpoints[i] = 500 + (int)( r * Math.cos(i * da) );
			ypoints[i] = 100 - (int)( r * Math.sin(i * da) );
		}
		g.setColor ( Color.GREEN );
		g.drawString ( "欢迎来到 XGraphics2D 世界!", 10, 10 );
		g.drawPolygon ( xpoints, ypoints, count );
		
		for ( int i = 0; i < count; i++ ) {
			ypoints[i] += 200;
		}
		
		g.setColor ( Color.RED );
		g.setFillColor ( Color.YELLOW );
		g.fillPolygon ( xpoints, ypoints, count );
		
		g.getStroke().setOpacity ( 0.5 );
		g.drawRoundRect ( 10, 140, 80, 60, 10, 8 );
		g.drawOval ( 100, 140, 160, 160 );
		g.getFill().setOpacity ( 0.5 );
		g.fillRoundRect ( 10, 340, 80, 60, 10, 8 );
		g.fillOval ( 150, 240, 100, 80 );
		g.getStroke().setOpacity ( 1.0 );
		
		int startAngle = 320, arcAngle = 110;
		g.setColor ( Color.GREEN );
		g.setFillColor ( Color.MAGENTA );
		g.fillArc ( 100, 140, 160, 160, startAngle, arcAngle );
		
		FileOutputStream out = new FileOutputStream("Graphics2D.bmp");
		CXBmpEncoder encoder = new CXBmpEncoder();
		encoder.encode ( g.getWidth(), g.getHeight(), (int[])g.getImageData(), out );
		out.close();
	}
}
