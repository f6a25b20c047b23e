/*
 * Renders a table of float values, indexed by row and series, as a line chart, one of three
 * column-chart styles, or a grid of pies, and encodes the picture into a single image frame.
 * Callers set the series with setColumnCount and setColumn, the categories with setRowCount and
 * setRow, then supply values with setValue. The value matrix is created at the first setValue,
 * sized from the counts in force at that moment. output creates an RGB image and draw paints the
 * background, then hands off to drawPieChart or draw0To3 before the encoder writes the image.
 * draw0To3 computes the plot rectangle, ruler scale and group width into fields, and the per-type
 * drawing methods read those fields afterwards.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.struct.Size;
import com.renmenix.framework.tool.image.encoder.GifEncoder;
import com.renmenix.framework.tool.image.encoder.ImageEncoder;
import com.renmenix.framework.tool.image.encoder.JpegEncoder;
import com.renmenix.framework.util.StringUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 绘图组件，提供如下5种图形的输出：<BR>
 * 
 * 1、 JChart.CHART_TYPE_LINE 折线图，坐标为直角坐标( X: Left-Right，Y：Top-Bottom ) ; <BR>
 * 2、 JChart.CHART_TYPE_COLUMN2D 柱状图，坐标为直角坐标( X: Left-Right，Y：Top-Bottom ) ; <BR>
 * 3、 JChart.CHART_TYPE_COLUMN3D 立体柱状图，坐标为直角坐标( X: Left-Right，Y：Top-Bottom );
 * <BR>
 * 4、 JChart.CHART_TYPE_COLUMN3D2 另一种立体柱状图，坐标为直角坐标( X: Left-Right，Y：Top-Bottom
 * ) ; <BR>
 * 5、 JChart.CHART_TYPE_PIE 饼图 , 坐标为圆坐标( X: EW 0-360 Degree， Y：NS 0-R )；<BR>
 * 
 * 输出图像格式包括： 1、JPEG 2、GIF <BR>
 * 数据点的值为 ERRFLAG = -65535 时表示该点数据是错误点。<BR>
 * 
 * 出图前需指定宽高、系列的个数及名称（ColumnCount、ColumnName、ColumnColor）、
 * 数据点的描述（RowCount、RowName）以及各数据点的值。<BR>
 * 饼图模式下，各饼图的排列由 splitArea 计算。
 */
public class JChart {
  /**
   * m_Left, m_Top, m_Right and m_Bottom bound the plot area in image pixels; the constructor seeds
   * them, and draw0To3 and drawPieChart overwrite them while drawing.
   */
  private int m_Left;

  private int m_Top;

  private int m_Right;

  private int m_Bottom;

  // Description of Chart
  private int m_nWidth;

  private int m_nHeight;

  private Color m_crBackColor;

  private Color m_crWallColor;

  public static final int CHART_TYPE_LINE = 0;

  public static final int CHART_TYPE_COLUMN2D = 1;

  public static final int CHART_TYPE_COLUMN3D = 2;

  public static final int CHART_TYPE_COLUMN3D2 = 3;

  public static final int CHART_TYPE_PIE = 4;

  /**
   * Chooses the drawing path in draw and draw0To3, which test both the named constants and the raw
   * values 0 to 4.
   */
  private int m_nChartType;

  private boolean m_bShowValue;

  /**
   * Upper end of the Y axis. draw0To3 rescales it in place together with m_nRulerStep, so a second
   * draw starts from the rescaled value.
   */
  private int m_nTopValue; // Top Value

  /**
   * m_nTopValue / m_nRulerStep gives the number of ruler intervals. That count must be at least 1,
   * or draw0To3 divides by zero.
   */
  private int m_nRulerStep; // Unit

  /**
   * Pixel height of one ruler interval, set by draw0To3 and used by getYPos to convert values to
   * pixels.
   */
  private int m_YStep;

  private int nRulerCount;

  // Column
  private int m_nColumnCount;

  private String m_szColumnNames[];

  private Color m_crColumnColors[];

  /**
   * Width reserved on the right for the legend box, computed by calculateLegendWidth from the
   * widest series name.
   */
  private int m_LegendWidth;

  // Row
  private int m_nRowCount;

  private String m_szRowNames[];

  private String m_sDataFormat;

  /**
   * Largest value passed to setValue. It starts at 0, so negative values, ERRFLAG included, never
   * raise it; draw0To3 uses it to stretch the axis.
   */
  private float m_fMaxY;

  /**
   * Values stored row by row: series c of row r sits at index c + r * m_nColumnCount, so with 3
   * series, series 2 of row 1 is index 5.
   */
  private float m_Y[];

  /**
   * Pixel width of one row's group along X. draw0To3 sets it, and the 3D methods and
   * drawDescription change it temporarily and put it back.
   */
  private int m_GroupWidth;

  /**
   * Diagonal offset in pixels for the 3D wall and columns, applied as +x and -y.
   */
  private int m_nDepth3D;

  /**
   * 非法数据点标志，统一使用这个值
   */
  public static final int ERRFLAG = -65535; // There is no data

  /**
   * 图片编码之：GIF
   */
  public static final int IMAGE_TYPE_GIF = 0;
  
  /**
   * 图片编码之：JPEG
   */
  public static final int IMAGE_TYPE_JPEG = 1;
  
  /**
   * Getting the Width of the image
   * 
   * @return Width of the image
   */
  public int getWidth() {
    return m_nWidth;
  }

