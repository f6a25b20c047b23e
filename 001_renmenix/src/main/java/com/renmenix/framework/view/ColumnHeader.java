/*
 * Holds the display settings for one column: caption, ID, width, alignment, format, URL,
 * visibility, an attached control's type, name and value, a click handler string, a free-form tag
 * and a sorting flag. Each setting has its own getter and setter, and two bulk setters assign
 * related groups at once. AbstractListView stores one instance per grid column and sets its ID,
 * caption, sorting and width.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

public class ColumnHeader extends NKObject
{
	public void setID(String id)
	{
		this.id = id;
	}

	public String getID()
	{
		return id;
	}

	public void setSorting(boolean allowSorting)
	{
		Sorting = allowSorting;
	}

	/**
	 * Reads the flag that setSorting writes.
	 */
	public boolean isHeaderSorting()
	{
		return Sorting;
	}

	public void setOnClick(String onClick)
	{
		OnClick = onClick;
	}

	public String getOnClick()
	{
		return OnClick;
	}

	public void setControlValue(String ControlValue)
	{
		this.ControlValue = ControlValue;
	}

	public String getControlValue()
	{
		return ControlValue;
	}

	public void setControlName(String ControlName)
	{
		this.ControlName = ControlName;
	}

	public String getControlName()
	{
		return this.ControlName;
	}

	public void setControlType(String ControlType)
	{
		this.ControlType = ControlType;
	}

	public String getControlType()
	{
		return this.ControlType;
	}

	public void setVisible(boolean Visible)
	{
		this.Visible = Visible;
	}

	public boolean isVisible()
	{
		return this.Visible;
	}

	public void setURL(String URL)
	{
		this.URL = URL;
	}

	public String getURL()
	{
		return this.URL;
	}

	public void setTag(Object Tag)
	{
		this.Tag = Tag;
	}

	public Object getTag()
	{
		return this.Tag;
	}

	public void setFormat(String Format)
	{
		this.Format = Format;
	}

	public String getFormat()
	{
		return this.Format;
	}

	public void setAlignment(int Alignment)
	{
		this.Alignment = Alignment;
	}

	public int getAlignment()
	{
		return this.Alignment;
	}

	public void setWidth(int Width)
	{
		this.Width = Width;
	}

	public int getWidth()
	{
		return this.Width;
	}

	public void setCaption(String Caption)
	{
		this.Caption = Caption;
	}

	public String getCaption()
	{
		return this.Caption;
	}

	/**
	 * Stays 0 until set; AbstractListView only sets it for headers present when it is built.
	 */
	private int Width = 0;

	/**
	 * Allowed values for Alignment; ALIGN_AUTO is the default.
	 */
	public final static int ALIGN_AUTO = 0;
	public final static int ALIGN_LEFT = 1;
	public final static int ALIGN_CENTER = 2;
	public final static int ALIGN_RIGHT = 3;
	private String Caption;
	protected int Alignment = ALIGN_AUTO;
	protected String Format;
	protected Object Tag;
	protected String URL;
	protected boolean Visible = true;
	private String ControlType;
	protected String ControlName;
	protected String ControlValue;
	protected String OnClick;
	/**
	 * False by default; AbstractListView turns it on for each header its constructor creates.
	 */
	protected boolean Sorting;
	protected String id;

	/**
	 * Overwrites caption, width, alignment, format, URL and visibility together, leaving ID,
	 * sorting, tag, click handler and control fields untouched.
	 */
	public void setParameter(String caption, int width, int alignment, String format, String url, boolean visible)
	{
		Caption = caption;
		Width = width;
		Alignment = alignment;
		Format = format;
		URL = url;
		Visible = visible;
	}

	/**
	 * Sets the three control fields together; other settings are unchanged.
	 */
	public void setControl(String controlType, String controlName, String controlValue)
	{
		ControlType = controlType;
		ControlName = controlName;
		ControlValue = controlValue;
	}
}
