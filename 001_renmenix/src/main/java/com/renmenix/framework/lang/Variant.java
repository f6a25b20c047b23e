/*
 * Variant holds one value tagged with a type code, from VT_NULL to VT_STRING, and converts it on
 * demand to any other supported kind. The Object constructor picks the code from the runtime class
 * of the value; the primitive constructors box their argument and pass it there. The xxxValue
 * accessors switch on m_nType and cast m_pValue, so the two fields must always agree; the turnToX
 * methods reuse those accessors to change the stored value in place. The static operators and the
 * comparison methods read their operands through the same accessors and build a new Variant for
 * each result.
 */
package com.renmenix.framework.lang;

import com.renmenix.framework.NKException;
import com.renmenix.framework.NKObject;

import java.io.Serializable;
import java.util.Date;

public class Variant extends NKObject implements Cloneable, Serializable
{

    /**
     * Codes up to VT_DATE are numeric or date kinds and VT_STRING sorts after them; equals,
     * greatThan and lessThan test type() <= VT_DATE to choose numeric comparison, so any new code
     * must keep that ordering.
     */
    public static final int VT_NULL = 0;
    public static final int VT_BOOLEAN = 1;
    public static final int VT_BYTE = 2;
    public static final int VT_SHORT = 3;
    public static final int VT_INTEGER = 4;
    public static final int VT_LONG = 5;
    public static final int VT_FLOAT = 6;
    public static final int VT_DOUBLE = 7;
    public static final int VT_DATE = 8;
    public static final int VT_STRING = 9;

    /**
     * Each primitive constructor boxes its argument and delegates to Variant(Object), so type
     * selection lives only in that one constructor.
     */
    public Variant(boolean value)
    {
        this(new Boolean(value));
    }

    public Variant(byte value)
    {
        this(new Byte(value));
    }

    public Variant(short value)
    {
        this(new Short(value));
    }

    public Variant(int value)
    {
        this(new Integer(value));
    }

    public Variant(long value)
    {
        this(new Long(value));
    }

    public Variant(float value)
    {
        this(new Float(value));
    }

    public Variant(double value)
    {
        this(new Double(value));
    }