  /**
   * Setting the Width of the image
   * 
   * @param nWidth
   */
  public void setWidth(int nWidth) {
    m_nWidth = nWidth;
  }

  public int getHeight() {
    return m_nHeight;
  }

  public void setHeight(int nHeight) {
    m_nHeight = nHeight;
  }

  public Color getBackColor() {
    return m_crBackColor;
  }

  public void setBackColor(Color colBackColor) {
    m_crBackColor = colBackColor;
  }

  public Color getWallColor() {
    return m_crWallColor;
  }

  public void setWallColor(Color colWallColor) {
    m_crWallColor = colWallColor;
  }

  public int getChartType() {
    return m_nChartType;
  }

  public void setChartType(int nChartType) {
    m_nChartType = nChartType;
  }

  public boolean getShowValue() {
    return m_bShowValue;
  }

  public void setShowValue(boolean blnShowValue) {
    m_bShowValue = blnShowValue;
  }

  public int getTopValue() {
    return m_nTopValue;
  }

  /**
   * 设置纵坐标上限值
   * 
   * @param nTopValue
   *                上限值
   */
  public void setTopValue(int nTopValue) {
    m_nTopValue = nTopValue;
  }

  /**
   * 获取纵坐标标尺步长 纵坐标上限值/步长 决定纵坐标点标尺数，并自动加入"0"值坐标点
   * 
   * @return 纵坐标标尺步长
   */
  public int getRulerStep() {
    return m_nRulerStep;
  }

  /**
   * 设置纵坐标标尺步长 纵坐标上限值/步长 决定纵坐标点标尺数，并自动加入"0"值坐标点
   * 
   * @param nRulerStep
   *                纵坐标标尺步长
   */
  public void setRulerStep(int nRulerStep) {
    this.m_nRulerStep = nRulerStep;
  }

  public int getColumnCount() {
    return m_nColumnCount;
  }

  /**
   * Allocates fresh name and colour arrays, which drops earlier setColumn calls; m_Y is not
   * resized here.
   */
  public void setColumnCount(int nColumnCount) {
    this.m_nColumnCount = nColumnCount;
    m_szColumnNames = new String[m_nColumnCount];
    m_crColumnColors = new Color[m_nColumnCount];
  }

  public void setColumn(int nIndex, String szName, Color crColor) {
    // Indexes at or past the count are ignored; a negative index throws
    // ArrayIndexOutOfBoundsException.
    if (nIndex >= m_nColumnCount) {
      return;
    } else {
      m_szColumnNames[nIndex] = szName;
      m_crColumnColors[nIndex] = crColor;
    }
  }

  public int getRowCount() {
    return m_nRowCount;
  }

  /**
   * Allocates a fresh row-name array, which drops earlier setRow calls; m_Y is not resized here.
   */
  public void setRowCount(int nRowCount) {
    this.m_nRowCount = nRowCount;
    m_szRowNames = new String[m_nRowCount];
  }

  public void setRow(int nIndex, String szName) {
    if (nIndex >= m_nRowCount) {
      return;
    } else {
      m_szRowNames[nIndex] = szName;
    }
  }

  public String getDataFormat() {
    return m_sDataFormat;
  }

  /**
   * 标值的 DecimalFormat 格式，Ex:sDataFormat = 0 // 整数形式 0.00 // 保留2位小数
   * 
   * @param sDataFormat
   */
  public void setDataFormat(String sDataFormat) {
    this.m_sDataFormat = sDataFormat;
  }

  /**
   * Constuct the Value Metrix
   */
  private void initValueMetrix() {
    // Sized from the counts current at the first setValue, so counts must be set before any value;
    // later count changes leave this array as it is.
    m_Y = new float[m_nRowCount * m_nColumnCount];
    for (int i = 0; i < m_Y.length; ++i)
      m_Y[i] = 0;

    m_fMaxY = 0;
  }

  /**
   * 设置数据点的值
   * 
   * @param nCol
   *                列序号：在组件实例化后指定的柱状线的个数的序号（以0开始）
   * @param nRow
   *                行序号：在组件实例化后指定的每根柱状线的数据描述字串个数的序号（以0开始）
   * @param fValue
   *                值
   */
  public void setValue(int nCol, int nRow, float fValue) {
    // The matrix is created lazily, so drawing with rows present but no setValue call reads a null
    // m_Y.
    if (m_Y == null) {
      initValueMetrix();
    }

    int index;
    index = nCol + nRow * m_nColumnCount;
    // Indexes past the end are dropped silently instead of throwing.
    if (index >= m_Y.length) {
      return;
    }

    m_Y[index] = fValue;
    if (fValue > m_fMaxY) {
      m_fMaxY = fValue;
    }
  }

  public int getDepth3D() {
    return m_nDepth3D;
  }

  /**
   * 设置立体柱状图的立体深度(左下-右上)
   * 
   * @param nDepth3D
   *                立体深度(左下-右上)
   */
  public void setDepth3D(int nDepth3D) {
    this.m_nDepth3D = nDepth3D;
  }

