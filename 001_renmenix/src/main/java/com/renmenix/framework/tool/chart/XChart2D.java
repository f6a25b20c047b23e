/*
 * Adds value-axis scaling for the charts: rounds the range out to multiples of m_fRulerStep away
 * from the base value, picks a grid spacing, maps values to pixel rows and divides a width among
 * rows or series.
 */
package com.renmenix.framework.tool.chart;

/**
 * XChart2D XChart2D 抽象类
 */
public abstract class XChart2D extends XChart {
    protected double m_fRulerStep=10.0; //求最大最小值时的步长

    public double getRulerStep() {
        return m_fRulerStep;
    }

    public void setRulerStep(double fRulerStep) {
        m_fRulerStep=fRulerStep;
    }

    public XChart2D(int width,int height,int columns,int rows) {
        super(width,height,columns,rows);
    }

    protected double calculateTopValue() {
        // Adding half a step before rounding pushes the top up; e.g. max 237, base 0 and step 10
        // give 24 steps and a top of 240, while an exact 240 gives 25 steps and 250.
        long count=Math.round((m_fMaxValue-m_fBaseValue)/m_fRulerStep+0.5);
        return m_fBaseValue+m_fRulerStep*count;
    }

    protected double calculateBottomValue() {
        // When the base is the minimum, the bottom is the base itself with no extra step.
        if(m_fBaseValue==m_fMinValue) return m_fBaseValue;
        long count=Math.round((m_fBaseValue-m_fMinValue)/m_fRulerStep+0.5);
        return m_fBaseValue-m_fRulerStep*count;
    }

    protected int calculateStepScale(double fTopValue,double fBottomValue,int count) {
        double step=(fTopValue-fBottomValue)/count;
        // Grid spacing in ruler steps for about count intervals, rounded up.
        return (int)Math.round(step/m_fRulerStep+0.5); //强制转换作取整
    }

    protected int calculateRowWidth(int max_width) {
        int rowWidth=max_width;
        int rows=getRowCount();
        if(rows>1) rowWidth/=rows;
        if(rowWidth<4) rowWidth=4;
        return rowWidth;
    }

    protected int calculateColumnWidth(int max_width) {
        int colWidth=max_width;
        int cols=getColumnCount();
        if(cols>1) colWidth=(colWidth-4)/cols;
        if(colWidth<4) colWidth=4;
        return colWidth;
    }

    protected int calculatePosY(double fTopValue,double fBottomValue,double fValue,int top,int bottom) {
        //得出当前 Y 位置与原点之比
        double scale=(fTopValue-fValue)/(fTopValue-fBottomValue);
        // Linear map with fTopValue at top and fBottomValue at bottom; the pixel offset is
        // truncated.
        int height=(int)(scale*(bottom-top));
        return top+height;
    }
}
