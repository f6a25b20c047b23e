package com.renmenix.framework.lang;

/**
 * A resizable float array.
 * 
 */
public final class FloatArray
{
    /** The underlying array of data */
    protected float[] data;

    /** The actual length of the array */
    protected int count;

    /** No sorting state */
    private static final int UNSORTED = 0;

    /** Ascending sorting state */
    private static final int ASCENDING_SORTED = 1;

    /** Descending sorting state */
    private static final int DESCENDING_SORTED = 2;

    /** The sorting state of the elements (default: UNSORTED) */
    protected int sort_state;


    /**
     * Creates a new FloatArray with the specified capacity.
     * 
     * @param cap
     *        The initial capacity of the FloatArray.
     * @exception ArrayIndexOutOfBoundsException
     *            cap is negative
     */
    public FloatArray(int cap)
    {
        if (cap < 0)
            throw (new ArrayIndexOutOfBoundsException(cap));
        this.data = new float[cap];
        this.count = 0;
        this.sort_state = UNSORTED;
    }

    /**
     * Creates a new FloatArray with the values from the specified float array
     * beginning at an offset.
     * 
     * @param data
     *        The source array
     * @param offset
     *        The zero-based offset to start copying into the FloatArray from.
     * @param len
     *        The number of elements to copy
     * @exception ArrayIndexOutOfBoundsException
     *            len is negative or offset is invalid
     */
    public FloatArray(float[] data, int offset, int len)
    {
        this(len);
        // The bound is written as data.length - len rather than offset + len so that a large
        // offset cannot overflow into a passing check. A negative len has already been rejected by
        // this(len).
        if ((offset >= 0) && (offset <= (data.length - len)))
        {
            System.arraycopy(data, offset, this.data, 0, len);
            // count is set only after a successful copy. A rejected offset throws before this
            // FloatArray is ever used.
            this.count = len;
        }
        else
            throw (new ArrayIndexOutOfBoundsException(offset));
    }

    /**
     * Creates a new FloatArray with the values from the specified float array.
     * 
     * @param data
     *        The source array
     */
    public FloatArray(float[] data)
    {
        this(data, 0, data.length);
    }

    /**
     * Creates a new empty FloatArray.
     */
    public FloatArray()
    {
        // The default starts with room for 256 elements and no content.
        this(256);
    }

    /**
     * Removes all elements from the array
     */
    public void clear()
    {
        // Only the logical length is reset. The old values stay in data until they are
        // overwritten, and sort_state is left unchanged.
        this.count = 0;
    }

    /**
     * Returns the number of elements currently in the FloatArray.
     */
    public int length()
    {
        return (this.count);
    }

    /**
     * Returns the current size of the FloatArray.
     */
    public int capacity()
    {
        return (this.data.length);
    }

    /**
     * Ensures that the underlying array will have the minimum requested
     * capacity. This operation has no effect if the underlying array already
     * has a capacity greater than or equal to the minimum.
     * 
     * @param minCap
     *        the minimum desired capacity
     */
    public void ensureCapacity(int minCap)
    {
        if (this.data.length < minCap)
        {
            // Growth doubles the old capacity plus one, so an empty array still grows. A capacity
            // of 10 becomes 22. If minCap is larger than that, minCap is used instead.
            int newCap = ((this.data.length + 1) * 2);
            // A negative result means the doubling overflowed int, so the capacity is clamped to
            // Integer.MAX_VALUE.
            if (newCap < 0)
                newCap = (Integer.MAX_VALUE);
            else if (minCap > newCap)
                newCap = (minCap);

            float[] newVal = new float[newCap];
            // Only the first count elements are copied. Slots past count hold no live data and
            // stay zero in the new array.
            System.arraycopy(this.data, 0, newVal, 0, this.count);
            this.data = newVal;
        }
    }

    /**
     * Ensures that the underlying array can hold at least the given number of
     * elements. The current number of elements is not changed.
     * 
     * @param length
     *        The new length of the FloatArray.
     * @exception ArrayIndexOutOfBoundsException
     *            length is negative
     */
    public void setLength(int length)
    {
        // Despite its name, this method never changes count. It only grows the capacity.
        if (length < 0)
            throw (new ArrayIndexOutOfBoundsException(length));

        if (length > this.data.length)
            ensureCapacity(length);
    }