  /**
   * Draws one box. The front face is width wide and top pixels tall, standing on y. The top and
   * right faces are shifted up and right by depth. The front uses the brighter shade, the top the
   * plain colour and the side the darker shade, each outlined in black. With x=100, y=400,
   * depth=10, width=20 and top=50, the front spans 100–120 by 350–400 and the back edge reaches
   * 130 at y=340.
   */
  protected void drawCol(Graphics g, int x, int y, int depth, int width,
      int top, Color color) {
    int px[] = new int[4];
    int py[] = new int[4];
    int index = 0;

    int Left, Right, Top, Bottom;

    Left = x;
    Top = y - depth - top;
    Right = x + width + depth;
    Bottom = y;

    index = 0;
    px[index] = Left;
    py[index] = Bottom;
    index++;
    px[index] = Left;
    py[index] = Top + depth;
    index++;
    px[index] = Right - depth;
    py[index] = Top + depth;
    index++;
    px[index] = Right - depth;
    py[index] = Bottom;
    index++;
    g.setColor(color);
    Color crUp = g.getColor();
    Color crLight = crUp.brighter();
    Color crDark = crUp.darker();
    g.setColor(crLight);
    g.fillPolygon(px, py, index);
    g.setColor(Color.black);
    g.drawPolygon(px, py, index);

    index = 0;
    px[index] = Left;
    py[index] = Top + depth;
    index++;
    px[index] = Left + depth;
    py[index] = Top;
    index++;
    px[index] = Right;
    py[index] = Top;
    index++;
    px[index] = Right - depth;
    py[index] = Top + depth;
    index++;
    g.setColor(color);
    g.fillPolygon(px, py, index);
    g.setColor(Color.black);
    g.drawPolygon(px, py, index);

    index = 0;
    px[index] = Right - depth;
    py[index] = Bottom;
    index++;
    px[index] = Right - depth;
    py[index] = Top + depth;
    index++;
    px[index] = Right;
    py[index] = Top;
    index++;
    px[index] = Right;
    py[index] = Bottom - depth;
    index++;
    g.setColor(crDark);
    g.fillPolygon(px, py, index);
    g.setColor(Color.black);
    g.drawPolygon(px, py, index);
  }

  protected void drawColumnChart(Graphics g) {
    int x, y, index;
    FontMetrics fontMetrics = g.getFontMetrics();

    int i, j, ColWidth, ColSpan, ColSpan1;

    // ColWidth here is only a first estimate, used to size ColSpan, the gap left on each side of a
    // row's group.
    ColWidth = (m_Right - m_Left) / (m_nRowCount * m_nColumnCount);
    ColSpan = (m_nColumnCount - 1) * ColWidth / (m_nColumnCount * 2);
    ColSpan1 = m_GroupWidth;
    // With a single series ColSpan would be 0, so a quarter of the group is used as the margin on
    // each side instead.
    if (m_nColumnCount == 1) {
      ColSpan = ColSpan1 / 4;
    }
    // With a group width of 100, 3 series and a first estimate of 33, ColSpan = 2*33/6 = 11 and
    // each bar gets (100-22)/3 = 26 pixels.
    ColWidth = (ColSpan1 - ColSpan - ColSpan) / m_nColumnCount;
    for (i = 0; i < m_nRowCount; i++) {
      x = m_Left + i * ColSpan1 + ColSpan;
      for (j = 0; j < m_nColumnCount; j++) {
        index = i * m_nColumnCount + j;

        if (m_Y[index] != ERRFLAG) {
          y = getYPos(m_Y[index]);

          g.setColor(m_crColumnColors[j]);
          // Starting one pixel in and shrinking by two leaves a 2-pixel gap between neighbouring
          // bars.
          g.fill3DRect(x + 1, y, ColWidth - 2, m_Bottom - y, true);

          if (m_bShowValue) {
            String sValue = new DecimalFormat(m_sDataFormat).format(m_Y[index]);
            // Centres the label over the bar; >> 1 halves the spare width. The baseline sits one
            // descent above the bar top.
            int nx = x + ((ColWidth - fontMetrics.stringWidth(sValue)) >> 1);
            int ny = y - fontMetrics.getDescent();
            g.setColor(m_crColumnColors[j].darker());
            g.drawString(sValue, nx, ny);
          }
        }

        x = x + ColWidth;
      }
    }
  }

  protected void drawColumnChart3D(Graphics g) {
    int x, y, index;
    FontMetrics fontMetrics = g.getFontMetrics();

    int i, j, ColWidth, ColSpan, ColSpan1, DanY, yLeft;

    // The depth is taken off the usable width first, so the back faces of the last group stay
    // inside m_Right.
    ColWidth = (m_Right - m_Left - m_nDepth3D) / (m_nRowCount * m_nColumnCount);
    ColSpan = (m_nColumnCount - 1) * ColWidth / (m_nColumnCount * 2);
    // keep the caller's group width, it is restored at the end
    int savedGroupWidth = m_GroupWidth;
    if (m_nRowCount == 0) {
      m_GroupWidth = m_Right - m_Left - m_nDepth3D - 1;
    } else {
      m_GroupWidth = ((m_Right - m_Left - m_nDepth3D)) / m_nRowCount - 1;
    }

    ColSpan1 = m_GroupWidth;
    if (m_nColumnCount == 1) {
      ColSpan = ColSpan1 / 4;
    }
    m_GroupWidth = ((m_Right - m_Left)) / m_nRowCount - 1;

    ColWidth = (ColSpan1 - ColSpan - ColSpan) / m_nColumnCount;
    for (i = 0; i < m_nRowCount; i++) {
      x = m_Left + i * ColSpan1 + ColSpan;
      for (j = 0; j < m_nColumnCount; j++) {
        index = i * m_nColumnCount + j;

        if (m_Y[index] != ERRFLAG) {
          y = getYPos(m_Y[index]);
          g.setColor(m_crColumnColors[j]);

          // The depth of the box is drawn at 90% of the wall depth.
          DanY = m_nDepth3D * 90 / 100;

          // yLeft takes the bar's share of the depth away from the front-face height, scaling bars
          // into plot height minus depth, the same span the 3D rulers use. With plot height 400,
          // depth 50 and a bar 200 tall, yLeft is 25 and the front is 175 tall. That puts its top
          // on the ruler line drawn at m_Bottom - 35*5.
          yLeft = m_nDepth3D * (m_Bottom - y) / (m_Bottom - m_Top);

          drawCol(g, x + 1, m_Bottom, DanY, ColWidth, (m_Bottom - y) - yLeft,
              m_crColumnColors[j]);
        }

        x = x + ColWidth;

      }
    }
    m_GroupWidth = savedGroupWidth;
  }

