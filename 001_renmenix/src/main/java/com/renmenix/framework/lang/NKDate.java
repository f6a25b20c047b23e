package com.renmenix.framework.lang;

import com.renmenix.framework.NKObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * The NKDate class defines an object which represents a point in
 * time as a number of days (with fraction) since the epoch. It also
 * keeps a java.util.Date for the same point in time.
 *
 */


public class NKDate extends NKObject 
{
	protected Date m_pDate;
	private final long MILLIS_OF_DAY = 1000L * 60 * 60 * 24;
    /**
     * Days since the epoch as a fraction; for example, 1.5 means 36 hours, 129600000 ms, after the
     * epoch. It must be kept in step with m_pDate.
     */
    protected double value;

    public double getTime()
    {
        return value;
    }

    private void reset()
    {
        if (m_pDate != null)
            this.value = ((double)m_pDate.getTime()) / MILLIS_OF_DAY;
    }
	/**
     * The first constructor of this class which takes a
	 * double as argument and creates a NKDate object
	 * from it.
	 *
     * @param date the number of days since the epoch.
	 */
	public NKDate(double date)
	{
        // The cast to long drops any fraction of a millisecond, so the Date can be up to one
        // millisecond off value.
        m_pDate = new Date((long)(date * MILLIS_OF_DAY));
        value = date;
	}

	/**
     * The second constructor of this class which takes a
	 * Date as argument and creates a NKDate object
	 * from it.
	 *
     * @param date java.util.Date class.
	 */
	public NKDate(Date date)
	{
		// The given Date is stored, not copied, so changes the caller makes to it later do not
		// update value.
		m_pDate = date;
        reset();
	}

	/**
     * The third constructor of this class which takes a
	 * String as argument and creates a NKDate object
	 * from it.
	 *
     * @param date string containing a date.
	 */
	public NKDate(String date) throws ParseException
	{
		// Parsing uses the default locale's date-time format, so the same string can parse
		// differently, or fail, on another system.
		m_pDate = DateFormat.getDateTimeInstance().parse(date);
        reset();
	}

	/**
     * The fourth constructor of this class which takes no
	 * parameters and creates a NKDate object for the
	 * current time.
	 */
	public NKDate()
	{
      this(new Date());
	}



	/**
	 * Hashes this class.
	 *
     * @return an integer containing the hashcoded value.
	 */
	public int hashCode()
	{
        // The hash is taken from value, the same field equals compares; zero of either sign hashes alike.
        long bits = Double.doubleToLongBits(value == 0.0 ? 0.0 : value);
        return (int)(bits ^ (bits >>> 32));
	}


	/**
	 * Returns the attribute of this object in String format.
	 *
	 * @return string containing the attribute of this class.
	 */
	public String toString()
	{
		return m_pDate.toString();
	}


	/**
     * determines if this date is before another NKDate.
	 *
     * @param when the date to be compared with.
	 *
     * @return true if is is earlier, otherwise false.
	 */
	public boolean before(NKDate when)
	{
        if (this.getTime() < when.getTime())
            return true;
        else
            return false;
	}

	/**
     * determines if this date is after another NKDate
	 *
     * @param when the date to be compared with.
	 *
     * @return true if it is later, otherwise false.
	 */
	public boolean after(NKDate when)
	{
        if (this.getTime() > when.getTime())
            return true;
        else
            return false;
	}


	/**
     * determines if this date is equal to another NKDate
	 *
     * @param obj the date to be compared with.
	 *
     * @return true if it is identical, otherwise false.
	 */
	public boolean equals(Object obj)
	{
        if (obj instanceof NKDate)
            if (this.getTime() == ((NKDate)obj).getTime())
                return true;
        return false;
	}

    public byte byteValue()
    {
        // Narrowing casts drop the fraction of a day, so these give whole days since the epoch.
        return (byte)value;
    }

    public short shortValue()
    {
        return (short)value;
    }

    public int intValue()
    {
        return (int)value;
    }

    public long longValue()
    {
        return (long)value;
    }

    public float floatValue()
    {
        return (float)value;
    }

    public double doubleValue()
    {
        return value;
    }

    public int compareTo(NKDate anotherDate)
    {
        double thisTime = this.getTime();
        double anotherTime = anotherDate.getTime();
        return (thisTime<anotherTime ? -1 : (thisTime==anotherTime ? 0 : 1));
    }

    public int compareTo(Object o)
    {
        return compareTo((NKDate)o);
    }

    public void offset(double days)
    {
        value += days;
        // The Date is rebuilt from value rather than shifted by days, which keeps the two fields
        // in step.
        m_pDate.setTime((long)(value * MILLIS_OF_DAY));
    }
}
