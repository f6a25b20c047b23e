package com.renmenix.framework.lang;

/**
 * Resizable array of type short, similar to StringBuffer.
 */
public final class ShortArray {
	/* Internal data */
	protected short[] data;
	protected int count;

	/**
	 * Constructor: create array.
	 * @param length Size of the array
	 */
	public ShortArray(int length) {
		if (length < 0) {
			throw new ArrayIndexOutOfBoundsException(length);
		}
		data = new short[length];
		count = 0;
		// A new array counts as unsorted even when empty, so the first sort() always runs quick
		// sort.
		sort_state = UNSORTED;
	}

	/**
	 * Constructor: create array from another array.
	 * @param data   Source array
	 * @param offset Start index of source array
	 * @param count  Number of elements to copy from the source array
	 */
	public ShortArray(short[] data, int offset, int count) {
		this(count);
		// Written as offset > length - count rather than offset + count > length, which avoids int
		// overflow; a negative count has already been rejected by this(count).
		if ((offset < 0) || (offset > data.length - count)) 
			throw new ArrayIndexOutOfBoundsException(offset);
		System.arraycopy(data, offset, this.data, 0, count);
		this.count = count;
	}

    /**
     * Constructor: create array from another array with same size.
     * @param data   Source array
     */
	public ShortArray(short[] data) {
		this(data, 0, data.length);
	}

	/**
	 * Constructor: create an array with initial size 256.
	 */
	public ShortArray() {
		this(256);
	}

	/**
	 * Clear all elements from an array. After this call, function length() will return zero.
	 */
	public void clear() {
		// Capacity and the old values are kept; only the logical length goes back to zero.
		count = 0;
	}

	/**
	 * Get current length of the array.
	 * @return Current length of the array
	 */
	public int length() {
		return count;
	}

	/**
	 * Get actual length of the internal array.
	 * @return Actual length of the internal array
	 */
	public int capacity() {
		return data.length;
	}

	/**
	 * Ensure the length of inner data is at least size.
	 * @param minimumCapacity The minimum length desired
	 */
	public void ensureCapacity(int minimumCapacity) {
		if (data.length < minimumCapacity) {
			// Grow to (old + 1) * 2, e.g. capacity 0 becomes 2 and 256 becomes 514, so repeated
			// appends cost amortized constant time; a negative result means the shift overflowed
			// int.
			int newCapacity = (data.length + 1) << 1;
			if (newCapacity < 0) {
				newCapacity = Integer.MAX_VALUE;
			} else if (minimumCapacity > newCapacity) {
				newCapacity = minimumCapacity;
			}

			short[] newValue = new short[newCapacity];
			// Only the first count elements are copied, so slots past count in the new buffer
			// start as zero.
			System.arraycopy(data, 0, newValue, 0, count);
			data = newValue;
		}
	}

	/**
	 * Set the new length of the array.
	 * If the new length is greater than the actual length of the internal array, the internal array is enlarged.
	 * The number of elements in the array remains unchanged, and the new part is left uninitialized.
	 * @param newLength New size of the array
	 */
	public void setLength(int newLength) {
		if (newLength < 0) {
			throw new ArrayIndexOutOfBoundsException(newLength);
		}
		if (newLength > data.length) {
			ensureCapacity(newLength);
		}
	}

	/**
	 * Get element of the array.
	 * @param index Index of the element
	 * @return Element at the specific position
	 */
	public short get(int index) {
		if ((index < 0) || (index >= count)) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return data[index];
	}

	/**
	 * Get a range of elements from this array to another array. Elements are copied from 'srcBegin' to 'srcEnd' of
	 * this array to the 'dst' array, starting from the 'dstBegin' index of the 'dst' array.
	 * @param srcBegin Start index of this array, inclusive
	 * @param srcEnd End index of this array, exclusive
	 * @param dst Target array
	 * @param dstBegin Target index in the target array
	 */
	public void getShorts(int srcBegin, int srcEnd, short[] dst, int dstBegin) {
		if (srcBegin < 0) {
			throw new ArrayIndexOutOfBoundsException(srcBegin);
		}
		if ((srcEnd < 0) || (srcEnd > count)) {
			throw new ArrayIndexOutOfBoundsException(srcEnd);
		}
		if (srcBegin > srcEnd) {
			throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
		}
		System.arraycopy(data, srcBegin, dst, dstBegin, srcEnd - srcBegin);
	}

