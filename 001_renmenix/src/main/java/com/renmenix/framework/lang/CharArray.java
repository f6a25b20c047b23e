package com.renmenix.framework.lang;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Growable array of char values.
 * 
 */
public final class CharArray
{
    /**
     * Copies {@code len} chars element by element, skipping any position
     * that falls outside either array.
     */
    public static void arraycopy(char[] src, int srcPos, char[] dest, int destPos, int len)
    {
        for (int i = 0; i < len; i++)
        {
            int p1 = srcPos + i;
            int p2 = destPos + i;
            if (p1 >= 0 && p1 < src.length && p2 >= 0 && p2 < dest.length)
            {
                dest[p2] = src[p1];
            }
        }
    }

    /**
     * Backing store. Only the first count slots hold characters, and slots past count may keep
     * stale values from earlier deletes or clears.
     */
    protected char[] data;
    /**
     * Number of live characters, always between 0 and data.length.
     */
    protected int    count;

    private static final int ASCENDING_SORTED = 1;
    private static final int DESCENDING_SORTED = 2;
    private static final int UNSORTED = 0;
    /**
     * Holds one of the three sort flags. It is set by sort() and is dropped to UNSORTED by any
     * change the class cannot cheaply check against the order.
     */
    protected int            sort_state;

    /**
     * Constructs an array of character value. with initial capacity
     * specified by the length argument. When count of elements in array exceeds the capacity of 
     * the array at some point, then the capacity of the array is
     * automatically enlarged.
     * 
     * @param length the initial capacity of the array.
     */
    public CharArray(int length)
    {
        if (length < 0)
        {
            // Rejects a negative capacity before the char array is allocated.
            throw new ArrayIndexOutOfBoundsException(length);
        }

        data = new char[length];
        count = 0;
        this.sort_state = UNSORTED;
    }

    /**
     * Constructs an array from copy of array specified by the data argument.
     * 
     * @param data the source array
     * @param offset the first element to copy
     * @param count the number of elements to copy
     */
    public CharArray(char[] data, int offset, int count)
    {
        // Allocates exactly count slots. A negative count therefore fails in the delegated
        // constructor before the offset check runs.
        this(count);
        // Written as offset > data.length - count so that offset + count cannot overflow. For
        // example, length 10 and count 4 allow offsets 0 through 6.
        if (offset < 0 || offset > data.length - count)
            throw new ArrayIndexOutOfBoundsException(offset);
        System.arraycopy(data, offset, this.data, 0, count);
        this.count = count;
    }

    /**
     * Constructs an array from copy of array specified by the data argument.
     * 
     * @param data the source array
     */
    public CharArray(char[] data)
    {
        // A null source fails here with NullPointerException when data.length is read.
        this(data, 0, data.length);
    }

    /**
     * Constructs an character array with zero length and
     * character capacity of 256 elements.
     */
    public CharArray()
    {
        this(256);
    }

    /**
     * Clear the array.
     */
    public void clear()
    {
        // Only the count is reset, and capacity and old characters stay. The sort flag is kept,
        // which is harmless because an empty array is trivially ordered.
        count = 0;
    }

    /**
     * Returns the length (character count) of this array. The length is the
     * number of elements contained in the array.
     * 
     * @return the length of the sequence of characters currently
     *         represented by this array.
     */
    public int length()
    {
        return count;
    }

    /**
     * Returns the current capacity of the array. The capacity is the
     * length of the character array currently allocated; when more
     * elements are needed, the array is reallocated with a larger capacity.
     * 
     * @return the current capacity of this character array.
     */
    public int capacity()
    {
        return data.length;
    }

    /**
     * Ensures that the capacity of the array will be at least equal to
     * the specified minimum. If the current capacity of this array is less than
     * the argument, then a new internal buffer is allocated with greater
     * capacity. The new capacity will be the larger of:
     * <ul>
     * <li>The <code>minimumCapacity</code> argument.
     * <li>Twice the old capacity, plus 2.
     * </ul>
     * 
     * @param minimumCapacity the minimum desired capacity.
     */
    public void ensureCapacity(int minimumCapacity)
    {
        if (data.length < minimumCapacity)
        {
            // Growth step is (old + 1) * 2, so a capacity of 0 becomes 2 and 256 becomes 514. The
            // +1 keeps a zero-capacity array from staying at zero.
            int newCapacity = (data.length + 1) * 2;
            // doubled capacity overflowed
            if (newCapacity < 0)
            {
                // On int overflow the capacity is capped at Integer.MAX_VALUE instead of going
                // negative. The minimum request is not consulted in this branch.
                newCapacity = Integer.MAX_VALUE;
            }
            else if (minimumCapacity > newCapacity)
            {
                newCapacity = minimumCapacity;
            }

            char[] newValue = new char[newCapacity];
            // Only the live prefix is copied, so slots past count in the new buffer start as zero
            // chars.
            System.arraycopy(data, 0, newValue, 0, count);
            data = newValue;
        }
    }

