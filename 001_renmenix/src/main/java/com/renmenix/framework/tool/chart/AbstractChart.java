/*
 * Holds a grid of chart values with per-column and per-row labels, colours and link settings, and
 * turns a subclass's drawing into raster or VML output. Everything lives in one matrix: row 0
 * holds the column NameInfo entries, row 1 the column colours, column 0 the row NameInfo entries,
 * and cell (c+1, r+2) the ChartData for column c, row r. Every index accessor adds those offsets.
 * Subclasses implement draw, which getChartData runs against a raster or VML graphics sized to the
 * chart. encode maps a format name to a data type and writes the result, and toVML wraps the VML
 * in an HTML page whose scripts follow the configured URLs.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.lang.CharArray;
import com.renmenix.framework.struct.BasicMatrix;
import com.renmenix.framework.struct.Matrix;
import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.Font;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.tool.graph.vgraph.VGraphics2D;
import com.renmenix.framework.tool.graph.xgraph.XGraphics2D;
import com.renmenix.framework.tool.image.encoder.CXBmpEncoder;
import com.renmenix.framework.tool.image.encoder.CXGifEncoder;
import com.renmenix.framework.tool.image.encoder.JpegEncoder;
import java.awt.image.BufferedImage;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public abstract class AbstractChart
{
    public static final int CHART_TYPE_LINE = 0;
    public static final int CHART_TYPE_COLUMN2D = 1;
    public static final int CHART_TYPE_COLUMN3D = 2;
    public static final int CHART_TYPE_COLUMN3D2 = 3;
    public static final int CHART_TYPE_PIE = 4;
    protected String m_title; //标题
    protected String m_subTitle; //子标题
    protected int m_width; //图的宽度
    protected int m_height; //图的高度

    protected Color m_crBackColor;
    protected String m_sDataFormat;
    protected boolean m_bShowValue;
    /**
     * Only setValue updates these, and it only widens them. Both start at 0, so the tracked range
     * always includes 0.
     */
    protected double m_fMaxValue; //最大值
    protected double m_fMinValue; //最小值
    /**
     * The column chart compares this with m_fMinValue to decide whether the base line sits on the
     * lower edge of the plot.
     */
    protected double m_fBaseValue; //X轴（基准线）在Y轴的位置
    /**
     * Sized columns+1 by rows+2, so one header column and two header rows fit around the data
     * cells.
     */
    protected Matrix m_data;
    
    /**
     * The three URLs feed the scripts that toVML writes. A non-null cell or row URL also makes the
     * column chart attach click handlers.
     */
    protected String m_LinkTarget;
    protected String m_ColumnURL;
    protected String m_RowURL;
    protected String m_CellURL;
 
    /**
     * A palette of 256 entries. The first 34 are fixed and the rest are random for each instance,
     * and the constructor gives column i entry i as its default colour.
     */
    protected Color[] m_colors;
    
    /**
     * The pixel gap the column chart leaves around its plot area and in front of each row group.
     */
    public static final int MARGIN_WIDTH = 4;
    public static final int LINE_SPACE = 4;
    
    /**
     * Output codes for getChartData: codes below ET_VML take the raster path, ET_VML takes the
     * vector path, and the rest yield null.
     */
    public static final int ET_BMP = 0;
    public static final int ET_GIF = 1;
    public static final int ET_JPEG = 2;
    public static final int ET_VML = 10;
    public static final int ET_WMF = 11;
    public static final int ET_PDF = 12;
    
    public void setTitle(String title)
    {
        m_title = title;
    }
    
    public String getTitle()
    {
        return m_title;
    }
    
    public void setSubTitle(String title)
    {
        m_subTitle = title;
    }
    
    public String getSubTitle()
    {
        return m_subTitle;
    }
    
    public int getWidth()
    {
        return m_width;
    }
    
    public void setWidth(int width)
    {
        m_width = width;
    }
    
    public int getHeight()
    {
        return m_height;
    }
    
    public void setHeight(int height)
    {
        m_height = height;
    }
    
    /**
     * Builds the palette before the matrix, because each column's default colour is read from
     * m_colors. Column c gets the id String.valueOf(c) and a name built around c+1, and rows are
     * labelled the same way. Since the palette has 256 entries, more columns than that would index
     * past it.
     */
    public AbstractChart(int width, int height, int columns, int rows)
    {
        m_width = width;
        m_height = height;
        m_colors = new Color[256];
        this.initColors();
        m_data = new BasicMatrix(columns + 1, rows + 2, false);
        for (int i=0; i<columns; i++)
        {
            m_data.setCellData(i+1, 0, new NameInfo(String.valueOf(i),
                                                    new StringBuffer("第").append(i+1).append("列").toString()));
            m_data.setCellData(i+1, 1, m_colors[i]);
        }
        for (int i=0; i<rows; i++)
        {
            m_data.setCellData(0, i+2, new NameInfo(String.valueOf(i),
                                                    new StringBuffer("第").append(i+1).append("行").toString()));
        }
        // Every data cell must be filled here, because setValue and getValue cast and dereference
        // the cell without a null check.
        for (int r=0; r<rows; r++)
        {
            for(int c=0; c<columns; c++)
            {
                m_data.setCellData(c+1, r+2, new ChartData());
            }
        }
        // Defaults: values shown, format "0", and the base line and both extremes at 0.
        m_bShowValue = true;
        m_sDataFormat = "0";
        m_crBackColor = new Color(0x00eaf2fd);
        m_fBaseValue = 0;
        m_fMinValue = 0;
        m_fMaxValue = 0;
    }
    
    public Color getBackColor()
    {
        return m_crBackColor;
    }
    
    public void setBackColor(Color colBackColor)
    {
        m_crBackColor = colBackColor;
    }
    
    public String getDataFormat()
    {
        return m_sDataFormat;
    }
    
    public void setDataFormat(String sDataFormat)
    {
        m_sDataFormat = sDataFormat;
    }
    
    public boolean getShowValue()
    {
        return m_bShowValue;
    }
    
    public void setShowValue(boolean blnShowValue)
    {
        m_bShowValue = blnShowValue;
    }
    
    public void setBaseValue(double BaseValue)
    {
        m_fBaseValue = BaseValue;
    }
    
    public double getBaseValue()
    {
        return m_fBaseValue;
    }
    
    /**
     * Subtracts the two header rows, which hold names and colours.
     */
    public int getRowCount()
    {
        return m_data.getRowCount() - 2;
    }
    
    /**
     * Subtracts the row-header column.
     */
    public int getColumnCount()
    {
        return m_data.getColumnCount() - 1;
    }
    
    public void setLinkTarget(String target)
    {
        m_LinkTarget = target;
    }
    
    public String getLinkTarget()
    {
        return m_LinkTarget;
    }
    
    public void setColumnURL(String url)
    {
        m_ColumnURL = url;
    }
    
    public String getColumnURL()
    {
        return m_ColumnURL;
    }
    
    public void setRowURL(String url)
    {
        m_RowURL = url;
    }
    
    public String getRowURL()
    {
        return m_RowURL;
    }
    
    public void setCellURL(String url)
    {
        m_CellURL = url;
    }
    
    public String getCellURL()
    {
        return m_CellURL;
    }

    /**
     * Protected so a subclass can replace the palette. It runs from the constructor, before a
     * subclass's own field initialisers. Entries 34 to 255 come from Color.random, so charts with
     * many columns differ in colour from one instance to the next.
     */
    protected void initColors()
    {
        m_colors[0] = new Color(0x00ff0000);
        m_colors[1] = new Color(0x0000ff00);
        m_colors[2] = new Color(0x000000ff);
        m_colors[3] = new Color(0x00ff00ff);
        m_colors[4] = new Color(0x0033cccc);
        m_colors[5] = new Color(0x00ff6600);
        m_colors[6] = new Color(0x00008000);
        m_colors[7] = new Color(0x00808000);
        m_colors[8] = new Color(0x003366ff);
        m_colors[9] = new Color(0x00800080);
        m_colors[10] = new Color(0x00ff9900);
        m_colors[11] = new Color(0x00ccffcc);
        m_colors[12] = new Color(0x00993366);
        m_colors[13] = new Color(0x00333300);
        m_colors[14] = new Color(0x0099cc00);
        m_colors[15] = new Color(0x00008080);
        m_colors[16] = new Color(0x00003300);
        m_colors[17] = new Color(0x00ffcc00);
        m_colors[18] = new Color(0x0000ccff);
        m_colors[19] = new Color(0x00ffff00);
        m_colors[20] = new Color(0x00003366);
        m_colors[21] = new Color(0x00ffcc99);
        m_colors[22] = new Color(0x0099ccff);
        m_colors[23] = new Color(0x00339966);
        m_colors[24] = new Color(0x00000080);
        m_colors[25] = new Color(0x00ff99cc);
        m_colors[26] = new Color(0x00cc99ff);
        m_colors[27] = new Color(0x00333399); 
        m_colors[28] = new Color(0x0000ffff);
        m_colors[29] = new Color(0x00666699); 
        m_colors[30] = new Color(0x00800000);
        m_colors[31] = new Color(0x00ffff99);
        m_colors[32] = new Color(0x00ccffff);
        m_colors[33] = new Color(0x00993300);
        for(int i = 34; i<m_colors.length; i++)
        {
            m_colors[i] = Color.random();
        }
    }

    /**
     * The column accessors read the NameInfo in header row 0 and change it in place. Index -1
     * reaches the corner cell (0,0), which the constructor never fills, so the cast yields null.
     */
    public void setColumnID(int index, String id)
    {
        NameInfo info = (NameInfo) m_data.getCellData(index + 1, 0);
        info.id = id;
    }

    public String getColumnID(int index)
    {
        NameInfo info = (NameInfo) m_data.getCellData(index + 1, 0);
        return info.id;
    }

    public void setColumnName(int index, String name)
    {
        NameInfo info = (NameInfo) m_data.getCellData(index + 1, 0);
        info.name = name;
    }

    public String getColumnName(int index)
    {
        NameInfo info = (NameInfo) m_data.getCellData(index + 1, 0);
        return info.name;
    }

    /**
     * Stores the colour straight into header row 1, replacing the palette default for that column.
     */
    public void setColumnColor(int index, Color color)
    {
        m_data.setCellData(index + 1, 1, color);
    }

    public Color getColumnColor(int index)
    {
        return (Color) m_data.getCellData(index + 1, 1);
    }

    /**
     * The row accessors use column 0 at index+2, which skips the two header rows.
     */
    public void setRowID(int index, String id)
    {
        NameInfo info = (NameInfo) m_data.getCellData(0, index + 2);
        info.id = id;
    }

    public String getRowID(int index)
    {
        NameInfo info = (NameInfo) m_data.getCellData(0, index + 2);
        return info.id;
    }

    public void setRowName(int index, String name)
    {
        NameInfo info = (NameInfo) m_data.getCellData(0, index + 2);
        info.name = name;
    }

    public String getRowName(int index)
    {
        NameInfo info = (NameInfo) m_data.getCellData(0, index + 2);
        return info.name;
    }

    /**
     * The extremes never shrink. If a cell is set to 5 and later to 1, m_fMaxValue stays 5, and
     * adding a cell of -3 makes the range -3..5.
     */
    public void setValue(int col, int row, double value)
    {
        if(value > m_fMaxValue)
        {
            m_fMaxValue = value;
        }
        if(value < m_fMinValue)
        {
            m_fMinValue = value;
        }
        ChartData data = (ChartData) m_data.getCellData(col + 1, row + 2);
        data.value = value;
    }

    public double getValue(int col, int row)
    {
        ChartData data = (ChartData) m_data.getCellData(col + 1, row + 2);
        return data.value;
    }
    
    public abstract void draw(Graphics2D g);
    
    /**
     * Prepares a base URL so a parameter can be appended. "list.jsp" becomes "list.jsp?",
     * "list.jsp?a=1" becomes "list.jsp?a=1&", and a URL already ending in & is kept as it is. A
     * null URL gives an empty string, so the parameter stands alone.
     */
    protected String makeURL(String url)
    {
        if(url == null)
        {
            return "";
        }
        else if(url.indexOf('?') < 0)
        {
            return new StringBuffer(url).append("?").toString();
        }
        else if(url.endsWith("&"))
        {
            return url;
        }
        else
        {
            return new StringBuffer(url).append("&").toString();
        }
    }
    
    /**
     * Renders the chart afresh on every call. BMP, GIF, JPEG and any negative code all fall below
     * ET_VML and share one raster render, which leaves the choice of format to encode.
     */
    public Object getChartData(int dataType)
    {
        if(dataType < ET_VML)
        {
            XGraphics2D g = new XGraphics2D();
            // These extents fix the image size, which encode relies on when it treats the result
            // as m_width by m_height pixels.
            g.setExtents(m_width, m_height);
            this.draw(g);
            return g.getImageData();
        }
        else if(dataType == ET_VML)
        {
            VGraphics2D g = new VGraphics2D();
            g.setExtents(m_width, m_height);
            // The VML graphics gets a 宋体 font of size 12 before drawing, while the raster path
            // keeps the graphics' own font.
            g.setFont(new Font("宋体", 12));
            this.draw(g);
            String data = (String) g.getImageData();
            return data;
        }
        else
        {
            // ET_WMF, ET_PDF and any other code above ET_VML produce no data.
            return null;
        }
    }
    
    /**
     * Format names are matched ignoring case. A null or unrecognised name falls back to BMP, while
     * "wmf" and "pdf" map to codes for which getChartData returns null.
     */
    public void encode(OutputStream out, String type) throws IOException
    {
        int data_type = ET_BMP;
        if(type == null)
        {
            data_type = ET_BMP;
        }
        else if(type.equalsIgnoreCase("bmp"))
        {
            data_type = ET_BMP;
        }
        else if(type.equalsIgnoreCase("gif"))
        {
            data_type = ET_GIF;
        }
        else if(type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jepg"))
        {
            data_type = ET_JPEG;
        }
        else if(type.equalsIgnoreCase("vml"))
        {
            data_type = ET_VML;
        }
        else if(type.equalsIgnoreCase("wmf"))
        {
            data_type = ET_WMF;
        }
        else if(type.equalsIgnoreCase("pdf"))
        {
            data_type = ET_PDF;
        }
        else
        {
            data_type = ET_BMP;
        }
        Object data = this.getChartData(data_type);
        // A null result, for WMF or PDF, writes nothing and throws nothing.
        if(data instanceof String)
        {
            // Strings such as VML markup are written using the platform default charset.
            out.write(((String) data).getBytes());
        }else if(data instanceof byte[])
        {
            // Ready-made bytes are written unchanged.
            out.write((byte[]) data);
        }else if(data instanceof int[])
        {
            // The raster path returns pixels, which are encoded in the requested format.
            int[] pixels = (int[]) data;
            if(data_type == ET_GIF)
            {
                new CXGifEncoder().encode(m_width, m_height, pixels, out);
            }else if(data_type == ET_JPEG)
            {
                // JPEG output goes through a BufferedImage. setRGB reads rows of m_width pixels
                // with scan length m_width, so the array must hold at least m_width*m_height
                // entries.
                BufferedImage image = new BufferedImage(m_width, m_height, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, m_width, m_height, pixels, 0, m_width);
                new JpegEncoder(image).encode(out);
            }else
            {
                // Any other code that yields pixel data, BMP included, is written as BMP.
                new CXBmpEncoder().encode(m_width, m_height, pixels, out);
            }
        }
    }
    
    /**
     * Writes BMP directly from the raster path. The cast assumes the raster graphics returns an
     * int[] pixel array, as the int[] branch of encode expects.
     */
    public void encodeAsBMP(OutputStream out) throws IOException
    {
        int[] pixels = (int[]) this.getChartData(ET_BMP);
        CXBmpEncoder e = new CXBmpEncoder();
        e.encode(m_width, m_height, pixels, out);
    }
    
    /**
     * Package-private so AbstractMap can reuse it. It replaces the five HTML-special characters
     * with entities, so a<b&c becomes a&lt;b&amp;c, and it passes null through as null.
     */
    static String escapeHtml(String s)
    {
        if(s == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The title and subtitle are HTML-escaped before insertion. A null title prints as "null"
     * in the head element.
     */
    public String toVML()
    {
        String data = (String) this.getChartData(ET_VML);
        CharArray html = new CharArray();
        html.appendln("<!DOCTYPE HTML PUBLIC '-//W3C//DTD HTML 4.0 Transitional//EN'>");
        html.appendln("<html xmlns:v='urn:schemas-microsoft-com:vml'>");
        html.appendln(new StringBuffer("<head><title>").append(escapeHtml(m_title)).append("</title></head>").toString());
        html.appendln("<style>");
        html.appendln("v\\:* { BEHAVIOR: url(#default#VML) }");
        html.appendln("</style>");
        html.appendln("<script language='javascript'>");
        html.appendln("function showColumnData(colid)");
        html.appendln("{");
        // Each script function navigates to the prepared URL plus its parameters. With m_ColumnURL
        // set to list.jsp, showColumnData('7') goes to list.jsp?colid=7. The column chart's
        // onclick attributes call showCellData and showRowData.
        html.appendln(new StringBuffer("  document.location = '").append(this.makeURL(m_ColumnURL)).append("colid=' + colid;").toString());
        html.appendln("}");
        html.appendln("function showRowData(rowid)");
        html.appendln("{");
        html.appendln(new StringBuffer("  document.location = '").append(this.makeURL(m_RowURL)).append("rowid=' + rowid;").toString());
        html.appendln("}");
        html.appendln("function showCellData(colid,rowid)");
        html.appendln("{");
        html.appendln(new StringBuffer("  document.location = '").append(this.makeURL(m_CellURL)).append("colid=' + colid + '&rowid=' + rowid;").toString());
        html.appendln("}");
        html.appendln("</script>");
        html.appendln("<body>");
        html.appendln("<table align='center'>");
        // Title rows appear only when set, so a null title adds no table row.
        if(m_title != null)
        {
            html.appendln(new StringBuffer("<tr><td align='center' style='font-family:宋体; font-size:15pt;color:red'>").append(escapeHtml(m_title)).append("</td></tr>").toString());
        }
        if(m_subTitle != null)
        {
            html.appendln(new StringBuffer("<tr><td align='center' style='font-family:宋体; font-size:10.5pt;color:black'><b>").append(escapeHtml(m_subTitle)).append("</b></td></tr>").toString());
        }
        html.appendln("<tr><td>");
        // The VML markup sits in its own table cell below the title rows.
        html.appendln(data);
        html.appendln("</td></tr>");
        html.appendln("</table>");
        html.appendln("</body>");
        html.appendln("</html>");
        return html.toString();
    }
    
    /**
     * The bytes use the platform default charset, so how the page's Chinese text is encoded
     * depends on that charset. The Writer overload leaves encoding to the writer.
     */
    public void encodeAsVML(OutputStream out) throws IOException
    {
        String vml = this.toVML();
        out.write(vml.getBytes());
    }
    
    public void encodeAsVML(Writer out) throws IOException
    {
        String vml = this.toVML();
        out.write(vml);
    }

    /**
     * Header entry for one column or row. The id and name setters change it in place, and the
     * constructor gives each header cell its own instance.
     */
    protected class NameInfo
    {
        public String id;
        public String name;

        public NameInfo(String id, String name)
        {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Mutable holder for one cell's value. It starts at 0, so unset cells draw as 0.
     */
    protected class ChartData
    {
        public double value;

        public ChartData()
        {
            value = 0;
        }
    }
}
