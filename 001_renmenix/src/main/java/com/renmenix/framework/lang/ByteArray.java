package com.renmenix.framework.lang;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Growable array of byte values.
 * 
 */
public final class ByteArray
{

    /**
     * Backing store. Only the first count slots hold elements, and slots past count may still hold
     * stale values from earlier deletes or clears.
     */
    protected byte[] data;
    /**
     * Number of live elements, always between 0 and data.length.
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
     * Constructs an array of byte value. with initial capacity
     * specified by the length argument. When count of elements in array exceeds the capacity of 
     * the array at some point, then the capacity of the array is
     * automatically enlarged.
     * 
     * @param length the initial capacity of the array.
     */
    public ByteArray(int length)
    {
        if (length < 0)
        {
            // Rejects a negative capacity up front, so the array allocation never sees a negative
            // size.
            throw new ArrayIndexOutOfBoundsException(length);
        }

        data = new byte[length];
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
    public ByteArray(byte[] data, int offset, int count)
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
    public ByteArray(byte[] data)
    {
        // A null source fails here with NullPointerException when data.length is read.
        this(data, 0, data.length);
    }

    /**
     * Constructs an byte array with zero length and
     * capacity of 256 elements.
     */
    public ByteArray()
    {
        this(256);
    }

    /**
     * Clear the array.
     */
    public void clear()
    {
        // Only the count is reset, and capacity and old contents stay. The sort flag is kept,
        // which is harmless because an empty array is trivially ordered.
        count = 0;
    }

    /**
     * Returns the length (element count) of this array. The length is the
     * number of elements contained in the array.
     * 
     * @return the number of elements currently
     *         held by this array.
     */
    public int length()
    {
        return count;
    }

    /**
     * Returns the current capacity of the array. The capacity is the
     * amount of storage available for newly appended elements, beyond which an
     * allocation will occur.
     * 
     * @return the current capacity of this array.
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

            byte[] newValue = new byte[newCapacity];
            // Only the live prefix is copied, so slots past count in the new buffer start at zero.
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
     * Returns the byte value at {@code index} in
     * this array. The first element of a array is at index
     * {@code 0}, the next at index {@code 1}, and so on, as for
     * array indexing.
     *
     * @param      index   the index of the element.
     * 
     * @return     the value {@code byte} of the byte value in this array.
     * 
     * @exception  ArrayIndexOutOfBoundsException  if {@code index}
     *             is negative or greater than or equal to {@code this.length()}.
     */
    public byte get(int index)
    {
        // Bounds are checked against count rather than data.length, so spare capacity is never
        // readable.
        if ((index < 0) || (index >= count)) throw new ArrayIndexOutOfBoundsException(index);
        return data[index];
    }

    /**
     * Bytes are copied from this array into the
     * destination buffer. The first byte to be copied is at index
     * {@code srcBegin}; the last byte to be copied is at
     * index {@code srcEnd-1}. The total number of bytes to be 
     * copied is
     * {@code srcEnd-srcBegin}. 
     *
     * @param srcBegin
     *            index of the first byte in the array
     *            to copy.
     * @param srcEnd
     *            index after the last byte in the array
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
    public void getBytes(int srcBegin, int srcEnd, byte dst[], int dstBegin)
    {
        if (srcBegin < 0)
            throw new ArrayIndexOutOfBoundsException(srcBegin);
        // srcEnd is limited by count, so bytes beyond the live prefix are never copied out.
        // dstBegin and the destination bounds are left to System.arraycopy to reject.
        if ((srcEnd < 0) || (srcEnd > count)) throw new ArrayIndexOutOfBoundsException(srcEnd);
        if (srcBegin > srcEnd)
            throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");

        System.arraycopy(data, srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }
    /**
     * Bytes are copied from this array.
     * 
     * @return the byte data copy of this array.
     */
    public byte[] getBytes()
    {
        // Returns a fresh array of exactly count bytes, so the caller cannot change this object's
        // storage through it.
        byte[] data = new byte[count];
        getBytes(0, count, data, 0);
        return data;
    }

    /**
     * Test the sort status after {@code index} of the array is changed to {@code value}, 
     * and mark the array unsorted if the new value breaks the order.
     * 
     */
    private void resetSortState(int index, byte value)
    {
        // for sorted data, check if assignment to data[index] violates sort order
        if (this.sort_state != UNSORTED && count > 1)
        {
            boolean no_change;
            if (this.sort_state == ASCENDING_SORTED)
            {
                // At index 0 the element at index + 1 is read, which requires count >= 2. A
                // one-element array is trivially ordered and skips this check.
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
     * Sets the byte value at {@code index} in this array. The first element of a array is at index
     * {@code 0}, the next at index {@code 1}, and so on, as for
     * array indexing.
     *
     * @param      index   the index of the element.
     * @param      value    the new value of the element.
     * 
     * @exception  ArrayIndexOutOfBoundsException  if {@code index}
     *             is negative or greater than or equal to {@code this.length()}.
     */
    public void set(int index, byte value)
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
     * Appends the byte argument to this array.
     * 
     * @param value content to be appended
     * 
     * @return  a reference to this object.
     */
    public ByteArray append(byte value)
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
    public ByteArray append(byte[] a)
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
     * @param len    the number of bytes to be used from the array.
     * 
     * @return  a reference to this object.
     */
    public ByteArray append(byte[] a, int offset, int len)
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
     * Appends array data to the end of this array.
     * 
     * @param a the array to be appended.
     * 
     * @return  a reference to this object.
     */
    public ByteArray append(ByteArray a)
    {
        if (a != null && a.length() > 0)
        {
            int newLength = count + a.length();
            ensureCapacity(newLength);
            // getBytes writes straight into this buffer at count. This works even when a is this
            // object, since the source range ends before the destination begins.
            a.getBytes(0, a.length(), data, count);
            count = newLength;
            this.sort_state = UNSORTED;
        }
        return this;
    }

    /**
     * Removes the byte elements from the specified index ({@code start})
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
    public ByteArray delete(int start, int end)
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
     * Deletes the byte at the specified index.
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
    public ByteArray delete(int index)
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
     * Inserts a segment of a byte array argument into the array at the
     * position denoted by the {@code index} argument in this array.
     * The segment starts at the position {@code offset} of {@code data}
     * and has length {@code len}; the length of this array grows by {@code len}.
     * 
     * @param index index to modify
     * @param data content array to be inserted at index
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
    public ByteArray insert(int index, byte[] data, int offset, int len)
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
        // overwrite elements not yet moved.
        System.arraycopy(this.data, index, this.data, index + len, count - index);
        // The parameter data shadows the field, so this.data is the destination. Because the tail
        // is moved first, inserting this.data into itself copies the already-shifted contents.
        System.arraycopy(data, offset, this.data, index, len);
        count = newCount;
        this.sort_state = UNSORTED;
        return this;
    }

    /**
     * Inserts the values of a byte array argument into the array at the
     * position denoted by the {@code index} argument in this array.
     *
     * @param index index to modify
     * @param data content byte array to be inserted at index
     * 
     * @return a reference to this object.
     * 
     * @exception ArrayIndexOutOfBoundsException if {@code index} 
     *          is negative or greater than {@code length()}
     */
    public ByteArray insert(int index, byte[] data)
    {
        return insert(index, data, 0, data.length);
    }

    /**
     * Inserts the {@code byte} argument into this array
     * at the indicated {@code index}; the elements from {@code index}
     * onwards are shifted right by one.
     * 
     * @param index index to modify
     * @param value byte to be inserted at index
     * 
     * @return a reference to this object.
     * 
     * @exception ArrayIndexOutOfBoundsException if {@code index} 
     *          is negative or greater than or equal to {@code length()}
     */
    public ByteArray insert(int index, byte value)
    {
        // Unlike the array overload, index == count is rejected here, so a single byte cannot be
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
     * specified value. The integer returned is the smallest value
     * <i>k</i> such that:
     * <pre>
     * this.get(<i>k</i>) == value&nbsp;&amp;&amp;&nbsp;<i>k</i> &gt;= StartIndex
     * </pre>
     * is {@code true}.
     * 
     * @param value any value.
     * @param start_index StartIndex for searching the value.
     * @return if the byte data is not found, {@code -1} is
     *          returned, else be returned the smallest index of the array.
     */
    public int indexOf(byte value, int start_index)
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
     * @param value any byte.
     * @return if the byte data is not found, {@code -1} is
     *          returned, else be returned the smallest index of the array.
     * @see        #indexOf(byte, int)
     */
    public int indexOf(byte value)
    {
        return indexOf(value, 0);
    }

    /**
     * Returns the index within this array of the first occurrence of the
     * array of bytes arguments. That is, the smallest value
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
    public int indexOf(byte[] values, int start_index)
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
     * array of bytes arguments, searching from index 0.
     * 
     * @param values any array of bytes.
     * 
     * @return  If no such value exists, then {@code -1} 
     *          is returned.
     *          
     * @see     #indexOf(byte[], int)
     */
    public int indexOf(byte[] values)
    {
        return indexOf(values, 0);
    }

    /**
     * Replaces the byte in this array between the specified
     * {@code start_index} and {@code end_index}
     * . The range begins at the specified {@code start_index} and
     * extends to the byte at index {@code end_index}.
     * 
     * @param old_value any byte.
     * @param new_value the replacement for old_value.
     * @param start_index StartIndex for replacing the old_value.
     * @param end_index EndIndex for replacing the old_value.
     * 
     * @return the numbers of value replaced.
     */
    public int replace(byte old_value, byte new_value, int start_index, int end_index)
    {
        int iCount = 0;
        if (old_value != new_value)
        {
            // end_index is inclusive and is clamped by count, so an end past the array is safe. A
            // negative start_index throws on the first access.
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
     * Replaces the byte in this array for all elements
     * {@code old_value} is replaced by {@code new_value}.
     * 
     * @param old_value any byte.
     * @param new_value the replacement for old_value.
     * 
     * @return the numbers of value replaced.
     * 
     * @see     #replace(byte, byte, int, int)
     */
    public int replace(byte old_value, byte new_value)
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
    public int replace(byte[] old_values, byte[] new_values, int start_index, int end_index)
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
        ByteArray new_array = new ByteArray(data.length);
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
        data = new_array.getBytes();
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
     * @see     #replace(byte[], byte[], int, int)
     */
    public int replace(byte[] old_values, byte[] new_values)
    {
        // count is passed as end_index, which this overload ignores.
        return replace(old_values, new_values, 0, count);
    }
    
    /**
     * Element-wise equality in which two nulls count as equal and null never equals a non-null
     * array.
     */
    public static boolean areEqual(byte[] a1, byte[] a2)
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
     * Returns this array converted to a string.
     * The string is of the format [0, 1, ..., N], where 
     * N is the last element in the array.
     * 
     * An empty array, converted to a string, is the string "[]".
     * <p>
     * 
     * @return     a string representation.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < count; i++)
        {
            if (i > 0) sb.append(", ");
            // Bytes are printed as signed decimals, so the byte 0xFF shows as -1.
            sb.append(data[i]);
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Reverse the element of the array
     * 
     * @return a reference to this object.
     */
    public ByteArray reverse()
    {
        int n = count - 1;
        // j starts at the last index of the left half. For count 5, n is 4 and j starts at 1,
        // swapping pairs (1,3) and (0,4); the middle element stays. For count 0 or 1, j is
        // negative and nothing is swapped.
        int j = (n - 1) >> 1;
        for (; j >= 0; j--)
        {
            byte temp = data[j];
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
    public ByteArray sort(boolean descending)
    {
        // A full sort runs only when the order is unknown. An array already sorted the other way
        // is just reversed, which is O(n).
        if (this.sort_state == UNSORTED)
        {
            // The sort is recursive and not stable. The middle element is the pivot, so already
            // ordered input is split evenly.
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
    private static void swap(byte[] data, int low, int high)
    {
        byte temp = data[low];
        data[low] = data[high];
        data[high] = temp;
    }

    /**
     * Compare two byte value (Primitive data type).
     * 
     * @param a the first value to compare.
     * @param b the second value to compare.
     * 
     * @return {@code 0} if {@code a} is numerically equal to {@code b}; 
     *        {@code -1} if {@code a} is numerically less than {@code b}; 
     *        and {@code 1} if {@code a} is numerically greater than {@code b}.
     */
    public static int compare(byte a, byte b)
    {
        // Compares as signed bytes, so -128 sorts below 127.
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
    public static void quickSort(byte[] data, int start_index, int end_index, boolean descending)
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
            byte t = data[start_index];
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
            // sides leave them out; the smaller side is sorted by recursion and the larger by the
            // loop, which keeps the recursion depth logarithmic.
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

    public void readAll(InputStream in) throws IOException
    {
        int l;
        byte[] buffer = new byte[8192];
        // Reads until the stream reports no bytes. The stream is neither closed nor reset here.
        while ((l = in.read(buffer, 0, buffer.length)) > 0)
        {
            append(buffer, 0, l);
        }
    }
    
    public void writeAll(OutputStream out) throws IOException
    {
        // Writes only the live prefix, never the spare capacity. The stream is not flushed.
        out.write(data, 0, count);
    }

}