    /**
     * Returns the element at the specified position in this FloatArray.
     * 
     * @param index
     *        index of element to return.
     */
    public float get(int index)
    {
        if ((index < 0) || (index >= this.count))
        {
            throw (new ArrayIndexOutOfBoundsException(index));
        }
        return this.data[index];
    }

    /**
     * Copies float from this FloatArray into the destination float array. The
     * first character to be copied is at index <code>srcBegin</code>; the
     * last character to be copied is at index <code>srcEnd-1</code>. The
     * total number of characters to be copied is <code>srcEnd-srcBegin</code>. The
     * characters are copied into the subarray of <code>dst</code> starting at
     * index <code>dstBegin</code> and ending at index:
     * 
     * <pre>
     * dstbegin + (srcEnd - srcBegin) - 1
     * </pre>
     * 
     * @param srcBegin
     *        index of the first float to copy.
     * @param srcEnd
     *        index after the last float to copy.
     * @param dst
     *        the destination array.
     * @param dstBegin
     *        the start offset in the destination array.
     */
    public void getFloats(int srcBegin, int srcEnd, float dst[], int dstBegin)
    {
        if (srcBegin < 0)
        {
            throw new ArrayIndexOutOfBoundsException(srcBegin);
        }
        // srcEnd is checked against count rather than capacity, so slots past the logical end are
        // never exposed.
        if ((srcEnd < 0) || (srcEnd > this.count))
        {
            throw new ArrayIndexOutOfBoundsException(srcEnd);
        }
        if (srcBegin > srcEnd)
        {
            throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
        }

        // dst and dstBegin are not checked here. An invalid destination range fails inside
        // System.arraycopy.
        System.arraycopy(this.data, srcBegin, dst, dstBegin, srcEnd - srcBegin);
    }

    /**
     * Returns a copy of the entire array.
     */
    public float[] getFloats()
    {
        // The returned array is new and exactly count long, so changes to it never reach this
        // FloatArray.
        float[] data = new float[this.count];
        getFloats(0, this.count, data, 0);
        return data;
    }

    /**
     * Checks the sorting order after an element addtion or modification
     * 
     * @param index
     *        The index where an element was modified
     * @param val
     *        The value of the modified element
     */
    private void resetSortState(int index, float val)
    {
        // do check is the FloatArray is not already unsorted
        if ((this.sort_state != UNSORTED) && (this.count > 1))
        {
            // check the sort ordering
            boolean still_sorted = true;
            // Only the neighbours of the changed slot are compared. This is enough because the
            // rest of the array was already in order before this single change.
            if (this.sort_state == ASCENDING_SORTED)
            {
                // if base was ascending sorted
                if (index == 0)
                    still_sorted = (val <= this.data[index+1]);
                else if (index == (this.count - 1))
                    still_sorted = (val >= this.data[index-1]);
                else
                    still_sorted = ((val >= this.data[index-1]) && (val <= this.data[index+1]));
            }
            else
            {
                // FloatArray was descending sorted
                if (index == 0)
                    still_sorted = (val >= this.data[index+1]);
                else if (index == (this.count - 1))
                    still_sorted = (val <= this.data[index-1]);
                else
                    still_sorted = ((val <= this.data[index-1]) && (val >= this.data[index+1]));
            }

            // The state only ever moves to UNSORTED here. It is never moved back to a sorted
            // state, even if the values happen to end up in order.
            if (!still_sorted)
                this.sort_state = UNSORTED;
        }
    }

    /**
     * Replaces the element at the specified index.
     * 
     * @exception ArrayIndexOutOfBoundsException
     *            index is out of bounds.
     */
    public void set(int index, float value)
    {
        if ((index < 0) || (index >= this.count))
        {
            throw (new ArrayIndexOutOfBoundsException(index));
        }
        this.data[index] = value;
        // The value is stored before the check because resetSortState reads the neighbours from
        // data.
        resetSortState(index, value);
    }

    /**
     * Appends a float to the end of the FloatArray, increasing the underlying
     * array if needed.
     * 
     * @param val
     *        The float to add to the FloatArray
     * @return A reference to this FloatArray.
     */
    public FloatArray append(float val)
    {
        // Capacity is grown before the write, so data[count] is always a valid slot.
        ensureCapacity(this.count + 1);
        this.data[this.count] = val;
        this.count++;
        // count has already been incremented, so count - 1 is the slot just written. This makes it
        // the last-element case in resetSortState.
        resetSortState(this.count - 1, val);
        return this;
    }

