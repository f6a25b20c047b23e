/*
 * Holds the outline settings for drawing: colour, width, line style, start and end arrow styles,
 * and opacity. The defaults are black, width 1, LS_SOLID, no arrows and 1.0. Line and arrow styles
 * are plain int codes that the static name methods turn into display names. close and open turn
 * stroking off and back on through m_OldStyle, and stroked reports whether the style differs from
 * LS_NULL.
 */
package com.renmenix.framework.tool.graph;

public class Stroke
{
	protected Color m_color;
	protected int m_width = 1;

	public void setColor(Color color)
		{
			m_color = color;
		}

	public Color getColor()
		{
			return m_color;
		}

	public void setWidth(int width)
		{
			m_width = width;
		}

	public int getWidth()
		{
			return m_width;
		}

	/////////////////////////////////////////////////////////////////////////////
	// Style
	/////////////////////////////////////////////////////////////////////////////

	public static final int LS_NULL = 0;
	public static final int LS_SOLID = 1;
	public static final int LS_SHORT_DASH = 2;
	public static final int LS_SHORT_DOT = 3;
	public static final int LS_SHORT_DASH_DOT = 4;
	public static final int LS_SHORT_DASH_DOT_DOT = 5;
	public static final int LS_DOT = 6;
	public static final int LS_DASH = 7;
	public static final int LS_LONG_DASH = 8;
	public static final int LS_DASH_DOT = 9;
	public static final int LS_LONG_DASH_DOT = 10;
	public static final int LS_LONG_DASH_DOT_DOT = 11;

	public static String getStyleName(int style)
		{
			switch (style)
			{
				// Unknown codes fall through to the LS_NULL case, so getStyleName(42) returns
				// Null.
				default:
				case LS_NULL:
					return "Null";

				case LS_SOLID:
					return "Solid";

				case LS_SHORT_DASH:
					return "ShortDash";

				case LS_SHORT_DOT:
					return "ShortDot";

				case LS_SHORT_DASH_DOT:
					return "ShortDashDot";

				case LS_SHORT_DASH_DOT_DOT:
					return "ShortDashDotDot";

				case LS_DOT:
					return "Dot";

				case LS_DASH:
					return "Dash";

				case LS_LONG_DASH:
					return "LongDash";

				case LS_DASH_DOT:
					return "DashDot";

				case LS_LONG_DASH_DOT:
					return "LongDashDot";

				case LS_LONG_DASH_DOT_DOT:
					return "LongDashDotDot";
			}
		}

	/**
	 * close saves the style here and open puts it back. The constructor seeds it with LS_SOLID, so
	 * setStyle(LS_DASH) followed by open with no close gives LS_SOLID.
	 */
	protected int m_OldStyle;
	protected int m_style = LS_SOLID;

	public void setStyle(int style)
		{
			m_style = style;
		}

	public int getStyle()
		{
			return m_style;
		}

	public String getStyleName()
		{
			return getStyleName(m_style);
		}


	/////////////////////////////////////////////////////////////////////////////
	// ArrowStyle
	/////////////////////////////////////////////////////////////////////////////

	public static final int AS_NONE = 0;
	public static final int AS_BLOCK = 1;
	public static final int AS_CLASSIC = 2;
	public static final int AS_DIAMOND = 3;
	public static final int AS_OVAL = 4;
	public static final int AS_OPEN = 5;


	/**
	 * Any code outside AS_NONE..AS_OPEN is named None, the same as AS_NONE.
	 */
	public static String getArrowStyleName(int style)
		{
			switch (style)
			{
				case AS_NONE:
					return "None";

				case AS_BLOCK:
					return "Block";

				case AS_CLASSIC:
					return "Classic";

				case AS_DIAMOND:
					return "Diamond";

				case AS_OVAL:
					return "Oval";

				case AS_OPEN:
					return "Open";

				default:
					return "None";
			}
		}

	protected int m_StartArrowStyle;
	public void setStartArrowStyle(int style)
		{
			m_StartArrowStyle = style;
		}

	public int getStartArrowStyle()
		{
			return m_StartArrowStyle;
		}

	public String getStartArrowStyleName()
		{
			return getArrowStyleName(m_StartArrowStyle);
		}

	protected int m_EndArrowStyle;
	public void setEndArrowStyle(int style)
		{
			m_EndArrowStyle = style;
		}

	public int getEndArrowStyle()
		{
			return m_EndArrowStyle;
		}

	public String getEndArrowStyleName()
		{
			return getArrowStyleName(m_EndArrowStyle);
		}

	protected double m_opacity;

	public void setOpacity(double opacity)
		{
			m_opacity = opacity;
		}

	public double getOpacity()
		{
			return m_opacity;
		}

	public Stroke()
		{
			m_OldStyle = m_style;

			m_StartArrowStyle = AS_NONE;
			m_EndArrowStyle = AS_NONE;
			m_color = Color.BLACK;
			m_opacity = 1.0;
		}

	public boolean stroked()
		{
			if (m_style != LS_NULL)
				return true;

			return false;
		}

	/**
	 * Calls do not nest: closing twice saves LS_NULL, so the next open keeps stroking off.
	 */
	public void close()
		{
			m_OldStyle = m_style;
			m_style = LS_NULL;
		}

	public void open()
		{
			m_style = m_OldStyle;
		}

	public void noStartArrow()
		{
			m_StartArrowStyle = AS_NONE;
		}

	public void noEndArrow()
		{
			m_EndArrowStyle = AS_NONE;
		}

}