	/**
	 * Get the content of this array.
	 * @return A new array containing all elements in this array
	 */
	public short[] getShorts() {
		// A fresh array sized to count, so the caller never sees unused capacity and changes to it
		// do not affect this array.
		short[] data = new short[count];
		getShorts(0, count, data, 0);
		return data;
	}

	/*
	 * Sort state
	 */
	private static final int UNSORTED = 0;
	private static final int ASCENDING_SORTED = 1;
	private static final int DESCENDING_SORTED = 2;
	protected int sort_state;

	// Update the sort state after the value at 'index' has been set.
	// If the new value breaks the current sort order, the sort state
	// is set to unsorted.
	private void resetSortState(int index, short value) {
		// With zero or one element any order holds, so the state can only break when there is a
		// neighbour to compare against. This check looks at the immediate neighbours only, which
		// is enough because the rest of the array is assumed still ordered.
		if (sort_state != UNSORTED && count > 1) {
			boolean unchanged = true;
			if (sort_state == ASCENDING_SORTED) {
				// time to change state if to unsorted
				if (index == 0) {
					unchanged = (value <= data[index + 1]);
				} else if (index == (count - 1)) {
					unchanged = (value >= data[index - 1]);
				} else {
					unchanged = ((value >= data[index - 1]) && (value <= data[index + 1]));
				}
			} else { // descending sort
				if (index == 0) {
					unchanged = (value >= data[index + 1]);
				} else if (index == (count - 1)) {
					unchanged = (value <= data[index - 1]);
				} else {
					unchanged = ((value <= data[index - 1]) && (value >= data[index + 1]));
				}
			}
			// change sort state to unsort
			if (!unchanged) {
				sort_state = UNSORTED;
			}
		}
	}

	/* Modify array elements */

	/**
	 * Set the specified element to a specific value.
	 * @param index Index of the element
	 * @param value To set the element to this value
	 */
	public void set(int index, short value) {
		if ((index < 0) || (index >= count)) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		data[index] = value;

		resetSortState(index, value);
	}

	/**
	 * Append a single element to the array.
	 * @param v Element to append
	 * @return A reference to itself
	 */
	public ShortArray append(short v) {
		ensureCapacity(count + 1);
		data[count++] = v;

		// The new element is last, so only its left neighbour decides whether the order still
		// holds.
		resetSortState(count - 1, v);
		return this;
	}

	/**
	 * Append a list of elements to the array.
	 * @param a Elements to append
	 * @return A reference to itself
	 */
	public ShortArray append(short[] a) {
		if (a != null && a.length > 0) {
			ensureCapacity(count + a.length);
			System.arraycopy(a, 0, data, count, a.length);
			count += a.length;
			// TODO: if a is sorted?
			sort_state = UNSORTED;
		}
		return this;
	}

	/**
	 * Append a part of an array to this array.
	 * @param a The source array
	 * @param offset Start position in the source array (inclusive) 
	 * @param len Number of elements to append
	 * @return A reference to itself
	 */
	public ShortArray append(short[] a, int offset, int len) {
		if (a != null && len > 0) {
			if (offset < 0 || offset > a.length || offset + len > a.length) {
				throw new ArrayIndexOutOfBoundsException(offset);
			}
			int newcount = count + len;
			ensureCapacity(newcount);
			System.arraycopy(a, offset, data, count, len);
			count = newcount;
			// TODO: if a is sorted?
			sort_state = UNSORTED;
		}
		return this;
	}

	/**
	 * Append the content of another array list to this array.
	 * @param a Source array
	 * @return A reference to itself
	 */
	public ShortArray append(ShortArray a) {
		if (a != null && a.length() > 0) {
			int newLength = count + a.length();
			ensureCapacity(newLength);
			a.getShorts(0, a.length(), data, count);
			count = newLength;
			// TODO: if a is sorted?
			sort_state = UNSORTED;
		}
		return this;
	}

