package com.renmenix.framework.struct;

import com.renmenix.framework.NKObject;

import java.io.Serializable;

/**
 * The size expressed as the width and height of a two-dimensional space
 */
public class Size extends NKObject implements Comparable,Cloneable,Serializable
{
	/**
	 * Is utilized to create a size with the given width and height
	 * 
	 * @param _cx
	 *            The width of the two-dimensional space
	 * @param _cy
	 *            The height of the two-dimensional space
	 */
    public Size(int _cx,int _cy)
    {
        cx = _cx;
        cy = _cy;
    }
    
    /**
     * Is utilized to create a size that is same to a given size
     * 
     * @param size
     *            The given size
     */
    public Size(Size size)
    {
        cx = size.cx;
        cy = size.cy;
    }
    
    /**
     * The width of the two-dimensional space
     */
    public int cx;
    /**
     * The height of the two-dimensional space
     */
    public int cy;
    
    /**
     * Is utilized to construct a zero size
     */
    public Size()
    {
        this(0,0);
    }
    
    /**
     * Returns the hash code of the size
     */
    public int hashCode()
    {
        // Sizes with swapped width and height get the same hash, e.g. [2,3] and [3,2].
        return cx ^ cy;
    }
    
	/**
	 * Checks whether an object equals to the size or not
	 * 
	 * @param o
	 *            the object checked
	 * @return True if the object equals to the size;otherwise return false.
	 */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        if (o instanceof Size)
        {
            Size that = (Size)o;
            if (cx == that.cx && cy == that.cy)
                return true;
            else
                return false;
        }
        else
        {
            return false;
        }
    }
    
	/**
	 * Compares the size to a given object
	 * 
	 * @param o
	 *            the object compared
	 * @return 1 if the object is null or not a size;otherwise the area of the size minus the area of the object.
	 */
    public int compareTo(Object o)
    {
        if (o == null)
            return 1;
        if (o instanceof Size)
        {
            Size that = (Size)o;
            // Sizes are ordered by area, so [2,3] and [3,2] compare as 0 though they are not
            // equal. Large sides can overflow int.
            return (cx * cy - that.cx * that.cy);
        }
        else
        {
            // A non-size always ranks below this one.
            return 1;
        }
    }
    
    public String toString()
    {
        return new StringBuffer().append("[").append(cx).append(",").append(cy).append("]").toString();
    }
}