    /**
     * Appends an array of floats to the end of the FloatArray, increasing the
     * underlying array if needed.
     * 
     * @param arr
     *        The float array to append to the FloatArray.
     * @return A reference to this FloatArray.
     */
    public FloatArray append(float[] arr)
    {
        // A null or empty array is ignored, and the sort state is then left as it was.
        if (arr != null && arr.length > 0)
        {

            ensureCapacity(this.count + arr.length);
            System.arraycopy(arr, 0, this.data, this.count, arr.length);
            this.count += arr.length;
            // A bulk append is not checked element by element, so the array is simply marked
            // unsorted.
            this.sort_state = UNSORTED;
        }
        return this;
    }

    /**
     * Appends an array of floats to the end of the FloatArray, increasing the
     * underlying array if needed.
     * 
     * @param arr
     *        The float array to append to the FloatArray.
     * @return A reference to this FloatArray.
     */
    public FloatArray append(float[] arr, int offset, int len)
    {
        if (arr != null && len > 0)
        {
            // offset + len is checked against arr.length. For example, offset 3 with len 4 on a
            // 6-element array throws.
            if (offset < 0 || offset > arr.length || offset + len > arr.length)
                throw new ArrayIndexOutOfBoundsException(offset);
            // The copy starts at the old count, so newcount is computed before count changes.
            int newcount = this.count + len;
            ensureCapacity(newcount);
            System.arraycopy(arr, offset, this.data, this.count, len);
            this.count = newcount;
            this.sort_state = UNSORTED;
        }
        return this;
    }

    /**
     * Appends another FloatArray's elements to the end of this FloatArray,
     * increasing the underlying array if needed.
     * 
     * @param arr
     *        The FloatArray to append to this FloatArray.
     * @return A reference to this FloatArray.
     */
    public FloatArray append(FloatArray arr)
    {
        if (arr != null && arr.length() > 0)
        {
            int newCount = (this.count + arr.length());
            ensureCapacity(newCount);
            // Copying through getFloats uses this FloatArray's own count as the destination
            // offset. A self-append reads arr.length() before count is updated, so the length is
            // taken from before the append.
            arr.getFloats(0, arr.length(), this.data, this.count);
            this.count = newCount;
            this.sort_state = UNSORTED;
        }
        return this;
    }

    /**
     * Deletes a section of the FloatArray beginning at the specified start and
     * ending at the specified end-1.
     * 
     * @param start
     *        The initial index in the FloatArray to delete from.
     * @param end
     *        The end index in the FloatArray to delete to.
     */
    public FloatArray delete(int start, int end)
    {
        if (start < 0)
        {
            throw new ArrayIndexOutOfBoundsException(start);
        }
        // An end past count is clamped, so delete(2, 1000) removes everything from index 2 to the
        // end.
        if (end > this.count)
        {
            end = this.count;
        }
        if (start > end)
            throw new ArrayIndexOutOfBoundsException();
        int len = end - start;
        if (len > 0)
        {
            // The tail after end is shifted left over the removed range. Removing elements keeps
            // any existing order, so sort_state is left unchanged.
            System.arraycopy(this.data, start + len, this.data, start, this.count - end);
            this.count -= len;
        }
        return this;
    }

    /**
     * Deletes a single float from the FloatArray beginning at the specified
     * index.
     * 
     * @param index
     *        The index in the FloatArray where to delete the value from.
     */
    public FloatArray delete(int index)
    {
        if (index < 0 || index >= this.count)
            throw new ArrayIndexOutOfBoundsException(index);
        // Elements after index shift left by one. On the last index, a copy of length zero is
        // made.
        System.arraycopy(this.data, index + 1, this.data, index, this.count - index - 1);
        this.count--;
        return this;
    }

    /**
     * Inserts a portion of a float array in the FloatArray.
     * 
     * @param offset
     *        The offset in the FloatArray where the portion is inserted
     * @param arr
     *        The float array containing the portion to insert
     * @param ofs
     *        The start of the portion to insert
     * @param len
     *        The length of the portion to insert
     */
    public FloatArray insert(int offset, float[] arr, int ofs, int len)
    {
        if (offset < 0 || offset > this.count)
            throw new ArrayIndexOutOfBoundsException(offset);
        // The check (ofs + len) < 0 catches int overflow when a large len is given.
        if ((ofs < 0) || ((ofs + len) < 0) || ((ofs + len) > arr.length))
            throw new ArrayIndexOutOfBoundsException(ofs);
        if (len < 0)
            throw new ArrayIndexOutOfBoundsException(len);

        int newCount = (this.count + len);
        ensureCapacity(newCount);
        // The existing tail is moved right first to open a gap of len slots. arraycopy handles the
        // overlapping regions.
        System.arraycopy(this.data, offset, this.data, offset + len, this.count - offset);
        // The new values fill the gap only after the tail has been moved out of the way.
        System.arraycopy(arr, ofs, this.data, offset, len);
        this.count = newCount;
        this.sort_state = UNSORTED;
        return this;
    }