	/**
	 * Remove a range of elements from this array. An element at 'start' is removed (if exists), elements thereafter
	 * are removed util and 'end' (exclusive). Therefore elements in range ['start', 'end') are removed.
	 * @param start Start index of the range to remove
	 * @param end End index of the range to remove, exclusive
	 * @return A reference to itself
	 */
	public ShortArray delete(int start, int end) {
		if (start < 0) {
			throw new ArrayIndexOutOfBoundsException(start);
		}
		// An end past the current length is clamped instead of rejected, so delete(start,
		// Integer.MAX_VALUE) removes everything from start onward.
		if (end > count) {
			end = count;
		}
		if (start > end) {
			throw new ArrayIndexOutOfBoundsException();
		}
		int len = end - start;
		if (len > 0) {
			// Moves the tail [end, count) down to start in one pass; arraycopy handles the
			// overlapping source and target correctly.
			System.arraycopy(data, start + len, data, start, count - end);
			count -= len;
		}
		return this;
	}

	/**
	 * Delete an element from this array at a specific position, and shifts any subsequent elements to the left
	 * (subtracts one from their indices).
	 * @param index Position to remove the element
	 * @return A reference to itself
	 */
	public ShortArray delete(int index) {
		if ((index < 0) || (index >= count)) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		System.arraycopy(data, index + 1, data, index, count - index - 1);
		count--;
		return this;
	}

	/**
	 * Insert a part of an array ('data', 'offset', 'len') into this array at a specific position 'index'.
	 * @param index Position to insert the array
	 * @param data The source array
	 * @param offset Start position in the source array (inclusive)
	 * @param len Number of elements in the source array
	 * @return A reference to itself
	 */
	public ShortArray insert(int index, short[] data, int offset, int len) {
		if ((index < 0) || (index > count)) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		// offset + len < 0 catches int overflow of the sum when both values are large.
		if (offset < 0 || offset + len < 0 || offset + len > data.length) {
			throw new ArrayIndexOutOfBoundsException(offset);
		}
		if (len < 0) {
			throw new ArrayIndexOutOfBoundsException(len);
		}
		int newCount = count + len;
		ensureCapacity(newCount);
		// The tail is shifted right before the new elements are copied in, otherwise the copy
		// would overwrite elements still to be moved.
		System.arraycopy(this.data, index, this.data, index + len, count - index);
		System.arraycopy(data, offset, this.data, index, len);
		count = newCount;

		// TODO: reset if data is sorted?
		sort_state = UNSORTED;
		return this;
	}

	/**
	 * Insert an array into this array at a specific position 'index'.
	 * @param index Position to insert the array
	 * @param data The source array
	 * @return A reference to itself
	 */
	public ShortArray insert(int index, short[] data) {
		return insert(index, data, 0, data.length);
	}

	/**
	 * Insert an element to this array at a specific position.
	 * @param index Position to insert the element
	 * @param v The element to insert
	 * @return A reference to itself
	 */
	public ShortArray insert(int index, short v) {
		if ((index < 0) || (index > count)) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		int newcount = count + 1;
		ensureCapacity(newcount);
		System.arraycopy(data, index, data, index + 1, count - index);
		data[index] = v;
		count = newcount;

		resetSortState(index, v);
		return this;
	}

