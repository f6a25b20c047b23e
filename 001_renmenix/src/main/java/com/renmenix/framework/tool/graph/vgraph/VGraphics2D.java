/*
 * Builds a VML markup string in m_data. clear opens a v:group sized by m_width and m_height and
 * paints a background rect. Each draw or fill call then appends one element, built from
 * formatStyle geometry, formatAttribute link attributes, and stroke and fill children read from
 * the current m_stroke and m_fill state. Stroke, fill, font and attribute state are read when each
 * shape is appended, so setters must run before the shape they affect. getImageData closes the
 * group once through complete and returns the text, and main writes a sample page using every
 * shape.
 */
package com.renmenix.framework.tool.graph.vgraph;

import com.renmenix.framework.lang.CharArray;
import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.tool.graph.Shape;

import java.io.FileOutputStream;

public class VGraphics2D extends Graphics2D {

  /**
   * Holds the whole markup. clear empties and restarts it, every draw and fill method appends to
   * it, and getImageData turns it into a string.
   */
  protected CharArray m_data = new CharArray();

  /**
   * Becomes true once the closing group tag is written, so complete adds it only once; clear
   * resets it for the next picture.
   */
  protected boolean m_completed;

  /**
   * Only the first call after a clear appends the tag, so getImageData can be called repeatedly
   * without repeating it. Shapes drawn afterwards land after the closing tag until clear starts
   * over.
   */
  public void complete() {
    if ( !m_completed ) {
      m_data.appendln("</v:group>");
      m_completed = true;
    }
  }

  /**
   * The header is written here with whatever extents exist at construction. Callers that change
   * extents call clear again to resize the group, as main does after setExtents.
   */
  public VGraphics2D() {
    clear(Color.WHITE);
  }

  /**
   * Builds the inline CSS box shared by most shapes. For x=10, y=20, width=100, height=80 it
   * yields "cursor:hand;position:relative;left:10;top:20;width:100px;height:80px;", with only
   * width and height carrying a px unit.
   */
  protected String formatStyle(int x, int y, int width, int height) {
    StringBuffer style = new StringBuffer();
    style.append("cursor:hand;");
    style.append("position:relative;");

    style.append(new StringBuffer("left:").append(x).append(";").toString());
    style.append(new StringBuffer("top:").append(y).append(";").toString());
    style.append(new StringBuffer("width:").append(width).append("px;")
                .toString());
    style.append(new StringBuffer("height:").append(height).append("px;")
                .toString());

    return style.toString();
  }