    /**
     * Rejects any class not listed with NKException, so m_pValue only ever holds null, a boxed
     * primitive, an NKDate or a String. The null test comes first, so getClass() in the error
     * branch never sees null.
     */
    public Variant(Object value)
    {
        Object v = value;
        if (value == null)
        {
            m_nType = VT_NULL;
        }
        else if (value instanceof Boolean)
        {
            m_nType = VT_BOOLEAN;
        }
        else if (value instanceof Byte)
        {
            m_nType = VT_BYTE;
        }
        else if (value instanceof Short)
        {
            m_nType = VT_SHORT;
        }
        else if (value instanceof Integer)
        {
            m_nType = VT_INTEGER;
        }
        else if (value instanceof Long)
        {
            m_nType = VT_LONG;
        }
        else if (value instanceof Float)
        {
            m_nType = VT_FLOAT;
        }
        else if (value instanceof Double)
        {
            m_nType = VT_DOUBLE;
        }
        else if (value instanceof Date)
        {
            m_nType = VT_DATE;
            // A java.util.Date is wrapped in NKDate so that every VT_DATE value can be cast to
            // NKDate by the accessors; value() then returns the wrapper, not the Date passed in.
            v = new NKDate((Date) value);
        }
        else if (value instanceof NKDate)
        {
            m_nType = VT_DATE;
        }
        else if (value instanceof String)
        {
            m_nType = VT_STRING;
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(value.getClass()).toString());
        }
        m_pValue = v;
    }

    /**
     * Same state as Variant((Object) null): type VT_NULL with no value.
     */
    public Variant()
    {
        m_nType = VT_NULL;
        m_pValue = null;
    }

    public int type()
    {
        return m_nType;
    }

    public Object value()
    {
        return m_pValue;
    }

    /**
     * Numbers and dates are true when non-zero, so 0.0 is false and NaN is true because NaN != 0
     * holds. Strings are true only for "true", "t", "yes" or "y" in any case; every other string,
     * including "1", is false rather than an error.
     */
    public boolean booleanValue()
    {
        if (m_nType == VT_NULL)
        {
            throw new NKException("Null value can't be converted.");
        }
        if (m_nType == VT_BOOLEAN)
        {
            return ((Boolean) m_pValue).booleanValue();
        }
        else if (m_nType == VT_BYTE)
        {
            return ((Byte) m_pValue).byteValue() != 0;
        }
        else if (m_nType == VT_SHORT)
        {
            return ((Short) m_pValue).shortValue() != 0;
        }
        else if (m_nType == VT_INTEGER)
        {
            return ((Integer) m_pValue).intValue() != 0;
        }
        else if (m_nType == VT_LONG)
        {
            return ((Long) m_pValue).longValue() != 0;
        }
        else if (m_nType == VT_FLOAT)
        {
            return ((Float) m_pValue).floatValue() != 0;
        }
        else if (m_nType == VT_DOUBLE)
        {
            return ((Double) m_pValue).doubleValue() != 0;
        }
        else if (m_nType == VT_DATE)
        {
            return ((NKDate) m_pValue).doubleValue() != 0;
        }
        else if (m_nType == VT_STRING)
        {
            String v = (String) m_pValue;
            if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("t") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("y"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(m_pValue.getClass()).toString());
        }
    }

    /**
     * Wider numbers narrow through Number.byteValue, which keeps the low bits: Integer 300 becomes
     * 44, and Float 300.5 is truncated to 300 and then also becomes 44. Strings must parse as a
     * whole byte, so "300" or "3.5" fails and the NumberFormatException is rethrown as NKException
     * with the text quoted in front of the message.
     */
    public byte byteValue()
    {
        if (m_nType == VT_NULL)
        {
            throw new NKException("Null value can't be converted.");
        }
        if (m_nType == VT_BOOLEAN)
        {
            return (byte) (((Boolean) m_pValue).booleanValue() ? 1 : 0);
        }
        else if (m_nType == VT_BYTE)
        {
            return ((Byte) m_pValue).byteValue();
        }
        else if (m_nType == VT_SHORT)
        {
            return ((Short) m_pValue).byteValue();
        }
        else if (m_nType == VT_INTEGER)
        {
            return ((Integer) m_pValue).byteValue();
        }
        else if (m_nType == VT_LONG)
        {
            return ((Long) m_pValue).byteValue();
        }
        else if (m_nType == VT_FLOAT)
        {
            return ((Float) m_pValue).byteValue();
        }
        else if (m_nType == VT_DOUBLE)
        {
            return ((Double) m_pValue).byteValue();
        }
        else if (m_nType == VT_DATE)
        {
            return ((NKDate) m_pValue).byteValue();
        }
        else if (m_nType == VT_STRING)
        {
            try
            {
                return Byte.parseByte((String) m_pValue);
            }
            catch (NumberFormatException error)
            {
                throw new NKException(new StringBuffer("'").append(m_pValue).append("' - ").append(error.getMessage()).toString());
            }
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(m_pValue.getClass()).toString());
        }
    }

    /**
     * Same pattern as byteValue with a 16-bit target: Integer 70000 becomes 4464 (70000 - 65536),
     * and strings go through Short.parseShort.
     */
    public short shortValue()
    {
        if (m_nType == VT_NULL)
        {
            throw new NKException("Null value can't be converted.");
        }
        if (m_nType == VT_BOOLEAN)
        {
            return (short) (((Boolean) m_pValue).booleanValue() ? 1 : 0);
        }
        else if (m_nType == VT_BYTE)
        {
            return ((Byte) m_pValue).shortValue();
        }
        else if (m_nType == VT_SHORT)
        {
            return ((Short) m_pValue).shortValue();
        }
        else if (m_nType == VT_INTEGER)
        {
            return ((Integer) m_pValue).shortValue();
        }
        else if (m_nType == VT_LONG)
        {
            return ((Long) m_pValue).shortValue();
        }
        else if (m_nType == VT_FLOAT)
        {
            return ((Float) m_pValue).shortValue();
        }
        else if (m_nType == VT_DOUBLE)
        {
            return ((Double) m_pValue).shortValue();
        }
        else if (m_nType == VT_DATE)
        {
            return ((NKDate) m_pValue).shortValue();
        }
        else if (m_nType == VT_STRING)
        {
            try
            {
                return Short.parseShort((String) m_pValue);
            }
            catch (NumberFormatException error)
            {
                throw new NKException(new StringBuffer("'").append(m_pValue).append("' - ").append(error.getMessage()).toString());
            }
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(m_pValue.getClass()).toString());
        }
    }

    /**
     * Floating values are truncated toward zero, so Double -2.7 gives -2, and Long values keep
     * only their low 32 bits. A string such as "12.0" is rejected because Integer.parseInt accepts
     * only digits with an optional sign.
     */
    public int intValue()
    {
        if (m_nType == VT_NULL)
        {
            throw new NKException("Null value can't be converted.");
        }
        if (m_nType == VT_BOOLEAN)
        {
            return (int) (((Boolean) m_pValue).booleanValue() ? 1 : 0);
        }
        else if (m_nType == VT_BYTE)
        {
            return ((Byte) m_pValue).intValue();
        }
        else if (m_nType == VT_SHORT)
        {
            return ((Short) m_pValue).intValue();
        }
        else if (m_nType == VT_INTEGER)
        {
            return ((Integer) m_pValue).intValue();
        }
        else if (m_nType == VT_LONG)
        {
            return ((Long) m_pValue).intValue();
        }
        else if (m_nType == VT_FLOAT)
        {
            return ((Float) m_pValue).intValue();
        }
        else if (m_nType == VT_DOUBLE)
        {
            return ((Double) m_pValue).intValue();
        }
        else if (m_nType == VT_DATE)
        {
            return ((NKDate) m_pValue).intValue();
        }
        else if (m_nType == VT_STRING)
        {
            try
            {
                return Integer.parseInt((String) m_pValue);
            }
            catch (NumberFormatException error)
            {
                throw new NKException(new StringBuffer("'").append(m_pValue).append("' - ").append(error.getMessage()).toString());
            }
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(m_pValue.getClass()).toString());
        }
    }

    /**
     * Float and Double convert with truncation toward zero; a string must be a plain integer for
     * Long.parseLong.
     */
    public long longValue()
    {
        if (m_nType == VT_NULL)
        {
            throw new NKException("Null value can't be converted.");
        }
        if (m_nType == VT_BOOLEAN)
        {
            return (long) (((Boolean) m_pValue).booleanValue() ? 1 : 0);
        }
        else if (m_nType == VT_BYTE)
        {
            return ((Byte) m_pValue).longValue();
        }
        else if (m_nType == VT_SHORT)
        {
            return ((Short) m_pValue).longValue();
        }
        else if (m_nType == VT_INTEGER)
        {
            return ((Integer) m_pValue).longValue();
        }
        else if (m_nType == VT_LONG)
        {
            return ((Long) m_pValue).longValue();
        }
        else if (m_nType == VT_FLOAT)
        {
            return ((Float) m_pValue).longValue();
        }
        else if (m_nType == VT_DOUBLE)
        {
            return ((Double) m_pValue).longValue();
        }
        else if (m_nType == VT_DATE)
        {
            return ((NKDate) m_pValue).longValue();
        }
        else if (m_nType == VT_STRING)
        {
            try
            {
                return Long.parseLong((String) m_pValue);
            }
            catch (NumberFormatException error)
            {
                throw new NKException(new StringBuffer("'").append(m_pValue).append("' - ").append(error.getMessage()).toString());
            }
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(m_pValue.getClass()).toString());
        }
    }

    /**
     * Integer and Long values beyond 2^24 can lose low digits in float, so Integer 16777217 yields
     * 16777216.0. Strings use Float.parseFloat, which accepts forms such as "1e3".
     */
    public float floatValue()
    {
        if (m_nType == VT_NULL)
        {
            throw new NKException("Null value can't be converted.");
        }
        if (m_nType == VT_BOOLEAN)
        {
            return (float) (((Boolean) m_pValue).booleanValue() ? 1 : 0);
        }
        else if (m_nType == VT_BYTE)
        {
            return ((Byte) m_pValue).floatValue();
        }
        else if (m_nType == VT_SHORT)
        {
            return ((Short) m_pValue).floatValue();
        }
        else if (m_nType == VT_INTEGER)
        {
            return ((Integer) m_pValue).floatValue();
        }
        else if (m_nType == VT_LONG)
        {
            return ((Long) m_pValue).floatValue();
        }
        else if (m_nType == VT_FLOAT)
        {
            return ((Float) m_pValue).floatValue();
        }
        else if (m_nType == VT_DOUBLE)
        {
            return ((Double) m_pValue).floatValue();
        }
        else if (m_nType == VT_DATE)
        {
            return ((NKDate) m_pValue).floatValue();
        }
        else if (m_nType == VT_STRING)
        {
            try
            {
                return Float.parseFloat((String) m_pValue);
            }
            catch (NumberFormatException error)
            {
                throw new NKException(new StringBuffer("'").append(m_pValue).append("' - ").append(error.getMessage()).toString());
            }
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(m_pValue.getClass()).toString());
        }
    }

    /**
     * doubleValue is the common path for arithmetic and comparison, so the string and date rules
     * here decide how mixed operands behave: "2.5" parses to 2.5, and a date yields whatever
     * number NKDate.doubleValue gives.
     */
    public double doubleValue()
    {
        if (m_nType == VT_NULL)
        {
            throw new NKException("Null value can't be converted.");
        }
        if (m_nType == VT_BOOLEAN)
        {
            return (double) (((Boolean) m_pValue).booleanValue() ? 1 : 0);
        }
        else if (m_nType == VT_BYTE)
        {
            return ((Byte) m_pValue).doubleValue();
        }
        else if (m_nType == VT_SHORT)
        {
            return ((Short) m_pValue).doubleValue();
        }
        else if (m_nType == VT_INTEGER)
        {
            return ((Integer) m_pValue).doubleValue();
        }
        else if (m_nType == VT_LONG)
        {
            return ((Long) m_pValue).doubleValue();
        }
        else if (m_nType == VT_FLOAT)
        {
            return ((Float) m_pValue).doubleValue();
        }
        else if (m_nType == VT_DOUBLE)
        {
            return ((Double) m_pValue).doubleValue();
        }
        else if (m_nType == VT_DATE)
        {
            return ((NKDate) m_pValue).doubleValue();
        }
        else if (m_nType == VT_STRING)
        {
            try
            {
                return Double.parseDouble((String) m_pValue);
            }
            catch (NumberFormatException error)
            {
                throw new NKException(new StringBuffer("'").append(m_pValue).append("' - ").append(error.getMessage()).toString());
            }
        }
        else
        {
            throw new NKException(new StringBuffer("Unsupported type:").append(m_pValue.getClass()).toString());
        }
    }

    /**
     * The turnTo methods compute the new value before assigning either field, so a failed
     * conversion throws and leaves the Variant unchanged.
     */
    public void turnToNull()
    {
        m_pValue = null;
        m_nType = VT_NULL;
    }

    public void turnToBoolean()
    {
        m_pValue = new Boolean(booleanValue());
        m_nType = VT_BOOLEAN;
    }

    public void turnToByte()
    {
        m_pValue = new Byte(byteValue());
        m_nType = VT_BYTE;
    }

    public void turnToShort()
    {
        m_pValue = new Short(shortValue());
        m_nType = VT_SHORT;
    }

    public void turnToInteger()
    {
        m_pValue = new Integer(intValue());
        m_nType = VT_INTEGER;
    }

    public void turnToLong()
    {
        m_pValue = new Long(longValue());
        m_nType = VT_LONG;
    }

    public void turnToFloat()
    {
        m_pValue = new Float(floatValue());
        m_nType = VT_FLOAT;
    }

    public void turnToDouble()
    {
        m_pValue = new Double(doubleValue());
        m_nType = VT_DOUBLE;
    }

    /**
     * The date is built from doubleValue(), so a string must parse as a double and a boolean
     * becomes the NKDate of 1.0 or 0.0.
     */
    public void turnToDate()
    {
        m_pValue = new NKDate(doubleValue());
        m_nType = VT_DATE;
    }

    /**
     * Goes through toString(), so a VT_NULL value becomes the four-character string "null" with
     * type VT_STRING, and floats lose trailing zeros, so 2.0 becomes "2".
     */
    public void turnToString()
    {
        m_pValue = toString();
        m_nType = VT_STRING;
    }

    /**
     * Other types use their own toString; only float and double output is reshaped. Upper-casing
     * turns "NaN" into "NAN" and "Infinity" into "INFINITY".
     */
    public String toString()
    {
        if (m_pValue != null)
        {
            String v = m_pValue.toString();
            if (m_nType == VT_FLOAT || m_nType == VT_DOUBLE)
            {
                v = v.toUpperCase();
                // Strip trailing zeros (and a bare trailing dot) from non-exponent decimals
                if (v.indexOf('E') < 0)
                {
                    // Values in exponent form such as "1.0E10" skip this block, so their zeros
                    // stay.
                    int pDot = v.indexOf('.');
                    if (pDot >= 0)
                    {
                        // Scans back from the last character past trailing zeros. For "2.0" the
                        // scan stops on the dot (pZero == pDot), so the substring drops the dot
                        // and gives "2". For "1.50" it stops on '5', is moved one past it and
                        // gives "1.5".
                        int pZero = v.length() - 1;
                        while (pZero > pDot && v.charAt(pZero) == '0')
                        {
                            pZero--;
                        }
                        if (pZero != pDot) pZero++;
                        v = v.substring(0, pZero);
                    }
                }
            }
            return v;
        }
        else
        {
            return "null";
        }
    }

    /**
     * Every arithmetic result is a VT_DOUBLE whatever the operand types, so add(Variant(2),
     * Variant("3")) gives Double 5.0, shown as "5". A null or unparseable operand throws from
     * doubleValue.
     */
    public static Variant add(Variant a, Variant b)
    {
        return new Variant(new Double(a.doubleValue() + b.doubleValue()));
    }

    public static Variant sub(Variant a, Variant b)
    {
        return new Variant(new Double(a.doubleValue() - b.doubleValue()));
    }

    public static Variant mul(Variant a, Variant b)
    {
        return new Variant(new Double(a.doubleValue() * b.doubleValue()));
    }

    public static Variant div(Variant a, Variant b)
    {
        // Both 0.0 and -0.0 compare equal to 0, so either divisor throws before dividing; the
        // message holds the toString forms of both operands.
        double f2 = b.doubleValue();
        if (f2 == 0)
        {
            throw new NKException(new StringBuffer("Divided by ZERO:").append(a).append("/").append(b).toString());
        }
        return new Variant(new Double(a.doubleValue() / f2));
    }

    public static Variant pow(Variant a, Variant b)
    {
        // No range check is made here, so results such as NaN for a negative base with a
        // fractional exponent, or Infinity, pass straight into the new Variant.
        return new Variant(new Double(Math.pow(a.doubleValue(), b.doubleValue())));
    }

    public static Variant concat(Variant a, Variant b)
    {
        // Uses toString on both sides, so a VT_NULL operand contributes "null" instead of
        // throwing, and floats appear without trailing zeros.
        return new Variant(new StringBuffer(a.toString()).append(b.toString()).toString());
    }

    public static Variant and(Variant a, Variant b)
    {
        // Java's && short-circuits: when a is false, b.booleanValue() is not called, so a VT_NULL
        // b raises no error in that case. The same holds for or when a is true.
        return new Variant(a.booleanValue() && b.booleanValue());
    }

    public static Variant or(Variant a, Variant b)
    {
        return new Variant(a.booleanValue() || b.booleanValue());
    }

    public static Variant xor(Variant a, Variant b)
    {
        // A bitwise XOR on the long forms, not a logical one, and the result is VT_LONG: 5 xor 3
        // gives 6, and true xor true gives 1 ^ 1 = 0.
        return new Variant(new Long(a.longValue() ^ b.longValue()));
    }

    /**
     * Result is a new VT_BOOLEAN; a string other than the four true words negates to true.
     */
    public static Variant not(Variant a)
    {
        return new Variant(!a.booleanValue());
    }

    /**
     * The branch is chosen by this Variant's type only. A numeric receiver compares doubles, so
     * Variant(5).equals(Variant("5.0")) is true, while a string receiver compares with
     * String.equals, so Variant("5").equals(Variant(5)) is false. A VT_NULL receiver takes the
     * numeric branch, where doubleValue throws NKException.
     */
    public boolean equals(Variant that)
    {
        if (type() <= VT_DATE)
        {
            if (doubleValue() == that.doubleValue())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return ((String) value()).equals(that.value());
        }
    }

    /**
     * The string branch orders text lexicographically, and String.compareTo requires the other
     * value to be a String as well. With a numeric receiver, "10" parses to 10 and beats 9.
     */
    public boolean greatThan(Variant that)
    {
        if (type() <= VT_DATE)
        {
            if (doubleValue() > that.doubleValue())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            if (((Comparable) (String) m_pValue).compareTo(that.value()) > 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * The string branch orders text by characters, so Variant("10").lessThan(Variant("9")) is true
     * because '1' sorts before '9'.
     */
    public boolean lessThan(Variant that)
    {
        if (type() <= VT_DATE)
        {
            if (doubleValue() < that.doubleValue())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            if (((Comparable) (String) m_pValue).compareTo(that.value()) < 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * One of the VT_ codes; every accessor relies on it to decide how to cast m_pValue.
     */
    private int m_nType;
    /**
     * Holds null, a boxed primitive, an NKDate or a String matching m_nType. The constructors and
     * the turnTo methods are the only writers and always set both fields together.
     */
    private Object m_pValue;
}