	/**
	 * Find first occurrence of an element starting from a specific position.
	 * @param v The element to find
	 * @param start_index The position to start to search
	 * @return Non-negative index if the element is found. -1 otherwise 
	 */
	public int indexOf(short v, int start_index) {
		for (int i = start_index; i < count; i++) {
			if (data[i] == v) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Find first occurrence of an element in this array.
	 * @param v The element to find
	 * @return Non-negative index if the element is found. -1 otherwise
	 */
	public int indexOf(short v) {
		return indexOf(v, 0);
	}

	/**
	 * Find first occurrence of a sub array starting from a specific position
	 * @param values The array to find
	 * @param start_index The position to start to search
	 * @return Non-negative index if the array is found. -1 otherwise
	 */
	public int indexOf(short[] values, int start_index) {
		if (values == null || values.length <= 0) {
			return -1;
		}
		// Naive search: on a mismatch i steps back to one past where the current partial match
		// began, so overlapping candidates are not skipped. Example: searching [1,1,2] in
		// [1,1,1,2] fails at index 2, restarts at index 1 and returns 1.
		int i = start_index, j = 0;
		while (i < count) {
			if (data[i] == values[j]) {
				i++;
				j++;
				if (j == values.length) {
					return (i - j);
				}
			}
			else {
				i = i - j + 1;
				j = 0;
			}
		}
		return -1;
	}

	/**
	 * Find first occurrence of a sub array in this array.
	 * @param values The array to find
	 * @return Non-negative index if the array is found. -1 otherwise.
	 */
	public int indexOf(short[] values) {
		return indexOf(values, 0);
	}

	/**
	 * Replace occurrences of a value to another value in a specific range.
	 * @param old_value The specified element to find
	 * @param new_value The element used to replace
	 * @param start_index The position to start to search
	 * @param end_index The position in the array to stop search, inclusive
	 * @return Number of replacements
	 */
	public int replace(short old_value, short new_value, int start_index, int end_index) {
		int count = 0;
		// Replacing a value with itself changes nothing, so it reports zero replacements and the
		// sort state is kept.
		if (old_value != new_value) {
			for (int i = start_index; i < this.count && i <= end_index; i++) {
				if (data[i] == old_value) {
					data[i] = new_value;
					count++;
				}
			}
		}

		// The state is reset after any replacement, since the new value may break the order
		// anywhere in the range.
		if (count > 0) {
			sort_state = UNSORTED;
		}
		return count;
	}

	/**
	 * Replace occurrences of a value to another value in this array.
	 * @param old_value The specified element to find
	 * @param new_value The element used to replace
	 * @return Number of replacements
	 */
	public int replace(short old_value, short new_value) {
		// end_index is inclusive here, so the last valid index is passed; an empty array gives -1
		// and the loop makes no replacements.
		return replace(old_value, new_value, 0, count - 1);
	}

	/**
	 * Replace occurrences of an array to another array, searching from a specific position to end_index.
	 * @param old_values The specified array to find
	 * @param new_values The array used to replace
	 * @param start_index The position to start to search
	 * @param end_index End of the range (inclusive)
	 * @return Number of replacements
	 */
	public int replace(short[] old_values, short[] new_values, int start_index, int end_index) {
		if (old_values == null || new_values == null) {
			return 0;
		}
		if (old_values.length == 0) {
			return 0;
		}

		// Do not create new if both array are same.
		if (areEqual(old_values, new_values)) {
			return 0;
		}

		int count = 0;
		// The result is built in a separate array and swapped in at the end, because indexOf keeps
		// reading the original data while occurrences are being replaced.
		ShortArray new_array = new ShortArray(data.length);
		int old_index = 0, new_index = 0;
		new_array.append(data, 0, start_index);
		old_index = start_index;
		// Each search resumes after the replaced occurrence, so matches never overlap and the new
		// values are never searched again.
		while ((new_index = indexOf(old_values, old_index)) >= 0 && new_index + old_values.length - 1 <= end_index) {
			// append before occurance
			new_array.append(data, old_index, new_index - old_index);
			new_array.append(new_values);
			old_index = new_index + old_values.length;
			count++;
		}
		// append the remaining
		new_array.append(data, old_index, this.count - old_index);

		// Assigning the exact-length copy means capacity now equals length; the next append will
		// grow the buffer.
		this.data = new_array.getShorts();
		this.count = this.data.length;
		if (count > 0) {
			sort_state = UNSORTED;
		}
		return count;
	}

	/**
	 * replace occurrences of an array to another array in this array.
	 * @param old_values The specified array to find
	 * @param new_values The array used to replace
	 * @return Number of replacements
	 */
	public int replace(short[] old_values, short[] new_values) {
		return replace(old_values, new_values, 0, count);
	}

	/**
	 * Check two arrays are equal.
	 * @param a1 The first array to check
	 * @param a2 The second array to check
	 * @return True if two arrays are equal, false otherwise
	 */
	public static boolean areEqual(short[] a1, short[] a2) {
		if (a1 == null && a2 == null) {
			return true;
		}
		else if (a1 == null || a2 == null) {
			return false;
		}

		if (a1.length != a2.length) {
			return false;
		}
		for (int i = 0; i < a1.length; i++) {
			if (a1[i] != a2[i]) {
				return false;
			}
		}
		return true;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(data[i]);
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Reverse the order of elements in the array.
	 * @return A reference to itself
	 */
	public ShortArray reverse() {
		int n = count - 1;
		// Swaps pairs from the middle outward: for count 5, n is 4 and j runs 1, 0, swapping (1,3)
		// and (0,4) and leaving the middle element alone. An empty or single-element array does no
		// swaps.
		for (int j = (n - 1) >> 1; j >= 0; j--) {
			short temp = data[j];
			data[j] = data[n - j];
			data[n - j] = temp;
		}

		// a sorted array is now sorted in the opposite order
		if (sort_state == ASCENDING_SORTED) {
			sort_state = DESCENDING_SORTED;
		} else if (sort_state == DESCENDING_SORTED) {
			sort_state = ASCENDING_SORTED;
		}
		return this;
	}

	/**
	 * Sort the array elements with a quick sort algorithm.
	 * @param descending If set true, the result is in descending order, otherwise in ascending order 
	 * @return A reference to itself
	 */
	public ShortArray sort(boolean descending) {
		// A sorted state lets sort skip the quick sort entirely, or just reverse the array, so
		// every mutator must keep sort_state accurate.
		if (sort_state == UNSORTED) {
			quickSort(data, 0, count - 1, descending);
			if (descending) {
				sort_state = DESCENDING_SORTED;
			} else {
				sort_state = ASCENDING_SORTED;
			}
		} else if (sort_state == ASCENDING_SORTED && descending) {
			// reverse() already flips the state; the assignment below restates the result.
			reverse();
			sort_state = DESCENDING_SORTED;
		} else if (sort_state == DESCENDING_SORTED && !descending) {
			reverse();
			sort_state = ASCENDING_SORTED;
		}
		return this;
	}

	/* inner methods */

	private static void swap(short[] data, int low, int high) {
		short temp = data[low];
		data[low] = data[high];
		data[high] = temp;
	}

	/**
	 * Returns -1, 0 or 1; quickSort negates the result for descending order, which is safe because
	 * the value is never Integer.MIN_VALUE.
	 */
	public static int compare(short a, short b) {
		if (a < b) {
			return -1;
		} else if (a == b) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Hoare-style partition using data[start_index] as the pivot: the right scan moves it toward
	 * the left, the left scan moves it back, and each swap carries the pivot along, so when i
	 * meets j the pivot sits at its final index i. The middle element is moved to start_index first,
	 * so already ordered input is split evenly.
	 */
	public static void quickSort(short[] data, int start_index, int end_index, boolean descending) {
		while (start_index < end_index) {
			int i = start_index, j = end_index;
			// The middle element is moved to the front to serve as the pivot, so input that is
			// already in order is split evenly.
			swap(data, start_index, (start_index + end_index) >>> 1);
			short t = data[start_index];
			while (i < j) {
				// Scan from the right past elements that belong on the pivot's right side; equal
				// values stay put, which keeps duplicates from looping forever.
				while (i < j) {
					// compare to pivot value
					int cmp = compare(data[j], t);
					if (descending) {
						cmp = -cmp;
					}
					if (cmp >= 0) {
						j--;
					} else {
						break;
					}
				}
				swap(data, i, j);
				// Scan from the left past elements that belong on the pivot's left side; when i
				// reaches j the swap below is a no-op.
				while (i < j) {
					// compare to pivot value
					int cmp = compare(data[i], t);
					if (descending) {
						cmp = -cmp;
					}
					if (cmp <= 0) {
						i++;
					} else {
						break;
					}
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
			if (lo - start_index < end_index - hi) {
				quickSort(data, start_index, lo - 1, descending);
				start_index = hi + 1;
			} else {
				quickSort(data, hi + 1, end_index, descending);
				end_index = lo - 1;
			}
		}
	}

}