    /**
     * Ensures the capacity of this array is at least {@code newLength}.
     * The element count is not changed.
     * 
     * @param newLength the count of elements.
     */
    public void setLength(int newLength)
    {
        // Despite the name this only grows capacity; count is left unchanged, and a newLength
        // below the current capacity has no effect.
        if (newLength < 0)
            throw new ArrayIndexOutOfBoundsException(newLength);

        if (newLength > data.length)
        {
            ensureCapacity(newLength);
        }
    }

    /**
     * Returns the {@code char} value in this array. The first element of a array is at index
     * {@code 0}, the next at index {@code 1}, and so on, as for
     * array indexing.
     *
     * @param      index   the index of the element.
     * 
     * @return     the value {@code char} value in this array.
     * 
     * @exception  ArrayIndexOutOfBoundsException  if {@code index}
     *             is negative or greater than or equal to {@code this.length()}.
     */
    public char get(int index)
    {
        // Bounds are checked against count rather than data.length, so spare capacity is never
        // readable.
        if ((index < 0) || (index >= count)) throw new ArrayIndexOutOfBoundsException(index);
        return data[index];
    }

    /**
     * Characters are copied from this array into the
     * destination char array {@code dst}. The first character to
     * be copied is at index {@code srcBegin}; the last character
     * to be copied is at index {@code srcEnd-1}. The total number of characters to be 
     * copied is
     * {@code srcEnd-srcBegin}. 
     *
     * @param srcBegin
     *            index of the first characters in the string
     *            to copy.
     * @param srcEnd
     *            index after the last characters in the string
     *            to copy.
     * @param dst
     *            the destination array.
     * @param dstBegin
     *            the start offset in the destination array.
     * 
     * @exception  ArrayIndexOutOfBoundsException if any of the following
     *             is true:
     *             <ul><li>{@code srcBegin} is negative.
     *             <li>{@code dstBegin} is negative
     *             <li>the {@code srcBegin} argument is greater than
     *             the {@code srcEnd} argument.
     *             <li>{@code srcEnd} is greater than
     *             {@code this.length()}.
     *             <li>{@code dstBegin+srcEnd-srcBegin} is larger than
     *             {@code dst.length}</ul>
     */
    public void getChars(int srcBegin, int srcEnd, char dst[], int dstBegin)
    {
        if (srcBegin < 0)
            throw new ArrayIndexOutOfBoundsException(srcBegin);
        // srcEnd is limited by count, so characters beyond the live prefix are never copied out.
        // Destination bounds are left to System.arraycopy to reject.
        if ((srcEnd < 0) || (srcEnd > count)) throw new ArrayIndexOutOfBoundsException(srcEnd);
        if (srcBegin > srcEnd)
            throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");

        System.arraycopy(data, srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }

    /**
     * Characters are copied from this array.
     * 
     * @return the char data copy of this array.
     */
    public char[] getChars()
    {
        // Returns a fresh array of exactly count chars, so the caller cannot change this object's
        // storage through it.
        char[] data = new char[count];
        getChars(0, count, data, 0);
        return data;
    }

    /**
     * Test the sort status after {@code index} of the array is changed to {@code value}, 
     * and mark the array unsorted if the new value breaks the order.
     * 
     */
    private void resetSortState(int index, char value)
    {
        // for sorted data, check if assignment to data[index] violates sort order
        if (this.sort_state != UNSORTED && count > 1)
        {
            boolean no_change;
            if (this.sort_state == ASCENDING_SORTED)
            {
                // At index 0 the element at index + 1 is read, which requires count >= 2. The
                // outer check ensures this, since a one-element array is always ordered.
                if (index == 0)
                    no_change = (value <= data[index + 1]);
                else if (index == count - 1)
                    no_change = (value >= data[index - 1]);
                else
                    no_change = (value >= data[index - 1] && value <= data[index + 1]);
            }
            else
            // DESCENDING_SORTED
            {
                if (index == 0)
                    no_change = (value >= data[index + 1]);
                else if (index == count - 1)
                    no_change = (value <= data[index - 1]);
                else
                    no_change = (value <= data[index - 1] && value >= data[index + 1]);
            }
            // update sort flag
            if (!no_change) this.sort_state = UNSORTED;
        }
    }

    /**
     * Sets the char value at {@code index} in this array. The first element of a array is at index
     * {@code 0}, the next at index {@code 1}, and so on, as for
     * array indexing.
     *
     * @param      index   the index of the element.
     * @param      value    the new value of the element.
     * 
     * @exception  ArrayIndexOutOfBoundsException  if {@code index}
     *             is negative or greater than or equal to {@code this.length()}.
     */
    public void set(int index, char value)
    {
        if (index >= 0 && index < count)
        {
            data[index] = value;
        }
        else
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // The store has already happened, so the sort check compares the new value against its
        // unchanged neighbours.
        resetSortState(index, value);
    }

    /**
     * Appends the char argument to this array.
     * 
     * @param value content to be appended
     * 
     * @return  a reference to this object.
     */
    public CharArray append(char value)
    {
        // Capacity is grown before the write, because data[count] is one past the live prefix.
        ensureCapacity(count + 1);
        data[count] = value;
        count++;
        // Only the left neighbour matters for the new last slot, which resetSortState handles
        // through its count - 1 branch.
        resetSortState(count - 1, value);
        return this;
    }

    /**
     * Appends array data to the end of this array.
     * 
     * @param a array data content to be appended
     * 
     * @return  a reference to this object.
     */
    public CharArray append(char[] a)
    {
        // A null or empty argument is a no-op and leaves the sort flag intact.
        if (a != null && a.length > 0)
        {
            ensureCapacity(count + a.length);
            System.arraycopy(a, 0, data, count, a.length);
            count = count + a.length;
            // Bulk appends do not check the order and always clear the sort flag.
            this.sort_state = UNSORTED;
        }
        return this;
    }

    /**
     * Appends array data to the end of this array.
     * 
     * @param a     the source array.
     * @param offset     the first value to be used from the array.
     * @param len    the number of chars to be used from the array.
     * 
     * @return  a reference to this object.
     */
    public CharArray append(char[] a, int offset, int len)
    {
        // len <= 0, including a negative len, is silently ignored rather than rejected.
        if (a != null && len > 0)
        {
            // offset + len can overflow for very large values. System.arraycopy still rejects such
            // ranges when it runs.
            if ((offset < 0) || (offset > a.length) || ((offset + len) > a.length))
                throw new ArrayIndexOutOfBoundsException(offset);
            int newcount = count + len;
            ensureCapacity(newcount);
            System.arraycopy(a, offset, data, count, len);
            count = newcount;
            this.sort_state = UNSORTED;
        }
        return this;
    }

    /**
     * Appends the characters of the {@code String}
     * argument to this array. The characters of the
     * {@code str} argument are appended, in order, to the contents
     * of this array; a {@code null} argument appends "null".
     * 
     * @param str content to be appended
     * 
     * @return  a reference to this object.
     * 
     * @see #append(char[])
     */
    public CharArray append(String str)
    {
        // String.valueOf on a null reference yields the four characters "null", matching
        // StringBuilder behaviour.
        if (str == null) str = String.valueOf(str);

        int len = str.length();
        int newcount = count + len;
        // Capacity is reserved once for the whole string, so the append(char[]) call below never
        // has to grow the buffer again.
        if (newcount > data.length)
            ensureCapacity(newcount);
        char value[] = new char[len];
        str.getChars(0, len, value, 0);
        append(value);
        // Set unconditionally, so even an empty string clears the sort flag here.
        this.sort_state = UNSORTED;
        return this;
    }

    public CharArray append(Object obj)
    {
        // Delegates to String.valueOf, so a null object appends "null" and other objects append
        // their toString().
        return append(String.valueOf(obj));
    }

    /**
     * Always ends the line with CR LF regardless of the platform line separator. A null str
     * appends "null" before the line end.
     */
    public CharArray appendln(String str)
    {
        append(str);
        append('\r');
        append('\n');
        return this;
    }

    /**
     * Appends array data to the end of this array.
     * 
     * @param a the array to be appended.
     * 
     * @return  a reference to this object.
     */
    public CharArray append(CharArray a)
    {
        if (a != null && a.length() > 0)
        {
            int newLength = count + a.length();
            ensureCapacity(newLength);
            // getChars writes straight into this buffer at count. This works even when a is this
            // object, since the source range ends before the destination begins.
            a.getChars(0, a.length(), data, count);
            count = newLength;
            this.sort_state = UNSORTED;
        }
        return this;
    }

    /**
     * Removes the char elements from the specified index ({@code start})
     * upto to the {@code end} index. Also onwards from the {@code end}
     * index to the end of the array are shifted left to occupy the place of the
     * deleted elements. The length of the array decreases by number of elements
     * removed. An {@code end} larger than {@code length()} is treated as {@code length()}.
     * 
     * @param start index of the first element to be removed.
     * @param end index after last element to be removed
     * 
     * @return a reference to this object.
     * 
     * @exception ArrayIndexOutOfBoundsException if {@code start} is negative or greater
     *                than {@code end}.
     */
    public CharArray delete(int start, int end)
    {
        if (start < 0) throw new ArrayIndexOutOfBoundsException(start);
        // An end past count is clamped, so delete(0, Integer.MAX_VALUE) empties the array.
        if (end > count) end = count;
        if (start > end) throw new ArrayIndexOutOfBoundsException();
        int len = end - start;
        if (len > 0)
        {
            // This is an overlapping left shift, which System.arraycopy handles as if through a
            // temporary copy. The sort flag stays, because removing elements keeps any existing
            // order.
            System.arraycopy(data, start + len, data, start, count - end);
            count -= len;
        }
        return this;
    }

    /**
     * Deletes the character at the specified index.
     * Thereafter for the elements from onwards the {@code index} are shifted left 
     * to occupy the place of the deleted element. The length of the array decreases 
     * by one.
     * 
     * @param index index of value to remove
     * 
     * @return a reference to this object.
     * 
     * @exception ArrayIndexOutOfBoundsException if the {@code index} is negative or greater
     *                than or equal to {@code length()}.
     */
    public CharArray delete(int index)
    {
        if (index >= 0 && index < count)
        {
            // Shifts the tail left by one. When index is the last element the copy length is 0.
            System.arraycopy(data, index + 1, data, index, count - index - 1);
            count--;
            return this;
        }
        throw new ArrayIndexOutOfBoundsException(index);
    }

    /**
     * Inserts a segment of a character array argument into the array at the
     * position denoted by the {@code index} argument in this array.
     * The segment starts at the position {@code offset} of {@code data}
     * and has length {@code len}; the length of this array grows by {@code len}.
     * 
     * @param index index to modify
     * @param data content array characters to be inserted at index
     * @param offset the offset index of the data segment
     * @param len the count elements to be inserted
     * 
     * @return a reference to this object.
     * 
     * @exception ArrayIndexOutOfBoundsException if {@code index} 
     *          is negative or greater than {@code length()} or
     *          <ul><li>{@code offset} negative, or
     *          <li>{@code offset+len} negative or greater then the length of array data,
     *          <li>{@code len} is negative.
     *          </ul>
     */
    public CharArray insert(int index, char[] data, int offset, int len)
    {
        if (index < 0 || index > count)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }

        // offset + len < 0 catches int overflow. A negative len that leaves offset + len
        // non-negative is caught by the next check.
        if (offset < 0 || offset + len < 0 || (offset + len) > data.length)
        {
            throw new ArrayIndexOutOfBoundsException(offset);
        }

        if (len < 0)
        {
            throw new ArrayIndexOutOfBoundsException(len);
        }

        int newCount = count + len;
        ensureCapacity(newCount);
        // The tail is moved right before the new segment is copied in, because writing first would
        // overwrite characters not yet moved.
        System.arraycopy(this.data, index, this.data, index + len, count - index);
        // The parameter data shadows the field, so this.data is the destination. Because the tail
        // is moved first, inserting this.data into itself copies the already-shifted contents.
        System.arraycopy(data, offset, this.data, index, len);
        count = newCount;
        this.sort_state = UNSORTED;
        return this;
    }

