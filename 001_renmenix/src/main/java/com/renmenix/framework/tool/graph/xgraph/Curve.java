/*
 * Models a curve segment, at present only a straight line between two integer points, for scanline
 * filling. intersects(y) stores where the segment crosses row y in m_xpoints and m_xpointcount,
 * and getInterX, getInterXCount and isHLine read those values, so they must be called after
 * intersects for the same row. getPoints rasterises the line on its first call and keeps the
 * result until clearPoints. The static helpers rasterise lines, quarter ellipses and elliptic arcs
 * as lists of integer points. getArcPoints computes each quarter of an arc in the first quadrant
 * and mirrors it into the quadrant where it belongs.
 */
package com.renmenix.framework.tool.graph.xgraph;

import com.renmenix.framework.tool.graph.Point2D;
import com.renmenix.framework.tool.graph.Rectangle2D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Curve
{
	/** 未定义			*/
	public static final int CT_NONE		= 0;
	/** 直线	 		*/
	public static final int CT_LINE		= 1;

	/** 曲线类型		*/
	protected int m_type;
	/** 曲线外围矩形	*/
	protected Rectangle2D m_bounds;
	/**	起始点			*/
	protected Point2D m_from;
	/**	终止点			*/
	protected Point2D m_to;
	/**	直线的关键点 	*/
	protected List m_points;
	//---------------------------------
	//为扫描线算法而定义
	/** 扫描线的y值		*/
	protected int m_y;
	/** 扫描线的x点数组	*/
	protected double[] m_xpoints;
	/** 扫描线的x点总数	*/
	protected int m_xpointcount;

	//public functions
	public void setType(int type){
		m_type = type;
	}

	public int getType(){
		return m_type;
	}

	public Rectangle2D getBounds(){
		return m_bounds;
	}

	public Point2D getFrom(){
		return m_from;
	}

	public Point2D getTo(){
		return m_to;
	}

	public List getPoints(){
		// The list is built from m_from and m_to on the first call and then kept, so moving the
		// endpoints has no effect until clearPoints is called. For any type other than CT_LINE it
		// stays null.
		if(m_points == null){
			if(m_type == CT_LINE){
				m_points = getLinePoints(m_from.x,m_from.y,m_to.x,m_to.y);
				Collections.sort(m_points);	//使之按扫描线排序
			}
		}
		return m_points;
	}

	public void clearPoints(){
		if(m_points != null){
            m_points.clear();
            m_points = null;
        }
	}

	/**
	 * 是否与一条扫描线相交
	 */
	public boolean intersects(int y){
		m_y = y;
		// The row test uses m_bounds rather than the endpoints, so m_bounds must keep covering the
		// segment. A miss also resets the count, so crossings from an earlier row are not read
		// again.
		if(y < m_bounds.top || y > m_bounds.bottom){
			m_xpointcount = 0;
			return false;
		}
		if(m_type == CT_LINE){
			// A horizontal line lies along its whole row, so both ends are stored in ascending x
			// order. The count of 2 set here is what isHLine checks.
			if(m_from.y == m_to.y){
				m_xpointcount = 2;
				if(m_from.x < m_to.x){
					m_xpoints[0] = m_from.x;
					m_xpoints[1] = m_to.x;
				}else{
					m_xpoints[0] = m_to.x;
					m_xpoints[1] = m_from.x;
				}
			}else{
				m_xpointcount = 1;
				// The inverse slope dx/dy is computed only when the y values differ. E.g. from
				// (0,0) to (4,8) at y=2, k=0.5 and x = 4 + (2-8)*0.5 = 1.
				double k = (double)(m_from.x-m_to.x)/(double)(m_from.y-m_to.y);
				m_xpoints[0] = m_to.x + (y-m_to.y)*k;
			}
		}else{
			m_xpointcount = 0;
		}
		if(m_xpointcount > 0){
			return true;
		}
		return false;
	}

	/**
	 * 与扫描线的第index个x交点
	 */
	public double getInterX(int index){
		// index must be below getInterXCount from the last intersects call; the array never holds
		// more than two values.
		return m_xpoints[index];
	}

	/**
	 * 与扫描线的交点总数
	 */
	public int getInterXCount(){
		return m_xpointcount;
	}

	/**
	 * 返回是否水平线
	 */
	public boolean isHLine(){
		// Depends only on the last intersects call, and is true only when that row hit a
		// horizontal line.
		if(m_type==CT_LINE && m_xpointcount==2){
			return true;
		}
		return false;
	}

	//public-constructors
	public Curve(int type){
		m_type = type;
		m_bounds = new Rectangle2D();
		m_from = new Point2D();
		m_to = new Point2D();
		m_points = null;
		//
		m_y = Integer.MIN_VALUE;
		m_xpoints = new double[2];
		m_xpointcount = 0;
	}

	public String toString(){
		return new StringBuffer()
		.append("{")
		.append(m_bounds)
		.append(":")
		.append(m_from)
		.append("-")
		.append(m_to)
		.append("}")
		.toString();
	}

	//------------------------------------------------------------
	//the static-functions
	//------------------------------------------------------------

    /**
     * (x1,y1)-(x2,y2)
     * 如果|x2-x1|大于|y2-y1|则结果数组按照x方向从x1向x2逐点排列,
     * 否则按照y方向从y1向y2逐点排列, 不含终点(x2,y2)
     */
    public static ArrayList getLinePoints(int x1,int y1,int x2,int y2){
        int size = Math.abs(x2-x1)+Math.abs(y2-y1)+2;
        ArrayList points = new ArrayList(2*size);
        int xdelta = x2-x1;
        int ydelta = y2-y1;
        int xstep,ystep;
        if(xdelta < 0){
            xdelta = -xdelta;
            xstep = -1;
        }else{
            xstep = 1;
        }

        if(ydelta < 0){
            ydelta = -ydelta;
            ystep = -1;
        }else{
            ystep = 1;
        }

        // Steps one unit per pass along the axis with the larger delta, with ties going to y, and
        // moves the other axis once the error term passes the major delta. E.g. (0,0)-(4,2) starts
        // with change=2 and gives (0,0),(1,0),(2,1),(3,1). Equal endpoints give an empty list.
        if(xdelta > ydelta){
            int change = (xdelta >> 1);
            while(x1!=x2){
                points.add(new Point2D(x1,y1));
                x1 = x1 + xstep;
                change = change + ydelta;
                if(change > xdelta){
                    y1 = y1 + ystep;
                    change = change - xdelta;
                }
            }
        }else{
            int change = (ydelta >> 1);
            while(y1!=y2){
                points.add(new Point2D(x1,y1));
                y1 = y1 + ystep;
                change = change + xdelta;
                if(change > ydelta){
                    x1 = x1+xstep;
                    change = change - ydelta;
                }
            }
        }
        return points;
    }

    /**
     * 返回四分之一椭圆的根据基准点的相对坐标
     */
    public static ArrayList getOval4Points(int ra,int rb){
    	// Uses midpoint ellipse stepping, relative to the centre, starting at (0,rb). The first
    	// loop steps x while the curve is flatter than 45 degrees and lets the sign of d decide
    	// whether y drops. The second loop steps y down to 0 and lets d decide whether x grows.
    	ArrayList points = new ArrayList((ra+rb));
        int ra2 = ra*ra;
        int rb2 = rb*rb;
        double t = rb2 + 0.5*ra2;
        int x = 0;
        int y = rb;
        points.add(new Point2D(x,y));
        double d = rb2-ra2*rb+0.25*ra2;
        while(t+rb2*x < ra2*y){
              if(d < 0){
                d = d+(2*rb2*x+3*rb2);
              }else{
                d = d+(2*rb2*x+3*rb2+2*ra2-2*ra2*y);
                y--;
              }
              x++;
              points.add(new Point2D(x,y));
        }
        d = rb2*(x*x+x+0.25)+ra2*(y*y-2*y+1)-ra2*rb2;
        while(y > 0){
              if(d < 0){
                d = d+(rb2*(2*x+2)+ra2*(3-2*y));
                x++;
              }else{
                d = d+ra2*(3-2*y);
              }
              y--;
              points.add(new Point2D(x,y));
        }
        return points;
    }

    /**
     * 返回圆弧的上的点数组
     * @param startAngle 起始角度, [0,90]
     * @param endAngle 终止角度, [0,90]
     * @return ArrayList<Point2D>
     */
    public static ArrayList getArc4Points(int ra,int rb,double startAngle,double endAngle){
    	ArrayList points = new ArrayList(ra);
        int ra2 = ra*ra;
        int rb2 = rb*rb;
        double t = rb2 + 0.5*ra2;
        // Angles are in degrees. The walk starts at the endAngle point and moves until y falls to
        // y1, the startAngle point's height, so the points run from endAngle to startAngle. E.g.
        // ra=rb=10 over 0..90 starts at (0,10) and stops at y=0.
        double a1 = (Math.PI*(startAngle))/180.0;
        double a2 = (Math.PI*(endAngle))/180.0;
        int x1 = (int)Math.round(ra*Math.cos(a1));
        int y1 = (int)Math.round(rb*Math.sin(a1));
        int x = (int)Math.round(ra*Math.cos(a2));
        int y = (int)Math.round(rb*Math.sin(a2));
        points.add(new Point2D(x,y));
        // d is evaluated at the midpoint (x+1, y-0.5) of the real start point, because the walk
        // need not begin at (0,rb).
        double d = rb2*(x+1.0)*(x+1.0)+ra2*(y-0.5)*(y-0.5)-(double)ra2*rb2;
        while(t+rb2*x < ra2*y && y > y1){
              if(d < 0){
                d = d+(2*rb2*x+3*rb2);
              }else{
                d = d+(2*rb2*x+3*rb2+2*ra2-2*ra2*y);
                y--;
              }
              x++;
              points.add(new Point2D(x,y));
        }
        d = rb2*(x*x+x+0.25)+ra2*(y*y-2*y+1)-ra2*rb2;
        while(y > y1){
              if(d < 0){
                d = d+(rb2*(2*x+2)+ra2*(3-2*y));
                x++;
              }else{
                d = d+ra2*(3-2*y);
              }
              y--;
              points.add(new Point2D(x,y));
        }
        return points;
    }

    /**
     * Mirrors a first-quadrant point into quadrant xy: 1 negates x, 2 negates both, and any other
     * value negates y.
     */
    public static Point2D getMappedPoint(int x,int y,int xy){		//xy = 0;1;2;3
    	if(xy==0){
    		return new Point2D(x,y);
    	}else if(xy==1){
    		return new Point2D(-x,y);
    	}else if(xy == 2){
    		return new Point2D(-x,-y);
    	}else{
    		return new Point2D(x,-y);
    	}
    }

    /**
     * Quadrants 1 and 3 mirror the first quadrant across one axis, so the range is reflected to
     * 90-end..90-start. E.g. 10..30 in quadrant 1 becomes 60..80. Quadrants 0 and 2 keep the range
     * as given.
     */
    public static void getMappedAngle(double start,double end,int xy,double[] output){	//xy = 0;1;2;3
    	if(xy==0||xy==2){
    		output[0] = start;
    		output[1] = end;
    	}else{
    		output[0] = 90-end;
    		output[1] = 90-start;
    	}
    }

    /**
     * 返回圆弧的上的点数组(按象限分段计算)
     * @param startAngle 起始角度
     * @param angle 圆弧跨越的角度
     * @return ArrayList<Point2D>
     */
    public static ArrayList getArcPoints(int ra,int rb,double startAngle,double angle){
		ArrayList points = new ArrayList(ra);
    	double[] angles = new double[2];
		// m is the quadrant that holds startAngle and a1 is the number of degrees left in it. The
		// first piece runs to the end of that quadrant, or to startAngle+angle if that comes
		// sooner. E.g. startAngle=30, angle=40 gives m=0, a1=60 and a piece of 30..70, and nothing
		// follows it.
		int m = (int)(startAngle/90);
    	double a1 = 90-(startAngle-90*m);
    	getMappedAngle(90-a1,a1>angle?90-(a1)+angle:90,m,angles);
    	ArrayList points1 = getArc4Points(ra,rb,angles[0],angles[1]);
    	for(int i=0;i<points1.size();i++){
    		Point2D point = (Point2D)points1.get(i);
    		points.add(getMappedPoint(point.x,point.y,m));
    	}
    	// n whole quadrants come next, all cut from one quarter ellipse, each mirrored into the
    	// next quadrant. After them, a2 degrees remain for a last partial piece that starts at the
    	// beginning of its quadrant. E.g. startAngle=30, angle=150 gives the piece 30..90, n=1 and
    	// a2=0, so there is no last piece.
    	m = (m+1)%4;
    	int n = (int)((angle-a1)/90);
    	if(n > 0){
    		ArrayList points2 = getOval4Points(ra,rb);
    		for(int i=0;i<n;i++){
    			for(int k=0;k<points2.size();k++){
    				Point2D point = (Point2D)points2.get(k);
    				points.add(getMappedPoint(point.x,point.y,m));
    			}
    			m = (m+1)%4;
    		}
    	}
    	double a2 = angle-a1 - 90*n;
    	if(a2 > 0){
    		getMappedAngle(0,a2,m,angles);
	    	ArrayList points3 = getArc4Points(ra,rb,angles[0],angles[1]);
	    	for(int i=0;i<points3.size();i++){
	    		Point2D point = (Point2D)points3.get(i);
	    		points.add(getMappedPoint(point.x,point.y,m));
	    	}
    	}
    	return points;
    }
}