    /**
     * Inserts a float array in the FloatArray.
     * 
     * @param offset
     *        The offset in the FloatArray where the portion is inserted
     * @param arr
     *        The float array containing the portion to insert
     */
    public FloatArray insert(int offset, float[] arr)
    {
        return (insert(offset, arr, 0, arr.length));
    }

    /**
     * Insert a float into the FloatArray.
     * 
     * @param offset
     *        The offset in the FloatArray
     * @param val
     *        The float value to insert
     */
    public FloatArray insert(int offset, float val)
    {
        // Here offset must point at an existing element. Appending at count goes through append
        // instead.
        if (offset < 0 || offset >= this.count)
            throw new ArrayIndexOutOfBoundsException(offset);

        int newcount = (this.count + 1);
        ensureCapacity(newcount);
        System.arraycopy(this.data, offset, this.data, offset + 1, this.count - offset);
        this.data[offset] = val;
        this.count = newcount;

        // The check sees the value at its final position, with its shifted neighbours already in
        // place.
        resetSortState(offset, val);
        return (this);
    }

    /**
     * Searches for the first occurrence of the given argument, beginning the
     * search at index, and testing for equality using
     * <code>==</code>.
     * 
     * @param val
     *        A value to search for
     * @param index
     *        The starting offset in the FloatArray
     * @return the index of the first occurrence of the argument in this
     *         FloatArray; returns <code>-1</code> if the argument is not
     *         found.
     */
    public int indexOf(float val, int index)
    {
        // A negative index is not checked and would fail on the array access. An index at or past
        // count returns -1.
        for (int i = index; i < this.count; i++)
        {
            // The comparison uses ==, so NaN is never found, and 0.0f matches -0.0f.
            if (this.data[i] == val)
                return (i);
        }
        return -1;
    }

    /**
     * Searches for the first occurrence of the given argument, beginning the
     * search from the first valid index in the array, and testing for equality
     * using <code>==</code>.
     * 
     * @param val
     *        A value to search for
     * @return the index of the first occurrence of the argument in this
     *         FloatArray; returns <code>-1</code> if the argument is not
     *         found.
     */
    public int indexOf(float val)
    {
        return (indexOf(val, 0));
    }

    /**
     * Searches for the first occurrence of the given array, beginning the
     * search at index, and testing for equality using <code>==</code>.
     * 
     * @param arr
     *        A float array to search for
     * @param index
     *        The starting offset in the FloatArray
     * @return the index of the first occurrence of the argument in this
     *         FloatArray; returns <code>-1</code> if the argument is not found.
     */
    public int indexOf(float[] arr, int index)
    {
        int i = index;
        int j = 0;

        if (arr != null && arr.length > 0)
        {
            while (i < this.count)
            {
                if (this.data[i] == arr[j])
                {
                    i++;
                    j++;
                }
                else
                {
                    // On a mismatch the scan restarts one past the start of the partial match. For
                    // example, searching [1,1,2] in [1,1,1,2] restarts at index 1 and finds it
                    // there.
                    i = (i - j) + 1;
                    j = 0;
                }

                // The check runs after each step, so a match that ends exactly at count is still
                // reported.
                if (j == arr.length)
                    return (i - j);
            }
        }
        return (-1);
    }

    /**
     * Searches for the first occurrence of the given array, beginning the
     * search from the first valid index in the array, and testing for equality
     * using <code>==</code>.
     * 
     * @param arr
     *        The array to search for
     * @return the index of the first occurrence of the argument in this
     *         FloatArray; returns <code>-1</code> if the argument is not
     *         found.
     */
    public int indexOf(float[] arr)
    {
        return (indexOf(arr, 0));
    }

