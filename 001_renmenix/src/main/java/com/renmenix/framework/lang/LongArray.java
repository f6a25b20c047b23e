package com.renmenix.framework.lang;

/**
 * An <tt>LongArray</tt> is a dynamic size array of <tt>long</tt>s.
 *
 * <p>The size of a <tt>LongArray</tt> can be extended during construction, in order to suit user needs.
 * Utility methods are provided to increase the size of an <tt>LongArray</tt>.
 *
 */


public final class LongArray
{

    /**
     * The data is used for element storage.
     */
    protected long data[];
    /**
     * The count is the number of elements used.
     */
    protected int count;
/**
 * The sort_state is used to check whether an <tt>LongArray</tt> object is sorted or not.
 *
 *  sort state can be one of the following conditions:
 */

	private static final int UNSORTED = 0;
	private static final int ASCENDING_SORTED = 1;
	private static final int DESCENDING_SORTED = 2;
    /**
     * The sort state is updated only by set, append(long) and insert(int, long); delete and clear
     * leave it unchanged, since removing elements from a sorted run keeps the rest in order.
     */
    protected int sort_state;

    /**
     *  constructor of class
     *
     * @param length the intial max size of LongArray
     */
    public LongArray(int length)
    {
        if (length < 0)
            throw new ArrayIndexOutOfBoundsException(length);
        this.data = new long[length];
        count		= 0;
		sort_state	= UNSORTED;
    }

    /**
     *   constructor of class
     *
     * @param value the intial <tt>long</tt> element of LongArray
     * @param offset contains offset in source
     * @param count contains count of element
     */
    public LongArray(long[] value,int offset, int count)
    {
        this(count);
		// The offset check is done after this(count), so a negative count is rejected by that
		// constructor before value is read.
		if (offset < 0 || offset > value.length-count)
			throw new ArrayIndexOutOfBoundsException(offset);
        System.arraycopy(value, offset, this.data, 0, count);
		this.count = count;
    }

    /**
     *   constructor of class
     *
     * @param value the intial <tt>long</tt> element of LongArray
     */
    public LongArray(long[] value)
    {
        this(value, 0, value.length);
    }

    /**
     *   constructor of class
     * initialised 256 size
     */
    public LongArray()
    {
        this(256);
    }

    /**
     * Sets the element count of this LongArray to zero.
     */

    public void clear() 
	{ 
		count = 0; 
	}

    /**
     * Gets the element counts of this LongArray.
     */
    public int length() 
	{ 
		return count; 
	}

    /** Returns the current capacity. 
	 * 
	 *  @return the current capacity
	 */
    public int capacity()
    {
        return data.length;
    }

	/**
	 *  Ensures the capacity at least equals to the specified minimum.

	 *  @param minimumCapacity the minimum capacity
	 *
	 */
    public void ensureCapacity(int minimumCapacity)
    {
        if (data.length < minimumCapacity)
        {
            // Capacity grows to twice the old length plus two, for example 256 becomes 514, unless
            // the requested minimum is larger; if the doubling overflows it is capped at
            // Integer.MAX_VALUE.
            int newCapacity = (data.length + 1) * 2;
            if (newCapacity < 0)
                newCapacity = Integer.MAX_VALUE;
            else if (minimumCapacity > newCapacity)
                newCapacity = minimumCapacity;
            long newValue[] = new long[newCapacity];
            // Only the first count elements are carried over; slots past count are not part of the
            // contents.
            System.arraycopy(data, 0, newValue, 0, count);
            data = newValue;
        }
    }

	/**
	 *  Ensures the capacity of this LongArray can hold the given length.
	 *  The element count is not changed.

	 *  @param newLength the new size of the LongArray.
	 *
	 *  @exception    ArrayIndexOutOfBoundsException index is out of bound.
	 *
	 */

    public void setLength(int newLength)
    {
        if (newLength < 0)
            throw new ArrayIndexOutOfBoundsException(newLength);
        // Only capacity can change here; count stays as it was, so get still refuses indexes past
        // the old length.
        if (newLength > data.length)
            ensureCapacity(newLength);
    }