  protected void drawColumnChart3D2(Graphics g) {
    int x, y, index;
    FontMetrics fontMetrics = g.getFontMetrics();

    int i, j, ColWidth, ColSpan, ColSpan1;

    ColWidth = (m_Right - m_Left - m_nDepth3D) / (m_nRowCount * m_nColumnCount);
    ColSpan = (m_nColumnCount - 1) * ColWidth / (m_nColumnCount * 2);
    // keep the caller's group width, it is restored at the end
    int savedGroupWidth = m_GroupWidth;
    if (m_nRowCount == 0) {
      m_GroupWidth = m_Right - m_Left - m_nDepth3D - 1;
    } else {
      m_GroupWidth = ((m_Right - m_Left - m_nDepth3D)) / m_nRowCount - 1;
    }

    ColSpan1 = m_GroupWidth;
    m_GroupWidth = ((m_Right - m_Left)) / m_nRowCount - 1;

    ColWidth = (ColSpan1 - ColSpan - ColSpan) / m_nColumnCount;

    for (i = 0; i < m_nRowCount; i++) {
      // Each group starts at its midpoint minus twice the side margin. No single-series margin
      // override is applied in this style.
      x = m_Left + i * ColSpan1 + ColSpan1 / 2 - ColSpan - ColSpan;
      // Series are painted from last to first. Higher indexes are shifted further up and right, so
      // series 0 ends up in front, overlapping the ones behind it.
      for (j = m_nColumnCount - 1; j >= 0; j--) {
        index = i * m_nColumnCount + j;

        if (m_Y[index] != ERRFLAG) {
          y = getYPos(m_Y[index]);
          g.setColor(m_crColumnColors[j]);

          // Each series gets a depth slice of m_nDepth3D / m_nColumnCount, offset j slices back,
          // and half the inner group width. The front height is scaled the same way as in
          // drawColumnChart3D.
          drawCol(g, x + 1 + j * (m_nDepth3D / m_nColumnCount), m_Bottom - j
              * (m_nDepth3D / m_nColumnCount), m_nDepth3D / m_nColumnCount,
              (ColSpan1 - ColSpan - ColSpan) / 2, (m_Bottom - y)
                  - m_nDepth3D * (m_Bottom - y) / (m_Bottom - m_Top),
              m_crColumnColors[j]);
        }
      }
    }
    m_GroupWidth = savedGroupWidth;
  }

  protected void drawDescription(Graphics g) {
    FontMetrics fontMetrics = g.getFontMetrics();
    int x, Centre, CentreWidth, i, FontHeight;

    FontHeight = fontMetrics.getHeight();
    // CentreWidth is recomputed below for every chart type from 0 to 3. Centre saves the caller's
    // group width for the restore at the end.
    CentreWidth = (m_nChartType & 0x01) * (m_GroupWidth >> 1);
    Centre = m_GroupWidth;
    // The 3D styles lay out groups on the plot width minus the depth, so their labels line up with
    // the narrower groups.
    if (m_nChartType == 2 || m_nChartType == 3) {
      if (m_nRowCount == 0) {
        m_GroupWidth = m_Right - m_Left - m_nDepth3D - 1;
      } else {
        m_GroupWidth = ((m_Right - m_Left - m_nDepth3D)) / m_nRowCount - 1;
      }
    }
    // For line charts the gridline runs through the group centre, where the points sit. For column
    // charts it is shifted half a group, to the boundary between groups.
    if (m_nChartType == CHART_TYPE_LINE) {
      CentreWidth = 0;
    } else {
      if (m_nChartType == 1 || m_nChartType == 2 || m_nChartType == 3) {
        CentreWidth = m_GroupWidth >> 1;
      }
    }
    // The label x starts at the centre of the first group, matching the line points and the bar
    // groups.
    x = m_Left + (m_GroupWidth >> 1);

    for (i = 0; i < m_nRowCount; i++) {
      String s = m_szRowNames[i];
      int nx = x - (fontMetrics.stringWidth(s) >> 1);
      int ny = m_Bottom + FontHeight;
      g.setColor(Color.black);
      g.drawString(s, nx, ny);
      g.setColor(Color.lightGray);

      // The 3D styles get no vertical gridlines; their wall already frames the groups.
      if (m_nChartType != 2 && m_nChartType != 3) {
        g.drawLine(x + CentreWidth, m_Top, x + CentreWidth, m_Bottom);
      }

      x += m_GroupWidth;
    }
    m_GroupWidth = Centre;
  }