    /**
     * Replaces all occurences of the given argument by another value, beginning
     * the search at index_from, and testing for equality using
     * <code>==</code>.
     * 
     * @param old_val
     *        The value to replace
     * @param new_val
     *        The value to set to replace occurences with
     * @param index_from
     *        The starting offset in the FloatArray
     * @param index_to
     *        The ending offset in the FloatArray
     * @return the number of replaced items; may be 0
     */
    public int replace(float old_val, float new_val, int index_from, int index_to)
    {
        // If the old and new values are equal, nothing changes, and the sort state is kept.
        if (old_val == new_val)
            return (0);

        int count = 0;

        // index_to is inclusive and capped by count. The no-argument overload passes count - 1.
        for (int i = index_from; i < this.count && i <= index_to; i++)
        {
            if (this.data[i] == old_val)
            {
                this.data[i] = new_val;
                count++;
            }
        }

        if (count > 0)
            this.sort_state = UNSORTED;

        return (count);
    }

    /**
     * Replaces all occurences of the given argument by another value in the
     * whole FloatArray, testing for equality using <code>==</code>.
     * 
     * @param old_val
     *        The value to replace
     * @param new_val
     *        The value to set to replace occurences with
     * @return the number of replaced items; may be 0
     */
    public int replace(float old_val, float new_val)
    {
        return (replace(old_val, new_val, 0, this.count - 1));
    }

    /**
     * Replaces all occurences of the given arrays in the FloatArray, beginning
     * the search at a given index, and testing for equality of the arrays using
     * <code>==</code>.
     * 
     * @param old_vals
     *        The values to replace
     * @param new_vals
     *        The values to set to replace occurences with
     * @param start
     *        The starting offset in the FloatArray
     * @param end
     *        The ending offset in the FloatArray (inclusive)
     * @return the number of replaced items; may be 0
     */
    public int replace(float[] old_vals, float[] new_vals, int start, int end)
    {
        if ((old_vals == null) || (new_vals == null) || (old_vals.length == 0))
            return (0);

        if (areEqual(old_vals, new_vals))
            return (0);

        int count = 0;

        // The result is built in a separate array, so replacement values are never searched again.
        // Replacing [1] with [1,1] therefore cannot loop.
        FloatArray new_array = new FloatArray(this.data.length);

        int i = 0;
        int index_from = 0;

        // copy all values up to the start offset
        new_array.append(this.data, 0, start);
        // The search resumes after each match, so matches never overlap. For example, [1,1] in
        // [1,1,1] is replaced once.
        index_from = start;
        while (true)
        {
            i = indexOf(old_vals, index_from);
            if (i < 0 || i + old_vals.length - 1 > end) // no (more) occurence found up to end
                break;

            // append values of base up to the old_vals occurence
            new_array.append(this.data, index_from, i - index_from);
            // append new values
            new_array.append(new_vals);
            count++;
            // The next search starts right after the replaced occurrence in the original data.
            index_from = i + old_vals.length;
        }
        new_array.append(this.data, index_from, this.count - index_from);
        // data is replaced by an array of exactly count length, so any spare capacity is dropped.
        this.data = new_array.getFloats();
        this.count = data.length;

        if (count > 0)
            this.sort_state = UNSORTED;

        return (count);
    }

    /**
     * Replaces all occurences of the given arrays by another array, searching
     * the whole FloatArray, and testing for equality of the arrays using
     * <code>==</code>.
     * 
     * @param old_vals
     *        The array to replace
     * @param new_vals
     *        The array to set to replace occurences with
     * @return the number of replaced items; may be 0
     */
    public int replace(float[] old_vals, float[] new_vals)
    {
        return (replace(old_vals, new_vals, 0, this.count));
    }

    /**
     * Checks two arrays for their equality.
     * 
     * @return TRUE if the array contains the same values in the same order
     */
    public static boolean areEqual(float[] arr1, float[] arr2)
    {
        if (arr1 == null && arr2 == null)
            return (true);

        // Once this check passes, both arrays are known to be non-null.
        if ((arr1 != null && arr2 == null) || (arr1 == null && arr2 != null))
            return (false);

        if (arr1.length != arr2.length)
            return (false);

        for (int i = 0; i < arr1.length; i++)
        {
            // The comparison uses !=, so arrays that contain NaN are never equal, not even to
            // themselves.
            if (arr1[i] != arr2[i])
                return (false);
        }

        return (true);
    }