	/**
	 *  returns the long located in the specific index.

	 *  @param index the position which contains long.
	 *
	 *  @return the element located in the specific index.
	 *
	 *  @exception    ArrayIndexOutOfBoundsException index is out of bound.
	 */


	public long get(int index) 
	{
		if (index >= 0 && index < count) 
		{
			return data[index];
		}
		throw new ArrayIndexOutOfBoundsException(index);
	}

	/**
	 *  Copies long from this LongArray into the
	 *  destination array.

	 *  When this method returns, the long
	 *  elements from index <tt>srcBegin</tt>   to index <tt>srcEnd</tt> have been
	 *  copied into successive elements of <tt>dst</tt> with the element from index
	 *  <tt>srcBegin</tt>   going into <tt>dst[dstBegin]</tt>,  
	 *  the element from index <tt>srcBegin+1</tt>   going into
	 *  <tt>dst[dstBegin+1]</tt>,  etc.

	 *  @param srcBegin  index to begin copying from.
	 *
	 *  @param srcEnd    index to stop copying from.
	 *
	 *  @param dst       the destination array.
	 *
	 *  @param dstBegin  index in the array to copy elements into.
	 *
	 *  @exception    ArrayIndexOutOfBoundsException index is out of bound.
	 */
    public void getLongs(int srcBegin, int srcEnd, long dst[], int dstBegin)
	{
		if (srcBegin < 0)
		{
			throw new ArrayIndexOutOfBoundsException(srcBegin);
		}
		if ((srcEnd < 0) || (srcEnd > count))
		{
			throw new ArrayIndexOutOfBoundsException(srcEnd);
		}
		if (srcBegin > srcEnd)
		{
			throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
		}
		// dst and dstBegin are checked only by System.arraycopy, which throws if the destination
		// is too short.
		System.arraycopy(data, srcBegin, dst, dstBegin, srcEnd - srcBegin);
	}


	/**
	 *  Returns a copy of the elements.

	 *  @return array containing element of LongArray.
	 */
	public long[] getLongs()
	{
		long data[] = new long[count];
		getLongs(0, count, data, 0);
		return data;
	}

	/**
	 *  Reset the sort state info.

	 *  @param index the position of the element to be replaced.
	 *  @param value the new value.
	 */
	private void resetSortState(int index, long value)
	{
		// With one element there is no neighbour to compare, so an element at index 0 of a
		// one-element array must not reach the checks that read index + 1.
		if (sort_state == UNSORTED || count <= 1)
			return;
		boolean is_valid = false;
		if (sort_state == ASCENDING_SORTED)
		{
			// The new value must fit between its neighbours to keep the ascending order; at either
			// end only the one neighbour is checked.
			if (index == 0)
				is_valid = (value <= this.data[index + 1]);
			else if (index == count - 1)
				is_valid = (value >= this.data[index - 1]);
			else
				is_valid = (value >= this.data[index - 1] && value <= this.data[index + 1]);
		}
		else
		{
			if (index == 0)
				is_valid = (value >= this.data[index + 1]);
			else if (index == count - 1)
				is_valid = (value <= this.data[index - 1]);
			else
				is_valid = (value <= this.data[index - 1] && value >= this.data[index + 1]);
		}
		// Once unsorted, the state stays unsorted until sort is called again; it is never set back
		// to sorted here.
		if (!is_valid)
			sort_state = UNSORTED;

	}

	/**
		* Set the specified position in the LongArray array with the supplied value.
	 *
	 *  @param index the position of the element to be replaced.
	 *
	 *  @param value the supplied long
	 */

	public void set(int index, long value)
	{
		if (index >= 0 && index < count)
		{
			this.data[index] = value;
			resetSortState(index, value);
		}
		else
			throw new ArrayIndexOutOfBoundsException(index);
	}
	/**
	 *  Adds the value supplied to the end of the LongArray array.
	 *  The array size will be increased by 1.

	 * @see #ensureCapacity
	 *
	 *  @param value supplied value to be appended to the array
	 *
	 *  @return A reference to this object.
	 */
	public LongArray append(long value)
	{
		this.ensureCapacity(count + 1);
		this.data[count++] = value;
		// With count already raised, the new element is the last, so only its left neighbour is
		// compared.
		resetSortState(this.count - 1, value);
		return this;
	}