  protected void drawLegend(Graphics g, int x, int y) {
    FontMetrics fontMetrics = g.getFontMetrics();
    int nWidth = 0;
    int nHeight = fontMetrics.getHeight();
    int nx = x + 4;
    int ny = y + 4;
    for (int i = 0; i < m_nColumnCount; ++i) {
      g.setColor(m_crColumnColors[i]);
      // Each swatch is a square one font-height high less 3 pixels. Entries are stacked one font
      // height plus 4 pixels apart.
      g.fill3DRect(nx + 1, ny + 1, nHeight - 3, nHeight - 3, true);
      g.setColor(Color.black);
      g.drawString(m_szColumnNames[i], nx + nHeight + 4, ny
          + fontMetrics.getAscent());
      if (fontMetrics.stringWidth(m_szColumnNames[i]) > nWidth) {
        nWidth = fontMetrics.stringWidth(m_szColumnNames[i]);
      }
      ny += nHeight + 4;
    }
    // The box is the widest name plus swatch and padding, which is 4 pixels less than
    // calculateLegendWidth reserves. Drawn at m_Right + 4, it ends flush with the reserved area.
    nWidth = nWidth + nHeight + 8 + 4;
    g.drawRect(x, y, nWidth, ny - y);
  }

  protected void drawLineChart(Graphics g) {
    FontMetrics fontMetrics = g.getFontMetrics();
    int i, j, k, x, x1, y1, x2 = 0, y2 = 0, ny;
    float y;
    String s;

    for (j = 0; j < m_nColumnCount; j++) {
      // Starting half a group left of m_Left and adding a group before each point puts point i at
      // m_Left + group/2 + i*group. With a group of 100, the points fall at m_Left+50, m_Left+150,
      // and so on.
      x1 = m_Left - (m_GroupWidth >> 1);
      y1 = 0;
      boolean bPrev = false;
      for (i = 0; i < m_nRowCount; i++) {
        k = i * m_nColumnCount + j;

        x1 += m_GroupWidth;

        y = m_Y[k];
        // ERRFLAG points are skipped, and no segment joins the points on either side of them.
        if (y == ERRFLAG) {
          bPrev = false;
          continue;
        }
        y1 = getYPos(y);

        g.setColor(m_crColumnColors[j]);
        g.fillOval(x1 - 2, y1 - 2, 5, 5);
        // A segment is drawn back to (x2, y2) only when the previous point was drawn.
        if (bPrev) {
          g.drawLine(x1, y1, x2, y2);
        }

        if (m_bShowValue) {
          s = new DecimalFormat(m_sDataFormat).format(m_Y[k]);
          x = x1 - (fontMetrics.stringWidth(s) >> 1);
          ny = y1 - fontMetrics.getDescent();
          g.setColor(m_crColumnColors[j].darker());
          g.drawString(s, x, ny);
        }
        x2 = x1;
        y2 = y1;
        bPrev = true;
      }
    }
  }

  protected int getYPos(float y) {
    // Converts a value to a pixel row. With step 30 and m_YStep 40, the value 150 maps to
    // 150/30*40 = 200 pixels above m_Bottom.
    int yPos = m_Bottom - Math.round(y / m_nRulerStep * m_YStep);

    return yPos;
  }

  protected void calculateLegendWidth(Graphics g) {
    int nWidth;
    FontMetrics fm = g.getFontMetrics();

    m_LegendWidth = 0;
    for (int i = 0; i < m_nColumnCount; ++i) {
      nWidth = fm.stringWidth(m_szColumnNames[i]);
      if (nWidth > m_LegendWidth) {
        m_LegendWidth = nWidth;
      }
    }
    // Adds the swatch width (font height) plus 8 pixels of padding on each side to the widest
    // name.
    m_LegendWidth += fm.getHeight() + 8 + 8;
  }

