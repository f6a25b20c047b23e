package com.renmenix.framework.lang;

/**
 * boolean array class.
 */
public final class BooleanArray
{
    /** The data */
    protected boolean[] data;
    /** The number of booleans in the array */
    protected int count;

    //============================================================================
    //                          Sort State
    //============================================================================
    private static final int UNSORTED = 0;
    /**
     * sort_state records whether data[0..count) is known to be in ascending or descending order,
     * so sort can skip work or just reverse.
     */
    private static final int ASCENDING_SORTED = 1;
    private static final int DESCENDING_SORTED = 2;

    //============================================================================
    //                       Constructors section
    //============================================================================

    /**
     * Create an empty boolean array which has a length of 0 and the given capacity.
     * 
     * @param length The initial capacity for this variable array.
     */
    public BooleanArray(int length)
    {
        if(length < 0) throw new ArrayIndexOutOfBoundsException(length);

        data = new boolean[length];
        count = 0;
        sort_state = UNSORTED;
    }

    /**
     * Create a boolean array initialized with data from the specified boolean array.
     * 
     * @param data The source data.
     * @param offset the beginning index in the source data, inclusive.
     * @param count the number of booleans to copy.
     */
    public BooleanArray(boolean[] data, int offset, int count)
    {
        this(count);

        // Also rejects a count larger than data.length, because data.length - count becomes
        // negative. A negative count has already failed in this(count).
        if(offset < 0 || offset > data.length - count)
            throw new ArrayIndexOutOfBoundsException(offset);

        System.arraycopy(data, offset, this.data, 0, count);
        this.count = count;
    }

    /**
     * Create a boolean array initialized with data from the specified boolean array.
     * 
     * @param data The source data.
     */
    public BooleanArray(boolean[] data)
    {
        this(data, 0, data.length);
    }

    /**
     * Create an empty boolean array which initially has no length and a capacity of 256 booleans.
     */
    public BooleanArray()
    {
        this(256);
    }

    //============================================================================
    //                            Length section
    //============================================================================

    /**
     * Clear length of the array to zero. The value of capacity isn't affected.
     */
    public void clear()
    {
        count = 0;
    }

    /**
     * Return the length of the array. The length of the array <b>length</b> 
     * is defined as the number of booleans within it. The length is returned as an integer.
     */
    public int length()
    {
        return count;
    }

    /**
     * Return the capacity of the array. The capacity of the array <b>capacity</b>
     * is defined as the current array size in note that the capacity of the array
     * may be larger than the length of the array.
     */
    public int capacity()
    {
        return data.length;
    }

    /**
     * Ensure that the capacity of the array is at least equal to the specified minimum.
     * 
     * If the current capacity is less than the argument, then a new internal buffer is
     * allocated with greater capacity. The new capacity is the larger of: 
     * The minimum size specified by the argument; twice the old capacity plus 2.
     * 
     * If the minimumCapacity  argument is nonpositive, this method takes no action 
     * and simply returns.
     * 
     * @param minimumCapacity the minimum desired capacity.
     */
    public void ensureCapacity(int minimumCapacity)
    {
        if(data.length < minimumCapacity)
        {
            // Growth is (old+1)*2, e.g. capacity 256 grows to 514. A negative result means int
            // overflow, so it is clamped to Integer.MAX_VALUE.
            int newCapacity = (data.length + 1) * 2;
            if (newCapacity < 0)
                newCapacity = Integer.MAX_VALUE;
            else if (minimumCapacity > newCapacity)
                newCapacity = minimumCapacity;
            boolean newValue[] = new boolean[newCapacity];
            // Only the first count elements are copied; anything beyond count, such as values kept
            // after setLength truncation, is lost on growth.
            System.arraycopy(data, 0, newValue, 0, count);
            data = newValue;
        }
    }