	/**
	 *  Adds the value supplied to the end of the LongArray array.
	 *  The array size will be increased.

	 * @see #ensureCapacity

	 *  @param value supplied array to be appended to the array
	 *
	 *  @return A reference to this object.
	 */
	public LongArray append(long[] value)
	{
		if (value != null && value.length > 0)
		{
			this.ensureCapacity(count + value.length);
			System.arraycopy(value, 0, this.data, count, value.length);
			count += value.length;
			sort_state = UNSORTED;
		}
		return this;
	}

	/**
	 *  Adds  the value supplied to the end of the LongArray array.
	 *  the increment of array size depends on the selected range of
	 *  supplied array.
	 *
	 * @see #ensureCapacity

	 *  @param value supplied array to be appended to the array.
	 *  @param offset the position in value to begin appending from
	 *  @param len the length of elements to append.
	 *
	 *  @return A reference to this object
	 */
	public LongArray append(long[] value, int offset, int len)
	{
		if (value != null && len > 0)
		{
			// offset + len can overflow to a negative value for very large inputs, in which case
			// this check passes and System.arraycopy reports the bad range.
			if (offset < 0 || offset > value.length || offset + len > value.length)
				throw new ArrayIndexOutOfBoundsException(offset);
			int newcount = this.count + len;
			this.ensureCapacity(newcount);
			System.arraycopy(value, offset, this.data, this.count, len);
			count = newcount;
			sort_state = UNSORTED;
		}
		return this;
	}

    public LongArray append(LongArray other)
	{
		if (other != null && other.length() > 0)
		{
			int new_length = count + other.length();
			this.ensureCapacity(new_length);
			// getLongs checks the range against other's count and copies straight into this
			// array's storage, which ensureCapacity has just made large enough.
			other.getLongs(0, other.length(), data, count);
			count = new_length;
			sort_state = UNSORTED;
		}
		return this;
	}

	/**
	 *  Removes elements in a subarray. The subarray begins
	 * 	at the specified <tt>start</tt> and extends to the element at
	 * 	index <tt>end</tt>.

	 *  @param start The beginning (inclusive) of the subarray.
	 *  @param end   The ending (exclusive) of the array.

	 *  @return A reference to this object.
	 */
	public LongArray delete(int start, int end)
	{
		if (start < 0)
			throw new ArrayIndexOutOfBoundsException(start);

		// An end past the current count is clamped rather than rejected, so delete(2,
		// Integer.MAX_VALUE) removes everything from index 2 on.
		if (end > count)
			end = count;
		if (start > end)
			throw new ArrayIndexOutOfBoundsException();

		int len = end - start;
		if (len > 0)
		{
			// The tail after end is shifted left over the removed range; for example, with count
			// 6, delete(1, 3) moves elements 3..5 to 1..3 and count becomes 4.
			System.arraycopy(data, start + len, data, start,count - end);
			this.count -= len;
		}
		return this;
	}

	/**
	 *  Removes one element from the array.

	 *  @param index the position of the element to be deleted.

	 *  @return A reference to this object.
	 */
	public LongArray delete(int index)
	{
		if (index >= 0 && index < count)
		{
			System.arraycopy(data, index + 1, data, index,count - index - 1);
			this.count--;
			return this;
		}
		else
			throw new ArrayIndexOutOfBoundsException(index);
	}

	/**
	 *  Inserts a subarray of long into the LongArray array, starting at the index
	 *  supplied. The array size will be increased.

	 *  @param index the index where the long[] should be inserted.
	 *
	 *  @param value long[] from which to take subarray
	 *
	 *  @param offset the index of first long to insert.
	 *
	 *  @param len the number of long to insert.
	 *
	 *  @return A reference to this object.
	 */