  /**
   * 绘制折线图及柱状图
   * 
   * @param g
   */
  public void draw0To3(Graphics g) {
    FontMetrics fontMetrics = g.getFontMetrics();
    // This group width is replaced further down once m_Left and m_Right are known.
    if (m_nColumnCount > 0) {
      m_GroupWidth = m_nWidth / m_nColumnCount;
    }

    // The left margin is sized from the unscaled top value's text width, plus 10 pixels.
    m_Left = 10 + fontMetrics.stringWidth(String.valueOf(m_nTopValue));
    calculateLegendWidth(g);
    m_Right = m_nWidth - m_LegendWidth;

    nRulerCount = m_nTopValue / m_nRulerStep;
    // Widens each ruler step by a whole factor so that m_fMaxY fits while the interval count stays
    // the same.
    if (nRulerCount > 0) {
      // With the default top 100 and step 10, a maximum of 250 gives round(2.5 + 0.5) = 3: the
      // step becomes 30 and the top 300. A maximum of 80 gives round(1.3) = 1, leaving the scale
      // unchanged.
      int nJH = (int) Math.round(m_fMaxY / m_nTopValue + 0.5);
      if (nJH == 0) {
        nJH = 1;
      }
      m_nRulerStep *= nJH;
      m_nTopValue = m_nRulerStep * nRulerCount;
    }
    // Integer division can leave a remainder, so m_Top is moved down to make the plot an exact
    // multiple of m_YStep. With 600x450, (418-18)/10 = 40 and m_Top stays 18.
    m_YStep = (m_Bottom - m_Top) / nRulerCount;
    m_Top = m_Bottom - m_YStep * nRulerCount;

    if (m_nRowCount == 0) {
      m_GroupWidth = m_Right - m_Left - 1;
    } else {
      m_GroupWidth = (m_Right - m_Left) / m_nRowCount - 1;
      // m_Right is snapped to a whole number of groups, so gridlines and the frame end on a group
      // boundary.
      m_Right = m_Left + m_GroupWidth * m_nRowCount;
    }
    if (m_nColumnCount > 0) {
      drawLegend(g, m_Right + 4, m_Top);
    }

    // Draw Wall
    int x[] = new int[4];
    int y[] = new int[4];
    // For the 3D styles, paints three faces: a left wall in the light shade, a floor in the dark
    // shade, and a back wall in the wall colour shifted by the depth.
    if (m_nChartType == 2 || m_nChartType == 3)
    {
      x[0] = m_Left;
      y[0] = m_Bottom;
      x[1] = m_Left;
      y[1] = m_Top + m_nDepth3D;
      x[2] = m_Left + m_nDepth3D;
      y[2] = m_Top;
      x[3] = m_Left + m_nDepth3D;
      y[3] = m_Bottom - m_nDepth3D;

      g.setColor(m_crWallColor);

      Color crUp = g.getColor();
      Color crLight = crUp.brighter();
      Color crDark = crUp.darker();

      g.setColor(crLight);
      g.fillPolygon(x, y, 4);
      g.setColor(Color.black);
      g.drawPolygon(x, y, 4);

      x[0] = m_Left;
      y[0] = m_Bottom;
      x[1] = m_Left + m_nDepth3D;
      y[1] = m_Bottom - m_nDepth3D;
      x[2] = m_Right;
      y[2] = m_Bottom - m_nDepth3D;
      x[3] = m_Right - m_nDepth3D;
      y[3] = m_Bottom;

      g.setColor(crDark);
      g.fillPolygon(x, y, 4);
      g.setColor(Color.black);
      g.drawPolygon(x, y, 4);

      x[0] = m_Left + m_nDepth3D;
      y[0] = m_Bottom - m_nDepth3D;
      x[1] = m_Left + m_nDepth3D;
      y[1] = m_Top;
      x[2] = m_Right;
      y[2] = m_Top;
      x[3] = m_Right;
      y[3] = m_Bottom - m_nDepth3D;

      g.setColor(m_crWallColor);
      g.fillPolygon(x, y, 4);
      g.setColor(Color.black);
      g.drawPolygon(x, y, 4);
    }

    int i, YY, j;
    String s;

    // Draw Y Value;
    g.setColor(Color.darkGray);
    Color crUp = g.getColor();
    Color crLight = crUp.brighter();
    Color crDark = crUp.darker();
    // Runs from 0 to nRulerCount inclusive, so the 0 label and the top label are both drawn; inner
    // lines skip the two ends, which the frame or the wall covers.
    for (i = 0; i <= nRulerCount; i++) {
      if (m_nChartType == 2 || m_nChartType == 3) {
        // The 3D rulers divide the plot height minus the depth. Their lines are drawn on the back
        // wall, joined by a slanted line on the left wall.
        YY = m_Bottom - (m_Bottom - m_Top - m_nDepth3D) / nRulerCount * i;
      } else {
        YY = m_Bottom - m_YStep * i;
      }

      if (i > 0 && i < nRulerCount) {
        if (m_nChartType != 2 && m_nChartType != 3) {
          g.setColor(crUp);
          g.drawLine(m_Left + 1, YY, m_Right - 1, YY);
        } else {
          g.setColor(crUp);
          g.drawLine(m_Left + 1 + m_nDepth3D, YY - m_nDepth3D, m_Right - 1,
              YY - m_nDepth3D);
          g.setColor(crLight);
          g.drawLine(m_Left + 1 + m_nDepth3D, YY - m_nDepth3D, m_Left + 1, YY);
        }
      }

      g.setColor(Color.black);
      // The labels use the rescaled step, so they read 0, 30, 60 … after the example rescale
      // above.
      s = String.valueOf(i * m_nRulerStep);
      j = m_Left - fontMetrics.stringWidth(s) - 3;

      // The 6-pixel offset roughly centres the label text on the ruler line.
      g.drawString(s, j, YY + 6);
    }
    // Row labels and gridlines are drawn before the data, so bars and lines paint over the
    // gridlines.
    if (m_nRowCount > 0) {
      g.setColor(Color.black);
      drawDescription(g);

      if (m_nChartType == 1) {
        drawColumnChart(g);
      } else if (m_nChartType == 2) {
        drawColumnChart3D(g);
      } else if (m_nChartType == 3) {
        drawColumnChart3D2(g);
      } else {
        drawLineChart(g);
      }
    }
    // Only the line and flat column charts get a closing frame; the 3D styles rely on their wall.
    if (m_nChartType == 0 || m_nChartType == 1) {
      g.setColor(Color.black);
      g.drawRect(m_Left, m_Top, m_Right - m_Left, m_Bottom - m_Top);
    }
  }
  