  /**
   * Replaces the five markup characters with entities so values can sit inside single-quoted
   * attributes and textbox text; null passes through as null.
   */
  private static String escapeHtml(String s) {
    if ( s == null )
      return null;
    StringBuffer out = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch ( c ) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

  /**
   * Each of title, href, target and onclick is added, escaped, only when non-null. Every piece
   * starts with a space so the result can follow other attributes directly, and it is empty when
   * none are set.
   */
  protected String formatAttribute() {
    StringBuffer html = new StringBuffer();

    if ( m_attribute.getTitle() != null )
      html.append(new StringBuffer(" title='").append(escapeHtml(m_attribute.getTitle()))
                                              .append("'").toString());
    if ( m_attribute.getHRef() != null )
      html.append(new StringBuffer(" href='").append(escapeHtml(m_attribute.getHRef()))
                                             .append("'").toString());
    if ( m_attribute.getTarget() != null )
      html.append(new StringBuffer(" target='").append(escapeHtml(m_attribute.getTarget()))
                                               .append("'").toString());

    if ( m_attribute.getOnClick() != null )
      html.append(new StringBuffer(" onclick='").append(escapeHtml(m_attribute.getOnClick()))
                                                .append("'").toString());

    return html.toString();
  }

  protected boolean stroked() {
    return m_stroke.stroked();
  }

  /**
   * Always writes color, weight and dashstyle from m_stroke, then adds optional attributes, and
   * closes the child element at once. The fill methods append it even when the shape's stroked
   * attribute is false.
   */
  protected String formatStroke() {
    StringBuffer html = new StringBuffer();

    html.append("<v:stroke");

    html.append(new StringBuffer(" color='").append(m_stroke.getColor().toHtml())
                                            .append("'").toString());
    html.append(new StringBuffer(" weight='").append(m_stroke.getWidth())
                                             .append("'").toString());
    html.append(new StringBuffer(" dashstyle='").append(m_stroke.getStyleName())
                                                .append("'").toString());
    // A style code of zero means no arrow, and the attribute is omitted; the same holds for the
    // end arrow below.
    if ( m_stroke.getStartArrowStyle() != 0 )
      html.append(new StringBuffer(" startarrow='").append(
          m_stroke.getStartArrowStyleName()).append("'").toString());

    if ( m_stroke.getEndArrowStyle() != 0 )
      html.append(new StringBuffer(" endarrow='").append(
          m_stroke.getEndArrowStyleName()).append("'").toString());

    // Opacity appears only below 1.0, so a fully opaque stroke carries no opacity attribute;
    // formatFill follows the same rule.
    if ( m_stroke.getOpacity() < 1.0 )
      html.append(new StringBuffer(" opacity='").append(m_stroke.getOpacity()).append("'").toString());

    html.append(">");
    html.append("</v:stroke>");

    return html.toString();
  }

  protected boolean filled() {
    return m_fill.filled();
  }

  /**
   * Writes the fill colour and type from m_fill as a self-closed child element for the fill
   * methods and drawString.
   */
  protected String formatFill() {
    StringBuffer html = new StringBuffer();

    html.append("<v:fill");
    html.append(new StringBuffer(" color='").append(m_fill.getColor().toHtml())
                                            .append("'").toString());
    html.append(new StringBuffer(" type='").append(m_fill.getStyleName())
                                           .append("'").toString());

    if ( m_fill.getOpacity() < 1.0 )
      html.append(new StringBuffer(" opacity='").append(m_fill.getOpacity()).append("'").toString());

    html.append(">");
    html.append("</v:fill>");

    return html.toString();
  }

  /**
   * Discards everything drawn so far and restarts the buffer. The group's width, height and
   * coordsize all come from m_width and m_height, so one coordinate unit is one pixel.
   */
  public void clear(Color color) {
    m_data.clear();

    m_data.append("<v:group id='vgraphics2d' style='position:relative;");
    m_data.append(new StringBuffer("width:").append(m_width).append("px;")
          .toString());
    m_data.append(new StringBuffer("height:").append(m_height).append("px;")
          .toString());
    m_data.append("' ");
    m_data.append(new StringBuffer("coordsize ='")
          .append(m_width).append(',').append(m_height).append("'").toString());
    m_data.appendln(">");

    // This changes the shared fill state. Later fill calls use the background colour until
    // setFillColor is called again, and the rect below reads the colour back from m_fill.
    setFillColor(color);
    m_data.append("<v:rect");
    m_data.append(" style='");
    m_data.append("position:relative;");
    m_data.append("left:0;");
    m_data.append("top:0;");
    m_data.append(new StringBuffer("width:").append(m_width).append(";").
                  toString());
    m_data.append(new StringBuffer("height:").append(m_height).append(";").
                  toString());
    m_data.append("'");
    m_data.append(" stroked='false'");
    m_data.append(" filled='true'");
    m_data.append(new StringBuffer(" fillcolor='")
                  .append(m_fill.getColor().toHtml()).append("'").toString());
    m_data.append(">");
    m_data.appendln("</v:rect>");

    // Reopens the group so that complete will close it again.
    m_completed = false;
  }

  /**
   * A new VFontMetrics is created per call, bound to m_font. A font size change, such as main's
   * setSize(32.0), therefore affects the next measurement.
   */
  public FontMetrics getFontMetrics() {
    return new VFontMetrics(m_font);
  }

  public void draw(Shape shape) {

  }

  /**
   * VML takes an end angle rather than a sweep, so startAngle 0 with arcAngle 90 becomes
   * endangle='90'.
   */
  public void drawArc(int x, int y, int width, int height, int startAngle,
                      int arcAngle) {
    m_data.append("<v:arc");
    m_data.append(new StringBuffer(" style='").append(formatStyle(x, y, width,
                                                               height)).append(
        "'").toString());
    m_data.append(new StringBuffer(" startangle='").append(startAngle).
                  append("'").toString());
    m_data.append(new StringBuffer(" endangle='").append(startAngle +
        arcAngle).append("'").toString());

    m_data.append(" filled='false'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatStroke());
    m_data.append("</v:arc>\n");
  }

  /**
   * The endpoints go into from and to rather than formatStyle, so the line has no layout box.
   */
  public void drawLine(int x1, int y1, int x2, int y2) {
    m_data.append("<v:line");
    m_data.append(" style='cursor:hand;position:relative'");
    m_data.append(new StringBuffer(" from='").append(x1).append(',').append(y1).
                  append("'").toString());
    m_data.append(new StringBuffer(" to='").append(x2).append(',').append(y2).
                  append("'").toString());
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatStroke());
    m_data.appendln("</v:line>");
  }

  /**
   * Reads xPoints[0] and xPoints[nPoints-1], so nPoints must be at least 1; zero throws
   * ArrayIndexOutOfBoundsException.
   */
  public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
    m_data.append("<v:polyline");
    m_data.append(" style='cursor:hand;position:relative'");
    m_data.append(" points='");

    for (int i = 0; i < nPoints; i++) {
      m_data.append(String.valueOf(xPoints[i]));
      m_data.append(',');
      m_data.append(String.valueOf(yPoints[i]));
      m_data.append(' ');
    }
    // Closes the ring when the last point differs from the first. For the points 480,200 through
    // 580,210, the pair 480,200 is appended again.
    if ( xPoints[0] != xPoints[nPoints-1] ||
         yPoints[0] != yPoints[nPoints-1] ) {
      m_data.append(String.valueOf(xPoints[0]));
      m_data.append(',');
      m_data.append(String.valueOf(yPoints[0]));
      m_data.append(' ');
    }
    m_data.append("'");
    m_data.append(" filled='false'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatStroke());
    m_data.appendln("</v:polyline>");
  }

  /**
   * Same point list as drawPolygon, but the first point is never repeated, so the outline stays
   * open.
   */
  public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
    m_data.append("<v:polyline");
    m_data.append(" style='cursor:hand;position:relative'");
    m_data.append(" points='");

    for (int i = 0; i < nPoints; i++) {
      m_data.append(String.valueOf(xPoints[i]));
      m_data.append(',');
      m_data.append(String.valueOf(yPoints[i]));
      m_data.append(' ');
    }
    m_data.append("'");
    m_data.append(" filled='false'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatStroke());
    m_data.appendln("</v:polyline>");
  }

  public void drawRect(int x, int y, int width, int height) {
    m_data.append("<v:rect");
    m_data.append(new StringBuffer(" style='").append(formatStyle(
      x, y, width, height)).append("'").toString());
    m_data.append(" filled='false'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatStroke());
    m_data.appendln("</v:rect>");
  }

  public void drawRoundRect(int x, int y, int width, int height, int arcWidth,
                            int arcHeight) {
    m_data.append("<v:roundrect");
    m_data.append(new StringBuffer(" style='").append(formatStyle(
      x, y, width, height)).append("'").toString());
    m_data.append(" filled='false'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatStroke());
    m_data.appendln("</v:roundrect>");
  }

  public void drawOval(int x, int y, int width, int height) {
    m_data.append("<v:oval");
    m_data.append(new StringBuffer(" style='").append(formatStyle(
      x, y, width, height)).append("'").toString());
    m_data.append(" filled='false'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatStroke());
    m_data.append("</v:oval>\n");
  }

  /**
   * Builds a pie slice as a custom path in coordinates local to the box at x,y. The ellipse centre
   * is (width/2, height/2), and angles are measured with y growing downward, since sin is added to
   * y0.
   */
  public void fillArc(int x, int y, int width, int height, int startAngle,
                      int arcAngle) {
    int endAngle = startAngle + arcAngle;
    // Integer halves truncate, and the casts below truncate toward zero. For fillArc(0, 100, 100,
    // 80, 0, 90): a=50, b=40, the start point is (100,40), and the end point is (50,80), because
    // 50*cos(90°) is a tiny positive value that truncates to 0.
    int a = width / 2;
    int b = height / 2;
    int x0 = a;
    int y0 = b;
    int x1 = x0 + (int) (a * Math.cos(Math.toRadians(startAngle)));
    int y1 = y0 + (int) (b * Math.sin(Math.toRadians(startAngle)));
    int x2 = x0 + (int) (a * Math.cos(Math.toRadians(endAngle)));
    int y2 = y0 + (int) (b * Math.sin(Math.toRadians(endAngle)));

    m_data.append("<v:shape");
    m_data.append(new StringBuffer(" style='").append(formatStyle(x, y, width,
                                                               height)).append(
        "'").toString());
    // coordsize equals the box size, so the path units above map one to one onto pixels inside the
    // box.
    m_data.append(" coordorigin='0 0'");
    m_data.append(new StringBuffer(" coordsize='").append(width).append(" ").
                  append(height).append("'").toString());
    // Only the attribute follows the stroke state; the stroke child element is appended either
    // way.
    m_data.append(new StringBuffer(" stroked='").append(stroked()).append("'").
                  toString());
    m_data.append(" filled='true'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatFill());
    m_data.append(formatStroke());

    // pie slice: centre, line to end point, arc back to start point, close
    m_data.append("<v:path");
    m_data.append(" v='");
    // With the example above, the path reads "m 50,40 l 50,80 at 0,0,100,80,50,80,100,40 l 50,40 x
    // e". The arc is bounded by the whole box, from 0,0 to width,height.
    m_data.append(new StringBuffer(" m ").append(x0).append(",").append(y0).
                  toString());
    m_data.append(new StringBuffer(" l ").append(x2).append(",").append(y2).
                  toString());
    m_data.append(new StringBuffer(" at ").append(0).append(",").
                  append(0).
                  append(",").append(width).append(",").append(height).
                  append(",").
                  append(x2).append(",").append(y2).append(",").append(
                      x1).
                  append(",").
                  append(y1).toString());
    m_data.append(new StringBuffer(" l ").append(x0).append(",").append(y0).
                  toString());
    m_data.append(" x e");
    m_data.append("'");
    m_data.append(">");
    m_data.append("</v:path>");
    m_data.append("</v:shape>\n");
  }

  /**
   * Emitted as a polyline closed by repeating the first point, like drawPolygon, and with the same
   * need for nPoints of at least 1.
   */
  public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
    m_data.append("<v:polyline");
    m_data.append(" style='cursor:hand;position:relative'");
    m_data.append(" points='");

    for (int i = 0; i < nPoints; i++) {
      m_data.append(String.valueOf(xPoints[i]));
      m_data.append(',');
      m_data.append(String.valueOf(yPoints[i]));
      m_data.append(' ');
    }
    if ( xPoints[0] != xPoints[nPoints-1] ||
         yPoints[0] != yPoints[nPoints-1] ) {
      m_data.append(String.valueOf(xPoints[0]));
      m_data.append(',');
      m_data.append(String.valueOf(yPoints[0]));
      m_data.append(' ');
    }
    m_data.append("'");
    m_data.append(new StringBuffer(" stroked='").append(stroked()).append("'").
                  toString());
    m_data.append(" filled='true'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatFill());
    m_data.append(formatStroke());
    m_data.appendln("</v:polyline>");
  }

  /**
   * Fills the open point list as given, without adding a closing point.
   */
  public void fillPolyline(int[] xPoints, int[] yPoints, int nPoints) {
    m_data.append("<v:polyline");
    m_data.append(" style='cursor:hand;position:relative'");
    m_data.append(" points='");

    for (int i = 0; i < nPoints; i++) {
      m_data.append(String.valueOf(xPoints[i]));
      m_data.append(',');
      m_data.append(String.valueOf(yPoints[i]));
      m_data.append(' ');
    }
    m_data.append("'");
    m_data.append(new StringBuffer(" stroked='").append(stroked()).append("'").
                  toString());
    m_data.append(" filled='true'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatFill());
    m_data.append(formatStroke());
    m_data.appendln("</v:polyline>");
  }

  /**
   * Draws the filled box. The stroked attribute follows m_stroke, and both fill and stroke
   * children are added.
   */
  public void fillRect(int x, int y, int width, int height) {
    m_data.append("<v:rect");
    m_data.append(new StringBuffer(" style='").append(formatStyle(x, y, width,
                                                               height)).append(
        "'").toString());
    m_data.append(new StringBuffer(" stroked='").append(stroked()).append("'").
                  toString());
    m_data.append(" filled='true'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatFill());
    m_data.append(formatStroke());
    m_data.appendln("</v:rect>");
  }

  public void fillRoundRect(int x, int y, int width, int height, int arcWidth,
                            int arcHeight) {
    m_data.append("<v:roundrect");
    m_data.append(new StringBuffer(" style='").append(formatStyle(x, y, width,
                                                               height)).append(
        "'").toString());
    m_data.append(new StringBuffer(" stroked='").append(stroked()).append("'").
                  toString());
    m_data.append(" filled='true'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatFill());
    m_data.append(formatStroke());
    m_data.appendln("</v:roundrect>");
  }

  public void fillOval(int x, int y, int width, int height) {
    m_data.append("<v:oval");
    m_data.append(new StringBuffer(" style='").append(formatStyle(x, y, width,
                                                               height)).append(
        "'").toString());
    m_data.append(new StringBuffer(" stroked='").append(stroked()).append("'").
                  toString());
    m_data.append(" filled='true'");
    m_data.append(formatAttribute());
    m_data.append(">");
    m_data.append(formatFill());
    m_data.append(formatStroke());
    m_data.append("</v:oval>\n");
  }

  public void fill(Shape shape) {

  }

  /**
   * Sizes a rect to the text using VFontMetrics. At font size 12, "VGraphics2D" (11 characters
   * below 256) gives width 66 and height 12. Wide characters double their share of the width.
   */
  public void drawString(String text, int x, int y) {
    FontMetrics fm = getFontMetrics();

    int width = fm.stringWidth(text);
    int height = fm.getHeight();

    m_data.append("<v:rect");
    m_data.append(new StringBuffer(" style='").append(formatStyle(x, y, width,
                                                               height)).append(
        "'").toString());
    m_data.append(new StringBuffer(" stroked='").append(stroked()).append("'").
                  toString());
    // Unlike the fill methods, the box is filled only when the fill state says so. A closed fill
    // leaves the text on a transparent box.
    m_data.append(new StringBuffer(" filled='").append(filled()).append("'").
                  toString());
    m_data.append(formatAttribute());
    m_data.append(">");

    m_data.append(formatFill());
    m_data.append(formatStroke());

    m_data.append("<v:textbox");
    m_data.append(" inset='2,2,2,2'");
    // The text colour comes from the stroke colour, not the fill, and m_font.toHtml supplies the
    // font CSS ahead of it.
    m_data.append(new StringBuffer(" style='").append(m_font.toHtml()).append(
        "color:").append(m_stroke.getColor().toHtml()).append(";'").toString());
    m_data.append(">");
    // The text is escaped so markup characters in it appear literally.
    m_data.append(escapeHtml(text));
    m_data.append("</v:textbox>");
    m_data.appendln("</v:rect>");
  }

  /**
   * Closes the group before returning, so the string is complete markup. Repeated calls return the
   * same text as long as nothing is drawn in between.
   */
  public Object getImageData() {
    complete();
    return m_data.toString();
  }

  /**
   * Draws a sample of every shape type and writes it, wrapped in an HTML page, to VGraphics2D.html
   * in the working directory.
   */
  public static void main(String[] args) throws Exception {
    VGraphics2D g = new VGraphics2D();
    g.setExtents(600, 450);
    g.setColor(Color.BLUE);
    // clear must follow setExtents so the group and background take the 600 by 450 size. It also
    // sets the fill colour to blue until the next setFillColor.
    g.clear(Color.BLUE);

    g.setColor(Color.RED);
    g.setFillColor(Color.GREEN);
    g.setLineWidth(1);
    g.setLineStyle(1);
    g.drawArc(0, 0, 100, 80, 0, 90);
    g.fillArc(0, 100, 100, 80, 0, 90);
    g.fillArc(0, 200, 100, 80, 60, 120);

    g.setColor(Color.YELLOW);
    g.setFillColor(Color.CYAN);
    g.setLineWidth(1);
    g.setLineStyle(6);
    g.drawRect(120, 0, 100, 80);
    g.fillRect(120, 100, 100, 80);
    g.drawRoundRect(120, 200, 100, 80, 10, 10);
    g.fillRoundRect(120, 300, 100, 80, 10, 10);

    g.setColor(Color.PINK);
    g.setFillColor(Color.GRAY);
    g.setLineWidth(3);
    g.setLineStyle(9);
    g.drawLine(240, 0, 340, 80);
    g.setLineStyle(1);
    // Arrow styles persist in the shared stroke, so they are switched off after this line to keep
    // them from later shapes.
    g.getStroke().setStartArrowStyle(3);
    g.getStroke().setEndArrowStyle(2);
    g.drawLine(240, 200, 340, 120);
    g.getStroke().noStartArrow();
    g.getStroke().noEndArrow();

    g.setColor(Color.MAGENTA);
    g.setFillColor(Color.DARK_GRAY);
    g.setLineWidth(1);
    g.setLineStyle(1);
    g.drawOval(360, 0, 100, 80);
    g.fillOval(360, 100, 100, 80);

    g.drawPolyline(new int[] {
                   480, 520, 550, 580}, new int[] {0, 80, 50, 10}, 4);
    g.fillPolyline(new int[] {
                   480, 520, 550, 580}, new int[] {100, 180, 150, 110}, 4);
    g.drawPolygon(new int[] {
                  480, 520, 550, 580}, new int[] {200, 280, 250, 210}, 4);
    g.fillPolygon(new int[] {
                  480, 520, 550, 580}, new int[] {300, 380, 350, 310}, 4);

    g.drawString("VGraphics2D", 400, 300);
    // The size change takes effect in the next drawString because getFontMetrics builds fresh
    // metrics from m_font. The CJK label then measures 4 * 32 = 128 wide.
    g.getFont().setSize(32.0);
    g.getStroke().close();
    g.getFill().close();
    g.drawString("超级图形", 200, 300);

    String data = (String) g.getImageData();

    CharArray html = new CharArray();
    html.appendln("<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.0 Transitional//EN'>");
    // The page declares the v namespace and binds the VML behaviour to every v: element, so the
    // group and shapes render as graphics rather than unknown tags.
    html.appendln("<html xmlns:v='urn:schemas-microsoft-com:vml'>");
    html.appendln("<head><title>VGraphics2D</title></head>");

    html.appendln("<style>");
    html.appendln("v\\:* { BEHAVIOR: url(#default#VML) }");
    html.appendln("</style>");

    html.appendln("<body>");
    html.appendln("<div>");
    html.append(data);
    html.appendln("</div>");
    html.appendln("</body>");
    html.appendln("</html>");

    String file = "VGraphics2D.html";

    FileOutputStream out = new FileOutputStream(file);
    // getBytes uses the platform default charset, which decides how the CJK label is encoded in
    // the file.
    out.write(html.toString().getBytes());
    out.close();
  }
}