	public LongArray insert(int index, long[] value, int offset,int len)
	{
		if (index >= 0 && index <= count)
		{
			// The len check comes after the offset check, so a negative len that also makes offset
			// + len negative is reported with the offset.
			if (offset < 0 || offset + len < 0 || offset + len > value.length)
				throw new ArrayIndexOutOfBoundsException(offset);
			if (len < 0)
				throw new ArrayIndexOutOfBoundsException(len);
			int newCount = count + len;
			this.ensureCapacity(newCount);
			// The existing tail is moved right first to open a gap of len slots; copying value
			// first would overwrite elements that have not yet been moved.
			System.arraycopy(this.data, index, this.data, index + len,count - index);
			System.arraycopy(value, offset, this.data, index, len);
			count = newCount;
			sort_state = UNSORTED;
			return this;
		}
		else
		   throw new ArrayIndexOutOfBoundsException(index);
	}


	/**
	 *  Inserts subarray of long into the LongArray array, starting at the index
	 *  supplied. The array size will be increased.

	 *  @param index the index where the long[] should be inserted.
	 *
	 *  @param value long[] from which to take subarray
	 *
	 *  @return A reference to this object.
	 */
	public LongArray insert(int index, long[] value)
	{
		return (insert(index, value, 0, value.length));
    }

	/**
	 *  Inserts one element into the array.

	 *  @param index the index where the element should be added.
	 *
	 *  @param value long to insert.
	 *
	 *  @return A reference to this object.
	 */

	public LongArray insert(int index, long value)
	{
		// Unlike the array form, index must be below count, so this method cannot add at the end;
		// use append for that.
		if (index >= 0 && index < count)
		{
			int newcount = count + 1;
			this.ensureCapacity(newcount);
			System.arraycopy(this.data, index, this.data,index + 1,
							   count - index);
			this.data[index] = value;
			count = newcount;
			resetSortState(index, value);
			return this;
		}
		else
			throw new ArrayIndexOutOfBoundsException(index);
	}


	/**
	 *  Returns the index at which the value is located or -1 if not found.

	 *  @param value long to locate.
	 *
	 *  @param start_index to start search from, note, elements are
	 *         taken to end in order of index, i.e., start_index to length()-1
	 *
	 *  @return index of the long found or -1 for not found.
	 */

	public int indexOf(long value, int start_index)
	{
		// A negative start_index makes data[start_index] throw ArrayIndexOutOfBoundsException.
		for (int i = start_index; i < count; i++)
		{
			if (this.data[i] == value)
				return i;
		}
		return -1;
	}

	/**
	 *  Returns the index at which the value is located or -1 if not
	 *  found.

	 *  @param value long to locate.
	 *
	 *  @return index of the long found, or -1 for not found.
	 */
	public int indexOf(long value)
	{
		return indexOf(value, 0);
    }


	/**
	 *  Returns the index at which the value is located or -1 if not found.

	 *  @param values  long subarray to seek for.
	 *
	 *  @param start_index the position to start search from, note, elements
	 *         are taken to end in order of index, i.e.,
	 *         start_index to length()-1
	 *
	 *  @return the index the value located or -1 if not found.
	 */
	public int indexOf(long[] values, int start_index)
	{
		if (values != null && values.length > 0)
		{
			int i=start_index, j = 0;
			// Naive search: on a mismatch after j matched elements, i steps back to one past the
			// start of that attempt. For example, searching {1,2} in {1,1,2} fails at i=1, j=1,
			// then restarts at i=1 and finds index 1.
			do
			{
				if (i >= count)
					return -1;
				if (data[i] == values[j])
				{
					++i;
					++j;
				}
				else
				{
					// restart one position after the start of the partial match
					i= i - j + 1;
					j=0;
				}
			} while (j != values.length);
			// After the loop, i is just past the match and j equals values.length, so i - j is
			// where the match starts.
			return i-j;
		}
    	return -1;
	}

	/**
	 *  Returns the index at which the value is located or -1 if not found.

	 *  @param values  long subarray to seek for.
	 *
	 *  @return the index the value located or -1 if not found.
	 */