  protected void drawText(Graphics g, int cx, int cy, String s) {
    FontMetrics fm = g.getFontMetrics();

    int w = fm.stringWidth(s);
    int h = fm.getHeight();

    // Puts the centre of the text box at (cx, cy); the baseline is the box top plus the ascent.
    int x = cx - w / 2;
    int y = cy - h / 2 + fm.getAscent();

    g.setColor(Color.BLACK);
    g.drawString(s, x, y);
  }

  public void drawPieChart(Graphics g) {
    FontMetrics fm = g.getFontMetrics();

    // The pie layout uses fixed 10-pixel margins and ignores the margins the constructor set.
    calculateLegendWidth(g);
    m_Left = 10;
    m_Top = 10;
    m_Right = m_nWidth - m_LegendWidth;
    m_Bottom = m_nHeight - 10;
    
    // Draw Legend
    if (m_nColumnCount > 0) {
      drawLegend(g, m_Right, m_Top);
    }
    
    // Caculate summary of each row
    double sum, max_sum = 0;
    // Sums each row's valid values; the largest sum later sets the full radius.
    double[] col_sum = new double[m_nRowCount];
    for (int i = 0; i < m_nRowCount; i++) {
      sum = 0;
      for (int j = 0; j < m_nColumnCount; j++) {
        int ii = i * m_nColumnCount + j;
        if (m_Y[ii] != ERRFLAG) {
          sum += m_Y[ii];
        }
      }
      
      col_sum[i] = sum;
      
      if (max_sum < sum) {
        max_sum = sum;
      }
    }
    
    int w = m_Right - m_Left;
    int h = m_Bottom - m_Top;
    
    // Draw each pie
    Size size = splitArea(w, h, m_nRowCount);
    
    int cols = size.cx;
    int rows = size.cy;
    double xstep = w / (double)cols;
    double ystep = h / (double)rows;
    // step is the smaller cell side. diam subtracts one text line from half of it so the label
    // below each pie fits; it is used as the maximum radius.
    double step = Math.min(xstep, ystep);
    
    int th = fm.getHeight();
    double diam = step / 2 - th;
    
    double a1, a2;
    int cx, cy;
    
    int col = 0;
    int row = 0;
    for (int ii = 0; ii < m_nRowCount; ii++) {
      // center the pies of an incomplete last row
      int d = 0;
      // The last row, if not full, is shifted right by half the empty cells. With 5 pies in 3
      // columns, the second row holds 2 pies and moves xstep/2 to the right.
      if (m_nRowCount - row * cols < cols) {
        d = (int)((cols - (m_nRowCount - row * cols)) * xstep / 2);
      }
      
      int x = d + m_Left + (int)(col * xstep);
      int y = m_Top + (int)(row * ystep);
      
      cx = x + (int)(xstep / 2);
      cy = y + (int)(ystep / 2);
            
      // A pie's radius is proportional to its row total, so the row with the largest sum gets the
      // full radius.
      double r = diam * col_sum[ii] / max_sum;
      
      // Rows whose total is not positive get no slices, only their label.
      if (col_sum[ii] > 0) {
        a1 = 0;
        for (int j = 0; j < m_nColumnCount; ++j) {
          int index = ii * m_nColumnCount + j;
          if (m_Y[index] != ERRFLAG) {
            // Slices start at 0 degrees and advance counterclockwise by 360 times each share;
            // start and extent are rounded separately.
            double per = m_Y[index] / col_sum[ii];
            double da = 360 * per;
            
            g.setColor(m_crColumnColors[j]);
            g.fillArc(cx - (int)r, cy - (int)r, (int)r * 2, (int)r * 2,
                (int)Math.round(a1), (int)Math.round(da));
            
            if (m_bShowValue) {
              // The percentage label sits at two-thirds of the radius on the slice's middle angle.
              // The sine is subtracted because screen y grows downward.
              double tr = r * 2 / 3;
              double ta = Math.PI * (a1 + da / 2) / 180;
              
              int tx = cx + (int)(tr * Math.cos(ta));
              int ty = cy - (int)(tr * Math.sin(ta));
              
              String tv = StringUtil.format(per * 100, "0") + "%";
              
              drawText(g, tx, ty, tv);
            }
            
            a1 += da;
          }
        }
      }
      
      // draw overall
      g.setColor(Color.BLACK);
      String rtv = m_szRowNames[ii] + "(" + StringUtil.format(col_sum[ii], m_sDataFormat) + ")";
      
      // The row name and its formatted total are centred one ascent below the pie's lower edge.
      drawText(g, cx, cy + (int)r + fm.getAscent(), rtv);
      
      col++;
      // Pies fill the grid row by row, wrapping to the next row after cols pies.
      if (col >= cols) {
        row++;
        col = 0;
      }
    }
  }
  
  // 根据矩形宽度和高度，分割成合适的列数和行数
  public static Size splitArea(int width, int height, int count) {
    int cols, rows, c, r;
    
    cols = rows = c = r = 1;
    double size = (double)width * (double)height;
    
    // 找到一对C、R，使得 |size - count * ww| 最小，同时满足CxR >= count
    // 其中 ww 为单元格宽、高中的较小者
    double min = size;
    for (c = 1; c <= count; ++c) {
      for (r = 1; r <= count; ++r) {
        if (c * r >= count) {
          double w1 = (double)width / (double)c;
          double h1 = (double)height / (double)r;
          double ww = Math.min(w1, h1);
          
          double a = Math.abs(size - count * ww);
          if (a < min) {
            min = a;
            cols = c;
            rows = r;
          }
        }
      }
    }
    
    return new Size(cols, rows);
  }