    /**
     * Returns a String representing the content of this FloatArray.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < count; i++)
        {
            if (i > 0) sb.append(", ");
            sb.append(data[i]);
        }
        sb.append("]");
        return (sb.toString());
    }

    /**
     * Reverses the content of the array.
     */
    public FloatArray reverse()
    {
        // n is the last index. The loop swaps the pairs j and n - j from the middle outward. For
        // count 5, n is 4 and j runs 1, 0. The middle element stays put.
        int n = this.count - 1;
        // For count 0 or 1, n is -1 or 0 and j starts below 0, so nothing is swapped.
        for (int j = (n - 1) >> 1; j >= 0; j--)
        {
            float temp = this.data[j];
            this.data[j] = this.data[n - j];
            this.data[n - j] = temp;
        }
        if (sort_state == ASCENDING_SORTED)
            sort_state = DESCENDING_SORTED;
        else if (sort_state == DESCENDING_SORTED)
            sort_state = ASCENDING_SORTED;
        return (this);
    }

    /**
     * Sorts the array in the given order. Uses quickSort to sort the
     * array.
     */
    public FloatArray sort(boolean desc)
    {
        // A full sort runs only when the order is unknown. A known opposite order is simply
        // reversed in linear time.
        if (this.sort_state == UNSORTED)
        {
            // sort the array in the requested order
            quickSort(this.data, 0, this.count - 1, desc);
            // set new sort state
            if (desc)
                this.sort_state = DESCENDING_SORTED;
            else
                this.sort_state = ASCENDING_SORTED;
        }
        else
        {
            // If the array is already in the requested order, it is left untouched.
            if (this.sort_state == ASCENDING_SORTED && desc == true)
            {
                reverse();
                this.sort_state = DESCENDING_SORTED;
            }
            else if (this.sort_state == DESCENDING_SORTED && desc == false)
            {
                reverse();
                this.sort_state = ASCENDING_SORTED;
            }
        }
        return (this);
    }


    private static void swap(float[] arr, int a, int b)
    {
        float t = arr[a];
        arr[a] = arr[b];
        arr[b] = t;
    }

    /**
     * compare two values a and b. Returns -1 if a < b, 0 if a == b, 1 if a > b
     */
    public static int compare(float a, float b)
    {
        if (a < b)
            return (-1);
        else if (a == b)
            return (0);
        else
            return (1);
    }

    /**
     * QuickSort the array 'arr' beginning with the specified index (start) and
     * ending with the other specified index (end). The element at 'start' and
     * the element at 'end' will also be sorted. The sort result will either be
     * in desc order (biggest number at index 0) if 'desc' is set to true, or in
     * asc order (smallest number at index 0) if 'desc' is set to false.
     * 
     * @param arr
     *        The array to sort
     * @param start
     *        The first element to sort
     * @param end
     *        The last element to sort
     * @param desc
     *        Descending order flag
     */
    public static void quickSort(float[] arr, int start, int end, boolean desc)
    {
        // Ranges of zero or one element return at once, including end = -1 on an empty array.
        while (start < end)
        {
            int i = start;
            int j = end;
            // The middle element is moved to the front to serve as the pivot, so input that is
            // already in order is split evenly.
            swap(arr, start, (start + end) >>> 1);
            // The two inner scans move the pivot toward its final place, and it ends at i.
            float t = arr[start];

            int cmp = 0;

            while (i < j)
            {
                while (i < j)
                {
                    cmp = compare(arr[j], t);
                    if (desc)
                        cmp = -cmp;
                    // With desc the comparison is negated, so the same code produces a descending
                    // order.
                    if (cmp < 0)
                        break;
                    else
                        --j;
                }
                // After the right-to-left scan, the smaller element at j is swapped to the pivot's
                // side.
                swap(arr, i, j);
                while (i < j)
                {
                    cmp = compare(arr[i], t);
                    if (desc)
                        cmp = -cmp;
                    if (cmp > 0)
                        break;
                    else
                        ++i;
                }
                swap(arr, i, j);
            }
            // Element i and its neighbours equal to the pivot are in their final places, so both
            // sides leave them out; the smaller side is sorted by recursion and the larger by the
            // loop, which keeps the recursion depth logarithmic.
            int lo = i, hi = i;
            while (lo > start && arr[lo - 1] == t)
                lo--;
            while (hi < end && arr[hi + 1] == t)
                hi++;
            if (lo - start < end - hi)
            {
                quickSort(arr, start, lo - 1, desc);
                start = hi + 1;
            }
            else
            {
                quickSort(arr, hi + 1, end, desc);
                end = lo - 1;
            }
        }
    }

}