	public int indexOf(long[] values)
	{
		return indexOf(values, 0);
	}


	/**
	 *  Replaces one long into another.

	 *  @param old_value long to be replaced.
	 *  @param new_value new value to replace old with.
	 *  @param start_index the index to start from
	 *  @param end_index   the index to end at.
	 *
	 *  @return number of replacement.
	 */
	public int replace(long old_value, long new_value,int start_index, int end_index)
	{
		int count = 0;
		if (old_value != new_value)
		{
			// end_index is inclusive here, unlike delete, and the loop also stops at count.
			for (int i = start_index; i < this.count && i<=end_index; i++)
				if (data[i] == old_value)
				{
					data[i] = new_value;
					count++;
				}
		}

		// The state is reset on any change because a replaced value can break the order anywhere
		// in the range.
		if (count > 0)
			sort_state = UNSORTED;

		return count;
	}

	/**
	 *  Replace the occurence of one value by another.
	 *  The replacement takes place over the whole length of the array.

	 *  @param old_value old value to be replaced.
	 *  @param new_value new value to replace old with.
	 *
	 *  @return number of replacement.
	 */
	public int replace(long old_value, long new_value)
	{
		// An empty array passes end_index -1, so the loop does not run and 0 is returned.
		return replace(old_value, new_value, 0, count-1);
	}

	/**
	 *  Replaces one value long array by another.

	 *  @param old_values  old values to be replaced.
	 *  @param new_values  new values to replace old with.
	 *  @param start_index the index to start from
	 *  @param end_index   the last index (inclusive) a replaced occurrence may reach.

	 *  @return number of replacement.
	 */
	public int replace(long[] old_values, long[] new_values,int start_index, int end_index)
	{
		if (old_values != null && new_values != null)
		{
			if (old_values.length == 0)
				return 0;
			// Equal old and new arrays would give the same contents, so the work and the count are
			// skipped.
			if (areEqual(old_values, new_values))
				return 0;
			int count= 0;
			// The result is built in a separate array because a replacement of a different length
			// moves every later element.
			LongArray new_array = new LongArray(data.length);
			int i = 0, j=0;
			new_array.append(data, 0, start_index);
			i = start_index;
			while ((j=indexOf(old_values, i))>=0 && j + old_values.length - 1 <= end_index)
			{
				new_array.append(data, i, j - i);
				new_array.append(new_values);
				// Matches do not overlap: the search resumes after the whole matched run. For
				// example, replacing {1,1} in {1,1,1} gives one replacement, not two.
				i = j + old_values.length;
				count++;
			}
			new_array.append(data, i, this.count - i);
			// The storage is replaced by an exact-size copy, so capacity now equals count and the
			// next append will grow it.
			this.data = new_array.getLongs();
			this.count = this.data.length;
			if (count>0)
				this.sort_state = UNSORTED;

			return count;
		}
		return 0;
	}

	/**
	 *  Replaces all occurrence of one subarray by another array.

	 *  @param old_values old subarray to be replaced.
	 *  @param new_values the replacement array.

	 *  @return number of replacement.
	 */
	public int replace(long[] old_values, long[] new_values)
	{
		return replace(old_values, new_values, 0, this.count);
	}
	/**
	 *  Compare the supplied arrays for equality.

	 *  @param first  first array
	 *  @param second second array

	 *  @return true if they are equal or false.
	 */
	public static boolean areEqual(long[] first, long[] second)
	{
		if (first == null && second == null)
			return true;
		if (first == null || second == null)
			return false;
		if (first.length != second.length)
			return false;
		for (int i = 0; i < first.length; ++i)
			if (first[i] != second[i])
				return false;
		return true;
    }

	/**
	 *  Puts the longs into a string.

	 *  @return the string containing the elements.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[");

		for (int i=0; i<count; i++)
		{
			if (i>0)
				sb.append(", ");
			sb.append(this.data[i]);
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 *  Reverse the order of the elements in the array.

	 *  @return reference to this object.
	 */