  public void draw(Graphics g) {
    // The font is set before any metrics are read, because every margin and legend size is
    // measured with it.
    g.setFont(new Font("宋体", Font.PLAIN, 14));
    FontMetrics fontMetrics = g.getFontMetrics();
    
    g.setColor(m_crBackColor);
    g.fillRect(0, 0, m_nWidth, m_nHeight);
  
    if (m_nChartType == CHART_TYPE_PIE) {
      drawPieChart(g);
    } else {
      draw0To3(g);
    }
  }

  /**
   * 组件的实例化构造函数，它需要如下三个参数：<BR>
   * 
   * nWidth, m_nHeight, m_nChartType : 图形的宽和高、图形类型。 <BR>
   * 其他参数可用缺省设置，但是如果没有指定 <BR>
   * setColumnCount(int nColumnCount)、<BR>
   * setRowCount(int nRowCount) 是无法绘制出任何有价值的图形的，只能出一个XY结构。
   * 
   * @param nWidth
   *                图形的宽
   * @param nHeight
   *                图形的高
   * @param nChartType
   *                图形类型。
   */
  public JChart(int nWidth, // width
      int nHeight, int nChartType) {
    setWidth(nWidth);
    setHeight(nHeight);

    // 以下的参数位置不用指定
    m_Left = 24;
    m_Top = 18;
    m_Right = m_nWidth - 1;
    m_Bottom = m_nHeight - 32;

    setChartType(nChartType);

    // 缺省设置
    m_bShowValue = true; // 标值
    m_sDataFormat = "0"; // 标值格式
    m_nTopValue = 100;
    m_nRulerStep = 10;
    m_nDepth3D = 50;
    m_LegendWidth = 20;

    m_crBackColor = new Color(0xEAF2FD);
    m_crWallColor = new Color(0xFFEDC8);

    // Zero counts allocate empty arrays, so the drawing loops run zero times until real counts are
    // set.
    setColumnCount(0);
    setRowCount(0);
  }

  /**
   * Output the chart picture
   * 
   * @param encoder
   * @param out
   * @throws IOException
   */
  public void output(ImageEncoder encoder, OutputStream out) throws IOException {
    Graphics2D g;
      BufferedImage image = new BufferedImage(m_nWidth, m_nHeight,
          BufferedImage.TYPE_INT_RGB);
      // The image is handed to the encoder after clearing any earlier frames, and encode runs only
      // after draw has painted it.
      g = (Graphics2D) image.getGraphics();

      encoder.clearImages();
      encoder.addImage(image);

    draw(g);

    encoder.encode(out);
  }

  /**
   * JPEG 只支持一帧数据
   * 
   * @param os
   * @throws IOException
   */
  public void saveAsJPEG(OutputStream os) throws IOException {
    ImageEncoder encoder = new JpegEncoder();
    output(encoder, os);
  }

  /**
   * 以GIF格式输出，目前仅支持一帧
   * 
   * @param os
   * @throws IOException
   */
  public void saveAsGIF(OutputStream os) throws IOException {
    ImageEncoder encoder = new GifEncoder();
    output(encoder, os);
  }

  /**
   * 测试实例
   */
  public static void main(String args[]) {
    if (args.length != 2) {
      System.out.println("Usage:java " + JChart.class.getName()
          + " 0-4 gif|jpg");
      return;
    }
    
    // A non-numeric type argument falls back to 0, the line chart.
    int type = 0;
    try {
      type = Integer.parseInt(args[0]);
    } catch (NumberFormatException ne) {
      type = 0;
    }
    
    JChart jc = new JChart(600, 450, type); // width, height, type

    jc.setColumnCount(3);
    jc.setColumn(0, "系统崩溃", Color.red);
    jc.setColumn(1, "重大问题", Color.blue);
    jc.setColumn(2, "小 问 题", Color.green);
    jc.setRowCount(5);
    jc.setRow(0, "葬仪");
    jc.setRow(1, "殡仪");
    jc.setRow(2, "车队");
    jc.setRow(3, "综合服务");
    jc.setRow(4, "系统管理");

    for (int i = 0; i < jc.getColumnCount(); ++i) {
      for (int j = 0; j < jc.getRowCount(); ++j) {
        // Fills 3 series over 5 rows with values from 50 to 299, so with the default scale the
        // axis is stretched by a factor of 3.
        jc.setValue(i, j, 50 + (j * 1042 + (12387+ i * 113) % 400) % 250);
      }
    }

    try {
      String fn = "jc" + type + "." + args[1];
      FileOutputStream fos = new FileOutputStream(fn);
      BufferedOutputStream bos = new BufferedOutputStream(fos);
      if (args[1].equalsIgnoreCase("gif")) {
        jc.saveAsGIF(bos);
      } else if (args[1].equalsIgnoreCase("jpg")) {
        jc.saveAsJPEG(bos);
      } else {
        // For an unrecognised format, the file receives this message text instead of an image.
        String msg = "ERROR FORMAT " + args[1] + ".";
        bos.write(msg.getBytes());
      }
      bos.close();
    } catch (FileNotFoundException fe) {
      System.out.println(fe);
    } catch (IOException ioe) {
      System.out.println(ioe);
    }
  }
}