    /**
     * Set the length of the array. If the newLength argument is greater than the current capacity, 
     * the array is expanded to exactly that size. 
     * 
     * Truncating the array doesn't release any space: if you call data.setLength(5) to 
     * cut the size down from 6 to 5, you can then call data.setLength(6) to get the
     * original booleans back again.
     * 
     * @param newLength the new length of the array.
     */
    public void setLength(int newLength)
    {
		if (newLength < 0) throw new ArrayIndexOutOfBoundsException(newLength);

      	if (newLength > data.length)
			ensureCapacity(newLength);
		// Growing exposes old or default false values of unknown order, so the sorted flag is
		// dropped. Shrinking keeps a sorted prefix sorted.
		if (newLength > count) sort_state = UNSORTED;
		count = newLength;
    }

    //============================================================================
    //                           Data Access Section
    //============================================================================

    /**
     * Return the value of the variable at position <i>index</i>.
     * @param index the index of the value to return.
     */
    public boolean get(int index)
    {
		if (index < 0 || index >= count)
			throw new ArrayIndexOutOfBoundsException(index);
		return data[index];
    }

    /**
     * Get booleans from this array. 
     * 
     * The beginning index, inclusive, is specified by <i>srcBegin</i>. 
     * Valid indices are from 0 to length()-1 and <i>srcBegin</i> must be less than or equal to <i>srcEnd</i>. 
     * The ending index, exclusive, is specified by <i>srcEnd</i>.
     * 
     * @param srcBegin the beginning index, inclusive.
     * @param srcEnd the ending index, exclusive.
     * @param dst the destination array.
     * @param dstBegin the start offset in the destination array.
     */
    public void getBooleans(int srcBegin, int srcEnd, boolean[] dst, int dstBegin)
    {
		if(srcBegin < 0) throw new ArrayIndexOutOfBoundsException(srcBegin);
		if((srcEnd < 0) || (srcEnd > count)) throw new ArrayIndexOutOfBoundsException(srcEnd);
		if(srcBegin > srcEnd) throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
		// dstBegin and dst are not checked here; System.arraycopy throws if they do not fit.
		System.arraycopy(data, srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }

    /**
     * Return the booleans stored in this array.
     */
    public boolean[] getBooleans()
    {
        boolean[] data = new boolean[count];
        getBooleans(0, count, data, 0);
		return data;
    }

	/**
	 * Must be called after data[index] holds value and count already includes it. It checks only
	 * the immediate neighbours, which is enough because the rest of the array was sorted before
	 * this one change.
	 */
	private void resetSortState(int index, boolean value)
	{
	   // a single element is always sorted
	   if(sort_state == UNSORTED || count <= 1) return;

	   boolean is_sorted = false;
	   if(sort_state == ASCENDING_SORTED)
	   {		   
		   // count > 1 is guaranteed here, so index+1 or index-1 always exists in the end cases.
		   if(index == 0) //main value first
			   is_sorted = compare(value, data[index+1]) <= 0;
			else if(index == count - 1) // main value last
				is_sorted = compare(value, data[index-1]) >= 0;
			else
				is_sorted = (compare(value, data[index-1]) >= 0) &&
							(compare(value, data[index+1]) <= 0);
	   }
	   else
	   {
		   if(index == 0) //main value first
			   is_sorted = compare(value, data[index+1]) >= 0;
			else if(index == count - 1) // main value last
				is_sorted = compare(value, data[index-1]) <= 0;
			else
				is_sorted = (compare(value, data[index-1]) <= 0) &&
							(compare(value, data[index+1]) >= 0);
	   }

	   if(!is_sorted) sort_state = UNSORTED;
	}

    /**
     * Set the value of the variable at position <i>index</i>.
     * @param index the index of the value to set.
     * @param value the value to set.
     */
    public void set(int index, boolean value)
    {
   		if(index < 0 || index >= count) throw new ArrayIndexOutOfBoundsException(index);

		data[index] = value;
		this.resetSortState(index, value);
    }

    //============================================================================
    //                           Append Methods
    //============================================================================

    /**
     * Append the value of the boolean to the array.
     */
    public BooleanArray append(boolean value)
    {
		this.ensureCapacity(count + 1);
		data[count] = value;
		count ++;

  		// The new element is last, so only its left neighbour decides whether the order survives.
  		this.resetSortState(count - 1, value);

		return this;
    }

    /**
     * Append the values of the boolean array to the array.
     */
    public BooleanArray append(boolean[] values)
    {
		if(values == null || values.length <= 0)  return this;

		this.ensureCapacity(count + values.length);
		System.arraycopy(values, 0, data, count, values.length);
		count += values.length;

  		sort_state = UNSORTED;
		return this;
    }

    /**
     * Append the subset of the boolean array to the array.
     * @param values the source data.
     * @param offset the beginning index, inclusive; must be in the range  [0..values.length].
     * @param len the number of booleans to copy.
     */
    public BooleanArray append(boolean[] values, int offset, int len)
    {
        if(values == null || len <= 0) return this;

        // offset+len can overflow to a negative number for huge len and pass this check; len <= 0
        // has already returned.
        if (offset < 0 || offset > values.length || offset+len > values.length)
			throw new ArrayIndexOutOfBoundsException(offset);

		int newcount = count + len;
        this.ensureCapacity(newcount);
        System.arraycopy(values, offset, data, count, len);
		count = newcount;

		sort_state = UNSORTED;
        return this;
    }

    /**
     * Append all values of another boolean array to this array. The new booleans are inserted after the current count.
     * @param values The second BooleanArray.
     */
    public BooleanArray append(BooleanArray values)
    {
		if(values == null || values.length() <= 0) return this;

        int newLength = count + values.length();
        this.ensureCapacity(newLength);
        values.getBooleans(0, values.length(), data, count);
        count = newLength;

		sort_state = UNSORTED;
        return this;
    }

    //============================================================================
    //                           Delete Methods
    //============================================================================

    /**
     * Deletes values that are in a particular range. 
     * @param start The starting index of the subarray to be deleted.
     * @param end The ending index of the subarray to be deleted.
     */
    public BooleanArray delete(int start, int end)
    {
        if(start < 0) throw new ArrayIndexOutOfBoundsException(start);

        if (end > count) end = count;
        if (start > end) throw new ArrayIndexOutOfBoundsException();

        int len = end - start;
        if (len > 0)
        {
            // Shifts the tail [end, count) left by len. An end past count is clamped first, so
            // delete(2, MAX_VALUE) truncates to length 2.
            System.arraycopy(data, start + len, data, start, count - end);
            count -= len;
        }

        return this;
    }

    /**
     * Deletes the value at the given position.
     * @param index The index of the boolean that will be deleted.
     */
    public BooleanArray delete(int index)
    {
		if(index < 0 || index >= count) throw new ArrayIndexOutOfBoundsException(index);

        System.arraycopy(data, index + 1, data, index, count - index - 1);
        count--;

        return this;
    }

    //============================================================================
    //                          Insert Methods
    //============================================================================

    /**
     * Inserts the values of the boolean array argument into this boolean array. 
     * @param index the index where to start inserting.
     * @param data the boolean data to be inserted.
     * @param offset the offset into the boolean data.
     * @param len the number of booleans to copy.
     */
    public BooleanArray insert(int index, boolean[] data, int offset, int len)
    {
		if(index < 0 || index > count) throw new ArrayIndexOutOfBoundsException(index);
        // The offset + len < 0 test catches int overflow; a negative len alone is caught only on
        // the next line.
        if (offset < 0 || offset + len < 0 || offset + len > data.length)
            throw new ArrayIndexOutOfBoundsException(offset);
        if (len < 0) throw new ArrayIndexOutOfBoundsException(len);

        int newCount = count + len;
        this.ensureCapacity(newCount);
        // Opens a gap of len slots at index before copying; the order matters because the two
        // arraycopy calls would overwrite the shifted tail if swapped.
        System.arraycopy(this.data, index, this.data, index + len, count - index);
        System.arraycopy(data, offset, this.data, index, len);
        count = newCount;

  		sort_state = UNSORTED;
        return this;
    }

    /**
     * Inserts the values of the boolean array argument into this boolean array. 
     * @param index the index where to start inserting.
     * @param data the boolean data to be inserted.
     */
    public BooleanArray insert(int index, boolean[] data)
    {
        return insert(index, data, 0, data.length);
    }

    /**
     * Inserts the boolean into this array.
     * Values are shifted to make room.
     * @param index the index at which to insert the value.
     * @param value The boolean to insert.
     */
    public BooleanArray insert(int index, boolean value)
    {
		// Unlike the array insert, index == count is rejected, so this cannot be used to append,
		// and an empty array cannot take an insert.
		if(index < 0 || index >= count)  throw new ArrayIndexOutOfBoundsException(index);
        int newcount = count + 1;
        this.ensureCapacity(newcount);
        System.arraycopy(data, index, data, index + 1, count - index);
        data[index] = value;
        count = newcount;

  		this.resetSortState(index, value);

        return this;
    }

    //============================================================================
    //                           Search Methods
    //============================================================================


    /**
     * Returns index of the first occurrence of the search key; -1 if the key is not found.
     */
    public int indexOf(boolean value, int start_index)
    {
        // A negative start_index throws ArrayIndexOutOfBoundsException on data[i] unless count is
        // 0.
        for(int i = start_index; i < count; i ++)
		{
			if(data[i] == value) return i;
		}

		return -1;
    }

    /**
     * Returns index of the first occurrence of the search key; -1 if the key is not found.
     */
    public int indexOf(boolean value)
    {
	   return indexOf(value, 0);
    }

    /**
     * Return the index within this array 
     * of the first occurrence of the specified subarray starting at <i>start_index</i>.
     * @param values the subarray to search.
     * @param start_index the element to start searching from.
     */
    public int indexOf(boolean[] values, int start_index)
    {
        if(values == null || values.length <= 0) return -1;

		int i = start_index;
		int j = 0;
		do
		{
			// Running off the end stops the search with a partial match, so j < values.length and
			// -1 is returned below.
			if(i >= count) break;

			if(data[i] == values[j])
			{
				i ++;
				j ++;
			}
			else
			{
				//restart one position after the previous match start
				i = i - j + 1;
				j = 0;
			}
		}while(j != values.length);

		if(j == values.length) // match success
			return i - j; //match start index
		else
			return -1;
    }

    /**
     * Return the index within this array 
     * of the first occurrence of the specified subarray.
     * @param values the subarray to search.
     */
    public int indexOf(boolean[] values)
    {
		return indexOf(values, 0);
    }

    //============================================================================
    //                           Replace Methods
    //============================================================================

    /**
     * Replaces every occurrence of old_value between start_index and end_index (inclusive)
     * by new_value and returns the number of replaced values.
     */
    public int replace(boolean old_value, boolean new_value, int start_index, int end_index)
    {
        int iCount = 0;
		if(old_value == new_value) return iCount;

        // end_index is inclusive and clamped to count-1; a negative start_index would throw on
        // data[i].
        for(int i = start_index; i < count && i <= end_index; i ++)
		{
		   if(data[i] == old_value)
		   {
				data[i] = new_value;
				iCount ++;
		   }
		}

  		if(iCount > 0) sort_state = UNSORTED;

		return iCount;
    }

    /**
     * Replaces every occurrence of old_value by new_value
     * and returns the number of replaced values.
     */
    public int replace(boolean old_value, boolean new_value)
    {
		return replace(old_value, new_value, 0, count - 1);
    }

    /**
     * Replaces every occurrence of the old subarray by the new subarray
     * and returns the number of replacements.
     */
    public int replace(boolean[] old_values, boolean[] new_values, int start_index, int end_index)
    {
         if(old_values == null || new_values == null ) return 0;
		 if(old_values.length == 0) return 0;
		 if(areEqual(old_values, new_values)) return 0;

         int iCount = 0;		 
		 // The result is built in a separate array because replacements may change the length and
		 // later matches must be searched in the unchanged data.
		 BooleanArray new_array = new BooleanArray(data.length);
		 int old_index = 0;
		 int new_index = 0;

		  //append not search area 
		 new_array.append(data, 0, start_index);

         //search and append first element to new_index
		 old_index = start_index;
		 // Only matches that end at or before end_index (inclusive) are replaced.
		 while((new_index = indexOf(old_values, old_index)) >= 0 && new_index + old_values.length - 1 <= end_index)
		 {		   
		   new_array.append(data, old_index, new_index - old_index);
		   new_array.append(new_values);
		   // Searching resumes after the whole match, so overlapping occurrences are not replaced.
		   // Example: replacing [T,T] in [T,T,T] replaces once.
		   old_index = new_index + old_values.length;
		   iCount ++;
		 }

		  //append remainder next to new_index
		 new_array.append(data, old_index, count - old_index);

		  //get value replaced from new_array to this array
		 data = new_array.getBooleans();
		 // Capacity shrinks to exactly the new length; the next append will reallocate.
		 count = data.length;
		 if(iCount > 0) sort_state = UNSORTED;

		 return iCount;
    }


    /**
     * Replaces every occurrence of the old subarray by the new subarray
     * and returns the number of replacements.
     */
    public int replace(boolean[] old_values, boolean[] new_values)
    {
		// Passes count as end_index, unlike the single-value replace which passes count-1; both
		// cover the whole array.
		return replace(old_values, new_values, 0, count);
    }

    /**
     * Checks whether two boolean arrays have the same values.
     */
    public static boolean areEqual(boolean[] first, boolean[] second)
    {
		if((first == null) && (second == null))
			return true;

		if((first == null) || (second == null))
			return false;

		if (first.length != second.length)
			return false;

		for(int i = 0; i < first.length; i++)
		{
			if (first[i] != second[i]) return false;
		}

		return true;
    }

    //============================================================================
    //                          To String
    //============================================================================

    /**
     * Convert boolean array to a string.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < count; i++)
		{
			if(i > 0) sb.append(", ");
            sb.append(data[i]);
		}
        sb.append("]");
        return sb.toString();
    }

    //============================================================================
    //                         Sorting
    //============================================================================
    protected int sort_state;

    /**
     * Reverses the order of the values in the array.
     */
    public BooleanArray reverse()
    {
        int n = count - 1;
        // Swaps pairs from the middle outward; for odd lengths the centre stays in place, and for
        // count 0 or 1 the loop does not run.
        for (int j = (n-1) >> 1; j >= 0; --j)
        {
            boolean temp = data[j];
            data[j] = data[n - j];
            data[n - j] = temp;
        }

		if(sort_state == ASCENDING_SORTED) sort_state = DESCENDING_SORTED;
		else if(sort_state == DESCENDING_SORTED) sort_state = ASCENDING_SORTED;

		return this;
    }

    /**
     * Sorts booleans in a boolean array into ascending(or descending) order.
     */
    public BooleanArray sort(boolean descending)
    {
         // An already-sorted array is either left as is or reversed, which is O(n), instead of
         // being sorted again.
         if(sort_state == UNSORTED)
		 {
			quickSort(data, 0, count - 1, descending);
			if(descending)
				sort_state = DESCENDING_SORTED;
			else
			   sort_state = ASCENDING_SORTED;
		 }
         else if(sort_state == ASCENDING_SORTED && descending)
		 {
			reverse();
		   sort_state = DESCENDING_SORTED;
		 }
		 else if(sort_state == DESCENDING_SORTED && !descending)
		 {
			reverse();
		   sort_state = ASCENDING_SORTED;
		 }

		 return this;
    }

    private static void swap(boolean[] data, int low, int high)
    {
        boolean temp = data[low];
        data[low] = data[high];
        data[high] = temp;
    }

    /**
     * Compare boolean a to b to give some ordering.  
     * false comes before true.
     */
    public static int compare(boolean a, boolean b)
    {
        // Orders false before true: compare(false, true) is -1, compare(true, false) is 1.
        if(!a && b) return -1;
        if(a == b) return 0;
        else return 1;
    }

    /**
     * quick sort alg.
     */
    public static void quickSort(boolean[] data, int start_index, int end_index, boolean descending)
    {
        if (start_index < end_index)
        {
            int i = start_index, j = end_index;
            // With only two values a single partition pass sorts the range: values equal to
            // descending belong at the front, the others at the back.
            while (i < j)
            {
                if (data[i] == descending) ++i;
                else if (data[j] != descending) --j;
                else swap(data, i++, j--);
            }
        }
    }
}