	public LongArray reverse()
	{
		int n = count - 1;

		// Swaps pairs from the middle outwards; with count 5, n is 4 and j runs 1, 0, swapping 1
		// with 3 and 0 with 4. For count 0 or 1, j starts negative and nothing is swapped.
		for (int j = (n-1) >> 1; j >= 0; j--)
		{
			long temp = data[j];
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
	 *  Sort the elements in the array in ascending or descending order.

	 *  @param descending true to sort in descending order.
	 *
	 *  @return reference to this object.
	 */

	public LongArray sort(boolean descending)
	{
		// An array already marked sorted is not sorted again; a change of direction is handled by
		// reverse, which costs one pass instead of a full sort.
		if (sort_state == UNSORTED)
		{
			quickSort(this.data, 0, count-1, descending);

			if (descending)
				sort_state = DESCENDING_SORTED;
			else
				sort_state = ASCENDING_SORTED;
		}
		else if (sort_state == ASCENDING_SORTED && descending)
		{
			reverse();
			sort_state = DESCENDING_SORTED;
		}
		else if (sort_state == DESCENDING_SORTED && !descending)
		{
			reverse();
			sort_state = ASCENDING_SORTED;
		}
		return this;
	}
	/**
	 *  exchange the position of two items.

	 *  @param data  array of items.
	 *  @param low   index of the first item.
	 *  @param high  index of the second item.
	 */
	private static void swap( long data[], int low, int high )
    {
        long temp = data[ low ];
        data[ low ] = data[ high ];
        data[ high ] = temp;
    }

	/**
	 *  Compares two longs for order.

	 *  @param first  first value.
	 *  @param second second value.


	 *  @return a negative integer, zero, or a positive integer
	 *  		as the first value is less than, equal to, or greater than
	 *  		the second value.



	 */

    public static int compare(long first, long second)
    {
     	// Explicit comparisons are used because subtracting two longs can overflow, and the result
     	// must fit in an int anyway.
     	if (first < second)
      	{
	   		return -1;
    	}
    	else
    	{
      		if (first == second)
     			return 0;
      		return 1;
    	}
    }

	/**
	 *  quick sorts the given part of the array.

	 *  @param data         array of items.
	 *  @param start_index  index to begin sorting from.
	 *  @param end_index    index to end sorting.
	 *  @param descending   true to sort in descending order.
	 */
	public static void quickSort( long data[], int start_index, int end_index, boolean descending)
   	{
		while (start_index < end_index )
		{
			int i = start_index, j = end_index;
            // The middle element is moved to the front to serve as the pivot, so input that is
            // already in order is split evenly.
            swap(data, start_index, (start_index + end_index) >>> 1);
            long pivot_item = data[start_index];
   			while (i < j)
			{
   			    // Scans from the right for an element that belongs before the pivot, then swaps it
   			    // into the left hole.
   			    for (; i < j; --j)
				{
					int cmp = compare( data[ j ], pivot_item );
					if (descending)
						cmp = -cmp;
     				if (cmp < 0)
						break;
       			}
				swap(data, i, j);
    			// Scans from the left for an element that belongs after the pivot, then swaps it
    			// into the right hole; when i meets j the pivot sits at its final place i.
    			for (; i < j; ++i)
				{
					int cmp = compare( data[ i ], pivot_item );
					if (descending)
						cmp = -cmp;
     				if (cmp > 0)
						break;
				}
				swap(data, i, j);
			}
   			// Element i and its neighbours equal to the pivot are in their final places, so both
   			// halves leave them out; the smaller half is sorted by recursion and the larger by the
   			// loop, which keeps the recursion depth logarithmic.
   			int lo = i, hi = i;
   			while (lo > start_index && data[lo - 1] == pivot_item)
   				lo--;
   			while (hi < end_index && data[hi + 1] == pivot_item)
   				hi++;
   			if (lo - start_index < end_index - hi)
   			{
   				quickSort(data, start_index, lo-1, descending);
   				start_index = hi + 1;
   			}
   			else
   			{
   				quickSort(data, hi+1, end_index, descending);
   				end_index = lo - 1;
   			}
		}
    }
}
