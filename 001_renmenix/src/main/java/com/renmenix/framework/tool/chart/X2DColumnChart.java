/*
 * Draws a clustered column chart: for each row, one bar per column, all sharing a plot area whose
 * vertical scale comes from the ruler helpers of XChart2D. draw first lays out the plot box, the
 * optional legend and the ruler lines. It then draws the bars, measured from the base value's y
 * position, and finally the row labels along the base line. Bars and labels carry hover titles,
 * and when cell or row URLs are set they also get onclick calls into the script functions that
 * AbstractChart.toVML writes.
 */
package com.renmenix.framework.tool.chart;

import com.renmenix.framework.tool.graph.Color;
import com.renmenix.framework.tool.graph.FontMetrics;
import com.renmenix.framework.tool.graph.Graphics2D;
import com.renmenix.framework.util.StringUtil;

public class X2DColumnChart extends XChart2D
{
    public X2DColumnChart(int width, int height, int columns, int rows)
    {
        super(width, height, columns, rows);
    }

    public void draw(Graphics2D g)
    {
        FontMetrics fm = g.getFontMetrics();
        g.clear(m_crBackColor);
        int legendWidth = this.calculateLegendWidth(g);
        int legendHeight = this.calculateLegendHeight(g);
        // Plot box: x1 clears the value ruler, y1 sits one text line below the top margin, and x2
        // stops at the right margin less 2 more pixels.
        int x1 = this.calculateRulerWidth(g, m_fMaxValue, m_fMinValue) + MARGIN_WIDTH;
        int y1 = MARGIN_WIDTH + fm.getHeight();
        int x2 = g.getWidth() - MARGIN_WIDTH - 2;
        int y2;
        //图例
        boolean showLegend = (this.getColumnCount() > 1);
        if(showLegend)
        {
            x2 -= legendWidth;
            this.drawLegend(g, x2+2, y1, legendWidth, legendHeight);
        }

        //标尺
        y2 = g.getHeight() - fm.getHeight() - MARGIN_WIDTH;
        // When the base line coincides with the minimum, the row labels sit below the plot bottom,
        // so one more text line is reserved for them.
        if(m_fBaseValue == m_fMinValue)
        {
            y2 -= fm.getHeight();
        }
        double fTopValue = this.calculateTopValue();
        double fBottomValue = this.calculateBottomValue();
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(x1, y1, x2 - x1, y2 - y1);
        int scale = calculateStepScale(fTopValue, fBottomValue, 10);
        // Ruler lines run from the bottom value up to the top in steps of scale*m_fRulerStep, each
        // with its value drawn right-aligned to the left of x1.
        for(double v = fBottomValue; v <= fTopValue; v += scale*m_fRulerStep)
        {
            int py = calculatePosY(fTopValue, fBottomValue, v, y1, y2);
            g.setColor(Color.LIGHT_GRAY);
            g.drawHorizLine(x1, x2, py);
            g.setColor(Color.BLACK);
            drawValueRight(g, v, x1-2, py-fm.getHeight()/2);
        }
        g.setColor(Color.BLACK);
        drawAxisY(g, y2, y1-16, x1);
        // The X axis is drawn at the base value's y position, which is not necessarily the bottom,
        // and the base value is labelled there too.
        int baseY = calculatePosY(fTopValue, fBottomValue, m_fBaseValue, y1, y2);
        drawAxisX(g, x1, x2+16, baseY);
        drawValueRight(g, m_fBaseValue, x1-2, baseY-fm.getHeight()/2);

        // rh is the horizontal space for each row group, and sh is the slot each column's bar gets
        // within it.
        int rh = this.calculateRowWidth(x2 - x1);
        int sh = this.calculateColumnWidth(rh);
        int rows = this.getRowCount();
        int cols = this.getColumnCount();

        for(int r=0; r<rows; r++)
        {
            g.getStroke().open();
            int px = x1 + r*rh + MARGIN_WIDTH;
            if(r > 0)
            {
                g.setColor(Color.LIGHT_GRAY);
                g.drawVertLine(y1, y2, px);
            }
            g.getStroke().close();
            for(int c=0; c<cols; c++)
            {
                g.setFillColor(this.getColumnColor(c));
                g.setColor(this.getColumnColor(c));
                double v = this.getValue(c, r);
                int py = this.calculatePosY(fTopValue, fBottomValue, v, y1, y2);
                String t = StringUtil.format(v, m_sDataFormat);
                g.getAttribute().setTitle(new StringBuffer(String.valueOf(this.getColumnName(c))).append(":").append(t).toString());

                String url = null;
                if(m_CellURL != null)
                {
                    url = new StringBuffer("javascript:showCellData(\"").append(this.getColumnID(c)).append("\",\"").append(this.getRowID(r)).append("\");").toString();
                }
                g.getAttribute().setOnClick(url);
                // Screen y grows downward, so py above baseY means the value lies above the base,
                // and the bar rises from the base line with its label above. Otherwise the bar
                // hangs down to py with its label beneath it. Bars are inset 2 pixels on each
                // side, so each is sh-4 wide.
                if(py < baseY)
                {
                    g.fillRect(px + 2, py, sh - 4, baseY - py);
                    if(m_bShowValue)
                    {
                        this.drawValueCenter(g, v, px + sh / 2 + 2, py - fm.getHeight() - 2);
                    }
                }
                else
                {
                    g.fillRect(px + 2, baseY, sh - 4, py - baseY);
                    if(m_bShowValue)
                    {
                        this.drawValueCenter(g, v, px + sh / 2 + 2, py + 2);
                    }
                }
                // Clears the title and onclick so the next shape does not inherit them.
                g.getAttribute().clear();
                px += sh;
            }
        }
        // When the base line lies above the minimum, a half-transparent band, one text line plus 2
        // pixels tall, is laid under it. Opacity then goes back to 1 so later shapes are opaque.
        if(m_fBaseValue > m_fMinValue)
        {
            g.getStroke().close();
            g.getFill().setOpacity(0.5);
            g.setFillColor(Color.ORANGE);
            g.fillRect(x1, baseY, x2 - x1, fm.getHeight()+2);
            g.getFill().setOpacity(1);
        }

        g.setColor(Color.BLACK);
        g.getStroke().close();
        g.getFill().close();
        int x = x1 + rh / 2;
        int last_x = x;
        for(int r=0; r<rows; r++)
        {
            String rn = this.getRowName(r);
            g.getAttribute().setTitle(rn);
            String url = null;
            if(m_RowURL != null)
            {
                url = new StringBuffer("javascript:showRowData(\"").append(this.getRowID(r)).append("\");").toString();
            }
            g.getAttribute().setOnClick(url);
            g.drawRect(x-1, baseY-1, 2, 2);
            int rw = fm.stringWidth(rn);
            // A label is skipped when it would overlap the last one drawn. With rh 30 and a
            // 50-pixel label, row 1 is only 30 pixels on and is skipped, while row 2 is 60 pixels
            // on and is drawn. Row 0 is always labelled.
            if(r == 0 || x-last_x >= rw)
            {
                g.drawString(rn, x-rw/2, baseY+2);  
                last_x = x;
            }
            g.getAttribute().clear();
            x += rh;
        }
    }
}