    /**
     * Inserts the values of a character array argument into the array at the
     * position denoted by the {@code index} argument in this array.
     *
     * @param index index to modify
     * @param data content char array to be inserted at index
     * 
     * @return a reference to this object.
     * 
     * @exception ArrayIndexOutOfBoundsException if {@code index} 
     *          is negative or greater than {@code length()}
     */
    public CharArray insert(int index, char[] data)
    {
        return insert(index, data, 0, data.length);
    }

    /**
     * Inserts the {@code char} argument into this array
     * at the indicated {@code index}; the elements from {@code index}
     * onwards are shifted right by one.
     * 
     * @param index index to modify
     * @param value char to be inserted at index
     * 
     * @return a reference to this object.
     * 
     * @exception ArrayIndexOutOfBoundsException if {@code index} 
     *          is negative or greater than or equal to {@code length()}
     */
    public CharArray insert(int index, char value)
    {
        // Unlike the array overload, index == count is rejected here, so a single char cannot be
        // inserted at the end. Use append for that.
        if ((index < 0) || (index >= count))
        {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        int newcount = count + 1;
        ensureCapacity(newcount);
        System.arraycopy(data, index, data, index + 1, count - index);
        data[index] = value;
        count = newcount;
        // The inserted value sits between its new neighbours at index - 1 and index + 1, which is
        // exactly what resetSortState compares.
        resetSortState(index, value);
        return this;
    }

    /**
     * Returns the index within this array of the first occurrence of the
     * specified character. The integer returned is the smallest value
     * <i>k</i> such that:
     * <pre>
     * this.get(<i>k</i>) == value&nbsp;&amp;&amp;&nbsp;<i>k</i> &gt;= StartIndex
     * </pre>
     * is {@code true}.
     * 
     * @param value any value.
     * @param start_index StartIndex for searching the value.
     * @return if the char is not found, {@code -1} is
     *          returned, else be returned the smallest index of the array.
     */
    public int indexOf(char value, int start_index)
    {
        // A negative start_index throws ArrayIndexOutOfBoundsException at the first read, and a
        // start_index of count or more returns -1.
        for (int i = start_index; i < count; i++)
        {
            if (data[i] == value) return i;
        }
        return -1;
    }

    /**
     * Returns the index within this array of the first occurrence of the
     * value. Start at zero for searching the value.
     * 
     * @param value any char.
     * @return if the char is not found, {@code -1} is
     *          returned, else be returned the smallest index of the array.
     * @see        #indexOf(char, int)
     */
    public int indexOf(char value)
    {
        return indexOf(value, 0);
    }

    /**
     * Returns the index within this array of the first occurrence of the
     * array of chars arguments. That is, the smallest value
     * <i>k</i> such that:
     * <pre>
     * this.get(<i>k</i> + <i>c</i>)
     *              == values[<i>c</i>]
     * </pre>
     * is true for every <i>c</i> in the range [0..values.length-1]
     * and <i>k</i> is not less than <code>start_index</code>.
     *
     * @param   values   any array.
     * @param   start_index   the index to start search from.
     * 
     * @return  If no such value <i>k</i> exists, then {@code -1} 
     *          is returned.
     */
    public int indexOf(char[] values, int start_index)
    {
        if (values != null && values.length > 0)
        {
            int i = start_index;
            int j = 0;
            do
            {
                // A naive search that fails when the text runs out before a full match. Worst case
                // is O(count * values.length).
                if (i >= count)
                {
                    return -1;
                }
                if (data[i] == values[j])
                {
                    i++;
                    j++;
                }
                else
                {
                    // On a mismatch the search restarts one past where the current partial match
                    // began. For "aab" searched in "aaab", a mismatch at i=2, j=2 restarts at i=1.
                    i = i - j + 1;
                    j = 0;
                }
            }
            while (j != values.length);
            // The loop exits only after a full match, so i - j is the match start.
            return i - j;
        }
        return -1;
    }

    /**
     * Returns the index within this array of the first occurrence of the
     * array of chars arguments, searching from index 0.
     * 
     * @param values any array of chars.
     * 
     * @return  If no such value exists, then {@code -1} 
     *          is returned.
     *          
     * @see     #indexOf(char[], int)
     */
    public int indexOf(char[] values)
    {
        return indexOf(values, 0);
    }

    /**
     * Replaces the char in this array between the specified
     * {@code start_index} and {@code end_index}
     * . The range begins at the specified {@code start_index} and
     * extends to the char at index {@code end_index}.
     * 
     * @param old_value any char.
     * @param new_value the replacement for old_value.
     * @param start_index StartIndex for replacing the old_value.
     * @param end_index EndIndex for replacing the old_value.
     * 
     * @return the numbers of value replaced.
     */
    public int replace(char old_value, char new_value, int start_index, int end_index)
    {
        int iCount = 0;
        if (old_value != new_value)
        {
            // end_index is inclusive and is clamped by count. A negative start_index throws on the
            // first access.
            for (int i = start_index; i < count && i <= end_index; i++)
            {
                if (data[i] == old_value)
                {
                    data[i] = new_value;
                    iCount++;
                }
            }
        }
        if (iCount > 0) this.sort_state = UNSORTED;
        return iCount;
    }

    /**
     * Replaces the char in this array for all elements
     * {@code old_value} is replaced by {@code new_value}.
     * 
     * @param old_value any char.
     * @param new_value the replacement for old_value.
     * 
     * @return the numbers of value replaced.
     * 
     * @see     #replace(char, char, int, int)
     */
    public int replace(char old_value, char new_value)
    {
        // Passes count - 1 because the end index here is inclusive.
        return replace(old_value, new_value, 0, count - 1);
    }

    /**
     * Replaces every occurrence of {@code old_values} in this array
     * by {@code new_values}, searching from {@code start_index}
     * to {@code end_index}.
     * 
     * @param old_values any array.
     * @param new_values the replacement for old_values.
     * @param start_index StartIndex for replacing the old_value.
     * @param end_index the last index (inclusive) a replaced occurrence may reach.
     * 
     * @return the numbers of value replaced.
     */
    public int replace(char[] old_values, char[] new_values, int start_index, int end_index)
    {
        if (old_values == null || new_values == null)
        {
            return 0;
        }
        if (old_values.length == 0)
        {
            return 0;
        }
        // Identical search and replacement arrays return 0 early, so the array is not rebuilt for
        // nothing.
        if (areEqual(old_values, new_values))
        {
            return 0;
        }
        int iCount = 0;
        // The result is built in a separate buffer, because replacements of a different length
        // would shift the positions still being searched.
        CharArray new_array = new CharArray(data.length);
        int old_index = 0;
        int new_index = 0;
        // Copies the untouched prefix. A start_index past count fails in append's range check, and
        // a negative one fails in indexOf.
        new_array.append(data, 0, start_index);
        old_index = start_index;
        while ((new_index = indexOf(old_values, old_index)) >= 0 && new_index + old_values.length - 1 <= end_index)
        {
            new_array.append(data, old_index, new_index - old_index);
            new_array.append(new_values);
            // Resumes after the whole match, so matches never overlap. "aaa" with pattern "aa"
            // gives one replacement.
            old_index = new_index + old_values.length;
            iCount++;
        }
        new_array.append(data, old_index, count - old_index);
        // The backing array is replaced by an exact-size copy, so capacity shrinks to the new
        // length.
        data = new_array.getChars();
        count = data.length;

        if (iCount > 0) this.sort_state = UNSORTED;
        return iCount;
    }

    /**
     * Replaces the array in this array for all elements {@code old_values} 
     * is replaced by {@code new_values}.
     * <p>
     * The search starts at index {@code 0}, as for array indexing.
     * 
     * @param old_values any array.
     * @param new_values the replacement for old_values.
     * 
     * @return the numbers of value replaced.
     * 
     * @see     #replace(char[], char[], int, int)
     */
    public int replace(char[] old_values, char[] new_values)
    {
        // count is passed as end_index, which this overload ignores.
        return replace(old_values, new_values, 0, count);
    }
    
    /**
     * Element-wise equality in which two nulls count as equal and null never equals a non-null
     * array.
     */
    public static boolean areEqual(char[] a1, char[] a2)
    {
        if (a1 == null && a2 == null) return true;
        if (a1 == null || a2 == null) return false;
        if (a1.length != a2.length) return false;
        for (int i = 0; i < a1.length; i++) {
            if (a1[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }
    

    /**
     * Returns the characters of this array as a string.
     * 
     * <p>
     * An empty array, converted to a string, is the empty string "".
     * 
     * @return    a string representation of this array.
     */
    public String toString()
    {
        // Copies the live characters into a new String. Later changes to this array do not affect
        // it.
        return new String(data, 0, count);
    }

    /**
     * Reverse the element of the array
     * 
     * @return a reference to this object.
     */
    public CharArray reverse()
    {
        int n = count - 1;
        // j starts at the last index of the left half. For count 5, n is 4 and j starts at 1,
        // swapping pairs (1,3) and (0,4). For count 0 or 1 nothing is swapped.
        int j = (n - 1) >> 1;
        for (; j >= 0; j--)
        {
            char temp = data[j];
            data[j] = data[n - j];
            data[n - j] = temp;
        }
        if (sort_state == ASCENDING_SORTED)
            sort_state = DESCENDING_SORTED;
        else if (sort_state == DESCENDING_SORTED)
            sort_state = ASCENDING_SORTED;
        return this;
    }

    /**
     * Sort the element of the array
     * 
     * @return a reference to this object.
     */
    public CharArray sort(boolean descending)
    {
        // A full sort runs only when the order is unknown. An array already sorted the other way
        // is just reversed, which is O(n).
        if (this.sort_state == UNSORTED)
        {
            // The sort is recursive and not stable. It recurses only into the smaller side, so its
            // depth stays logarithmic in count.
            quickSort(data, 0, count - 1, descending);
            if (descending)
            {
                this.sort_state = DESCENDING_SORTED;
            }
            else
            {
                this.sort_state = ASCENDING_SORTED;
            }
        }
        else if (this.sort_state == ASCENDING_SORTED && descending)
        {
            reverse();
            this.sort_state = DESCENDING_SORTED;
        }
        else if (this.sort_state == DESCENDING_SORTED && !descending)
        {
            reverse();
            this.sort_state = ASCENDING_SORTED;
        }
        return this;
    }

    /**
     * Swap two elements of the array
     */
    private static void swap(char[] data, int low, int high)
    {
        char temp = data[low];
        data[low] = data[high];
        data[high] = temp;
    }

    /**
     * Compare two char value (Primitive data type).
     * 
     * @param a the first value to compare.
     * @param b the second value to compare.
     * 
     * @return {@code 0} if {@code a} is numerically equal to {@code b}; 
     *        {@code -1} if {@code a} is numerically less than {@code b}; 
     *        and {@code 1} if {@code a} is numerically greater than {@code b}.
     */
    public static int compare(char a, char b)
    {
        // chars are unsigned 16-bit values, so this orders by UTF-16 code unit, not by locale.
        if (a < b)
            return -1;
        else if (a == b)
            return 0;
        else
            return 1;
    }

    /**
     * Quick sort of the element of the array
     * 
     */
    public static void quickSort(char[] data, int start_index, int end_index, boolean descending)
    {
        while (start_index < end_index)
        {
            int i = start_index;
            int j = end_index;
            // The middle element is moved to the front to serve as the pivot, so input that is
            // already in order is split evenly.
            swap(data, start_index, (start_index + end_index) >>> 1);
            // The pivot value is held in t while swaps move it around. The i and j scans trade it
            // into its final slot, where i == j at the end.
            char t = data[start_index];
            while (i < j)
            {
                while (i < j)
                {
                    int cmp = compare(data[j], t);
                    if (descending) cmp = -cmp;
                    // A negated cmp flips the comparison, so the same loop produces descending
                    // order.
                    if (cmp >= 0)
                        j--;
                    else
                        break;
                }
                swap(data, i, j);
                while (i < j)
                {
                    int cmp = compare(data[i], t);
                    if (descending) cmp = -cmp;
                    if (cmp <= 0)
                        i++;
                    else
                        break;
                }
                swap(data, i, j);
            }
            // Element i and its neighbours equal to the pivot are in their final places, so both
            // sides are sorted with them excluded.
            int lo = i, hi = i;
            while (lo > start_index && data[lo - 1] == t)
                lo--;
            while (hi < end_index && data[hi + 1] == t)
                hi++;
            if (lo - start_index < end_index - hi)
            {
                quickSort(data, start_index, lo - 1, descending);
                start_index = hi + 1;
            }
            else
            {
                quickSort(data, hi + 1, end_index, descending);
                end_index = lo - 1;
            }
        }
    }

    public void readAll(Reader reader) throws IOException
    {
        int l;
        char[] buffer = new char[8192];
        // Reads until the reader reports no characters. The reader is neither closed nor reset
        // here.
        while ((l = reader.read(buffer, 0, buffer.length)) > 0)
        {
            append(buffer, 0, l);
        }
    }
    
    public void writeAll(Writer writer) throws IOException
    {
        // Writes only the live prefix, never the spare capacity. The writer is not flushed.
        writer.write(data, 0, count);
    }
}
