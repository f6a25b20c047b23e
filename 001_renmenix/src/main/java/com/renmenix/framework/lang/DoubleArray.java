/*
 * Keeps a growable buffer of primitive doubles where only the first count slots are live,
 * reallocating and copying in ensureCapacity whenever an append or insert needs more room.
 * Single-value writes (set, append of one value, insert of one value) call resetSortState, which
 * keeps the sort flag if the new value still fits between its neighbours. Bulk appends, array
 * inserts and replacements drop the flag to UNSORTED instead. sort reads the flag to skip work: an
 * unsorted list is quicksorted, and a list sorted the other way is only reversed. Searches and
 * replacements compare with ==, so they find exact matches only.
 */
package com.renmenix.framework.lang;

/**
 * Growable list of primitive doubles; only the first count slots of data are live, and sort_state
 * records whether that prefix is known sorted (UNSORTED, ASCENDING_SORTED or DESCENDING_SORTED).
 */
public final class DoubleArray
{

    /**
     * Allocates exactly length slots with none live. A zero length is allowed, and the first
     * append then grows data to 2 slots, since (0 + 1) * 2 = 2.
     */
    public DoubleArray(int length)
    {
        if(length < 0)
            throw new ArrayIndexOutOfBoundsException(length);
        data = new double[length];
        count = 0;
        sort_state = UNSORTED;
    }

    public DoubleArray(double values[], int offset, int length)
    {
        this(length);
        // Written as offset > values.length - length so the test cannot overflow the way offset +
        // length could. A negative length has already been rejected by this(length).
        if(offset < 0 || offset > values.length - length)
        {
            throw new ArrayIndexOutOfBoundsException(offset);
        } else
        {
            System.arraycopy(values, offset, data, 0, length);
            count = length;
            return;
        }
    }

    public DoubleArray(double values[])
    {
        this(values, 0, values.length);
    }

    public DoubleArray()
    {
        // Starts with room for 256 values, so the first 256 appends never reallocate.
        this(256);
    }

    public void clear()
    {
        // Only count is reset. Old values stay in data, and the sort flag is kept, which holds
        // because an empty list is in order either way.
        count = 0;
    }

    public int length()
    {
        return count;
    }

    public int capacity()
    {
        return data.length;
    }

    public void ensureCapacity(int minimumCapacity)
    {
        if(data.length < minimumCapacity)
        {
            // Grows to double the old size plus two, or to minimumCapacity if that is larger. For
            // example, 256 slots become 514, and asking for 1000 from 256 gives 1000. If doubling
            // overflows to a negative int, the capacity is capped at Integer.MAX_VALUE.
            int newCapacity = (data.length + 1) * 2;
            if(newCapacity < 0)
                newCapacity = 0x7fffffff;
            else
            if(minimumCapacity > newCapacity)
                newCapacity = minimumCapacity;
            double newData[] = new double[newCapacity];
            // Only the count live values are copied; slots past count were never part of the list.
            System.arraycopy(data, 0, newData, 0, count);
            data = newData;
        }
    }

    public void setLength(int newLength)
    {
        if(newLength < 0)
            throw new ArrayIndexOutOfBoundsException(newLength);
        if(newLength > data.length)
            ensureCapacity(newLength);
    }

    public double get(int index)
    {
        // Bounds are checked against count, not capacity, so slots reserved by ensureCapacity
        // cannot be read.
        if(index < 0 || index >= count)
            throw new ArrayIndexOutOfBoundsException(index);
        else
            return data[index];
    }

    public void getDoubles(int srcBegin, int srcEnd, double dst[], int dstBegin)
    {
        if(srcBegin < 0)
            throw new ArrayIndexOutOfBoundsException(srcBegin);
        // srcEnd is exclusive and may equal count. Bounds on dst are left to System.arraycopy,
        // which throws IndexOutOfBoundsException if dst is too short.
        if(srcEnd < 0 || srcEnd > count)
            throw new ArrayIndexOutOfBoundsException(srcEnd);
        if(srcBegin > srcEnd)
        {
            throw new ArrayIndexOutOfBoundsException("srcBegin > srcEnd");
        } else
        {
            System.arraycopy(data, srcBegin, dst, dstBegin, srcEnd - srcBegin);
            return;
        }
    }

    public double[] getDoubles()
    {
        // The result is exactly count long, and the caller can change it without affecting this
        // list.
        double result[] = new double[count];
        getDoubles(0, count, result, 0);
        return result;
    }

    // Drops the sorted flag when the value at index no longer fits between its neighbours.
    private void resetSortState(int index, double value)
    {
        if(sort_state == UNSORTED)
            return;
        // Callers have already stored value at index, so comparing against its neighbours checks
        // whether that one slot broke the order. With count 1 there is no live neighbour, and a
        // single element is always in order.
        if(count <= 1)
            return;
        boolean unchanged = true;
        if(sort_state == ASCENDING_SORTED)
        {
            // The first and last slots have only one neighbour to check. For example, ascending
            // [1, 3, 5] with set(1, 4) keeps the flag because 1 <= 4 <= 5, while set(1, 6) clears
            // it.
            if(index == 0)
                unchanged = value <= data[index + 1];
            else
            if(index == count - 1)
                unchanged = value >= data[index - 1];
            else
                unchanged = value >= data[index - 1] && value <= data[index + 1];
        } else
        if(sort_state == DESCENDING_SORTED)
            if(index == 0)
                unchanged = value >= data[index + 1];
            else
            if(index == count - 1)
                unchanged = value <= data[index - 1];
            else
                unchanged = value <= data[index - 1] && value >= data[index + 1];
        if(!unchanged)
            sort_state = UNSORTED;
    }

    public void set(int index, double value)
    {
        if(index < 0 || index >= count)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        } else
        {
            data[index] = value;
            // Must run after the store, because resetSortState reads the neighbours around the
            // slot that now holds value.
            resetSortState(index, value);
            return;
        }
    }

    public DoubleArray append(double value)
    {
        ensureCapacity(count + 1);
        data[count] = value;
        count++;
        // The new last slot is compared only with the value before it. For example, ascending [1,
        // 2] stays ascending after append(2) but becomes unsorted after append(0).
        resetSortState(count - 1, value);
        return this;
    }

    public DoubleArray append(double values[])
    {
        if(values == null || values.length <= 0)
            return this;
        ensureCapacity(count + values.length);
        System.arraycopy(values, 0, data, count, values.length);
        count += values.length;
        // Bulk appends clear the flag without checking, even when the added values happen to keep
        // the order.
        sort_state = UNSORTED;
        return this;
    }

    public DoubleArray append(double values[], int offset, int len)
    {
        if(values == null || len <= 0)
            return this;
        // A null array or non-positive len adds nothing and does not throw. Any other range that
        // runs past the end of values throws, reporting the offset.
        if(offset < 0 || offset > values.length || offset + len > values.length)
        {
            throw new ArrayIndexOutOfBoundsException(offset);
        } else
        {
            int newCount = count + len;
            ensureCapacity(newCount);
            System.arraycopy(values, offset, data, count, len);
            count = newCount;
            sort_state = UNSORTED;
            return this;
        }
    }

    public DoubleArray append(DoubleArray other)
    {
        if(other == null || other.length() <= 0)
        {
            return this;
        } else
        {
            int newLength = count + other.length();
            ensureCapacity(newLength);
            // Copies other's live values straight into data after this list's own count.
            // ensureCapacity has already made room for them.
            other.getDoubles(0, other.length(), data, count);
            count = newLength;
            sort_state = UNSORTED;
            return this;
        }
    }

    public DoubleArray delete(int start, int end)
    {
        if(start < 0)
            throw new ArrayIndexOutOfBoundsException(start);
        // An end past count is clamped, so delete(2, Integer.MAX_VALUE) trims the list to its
        // first two values.
        if(end > count)
            end = count;
        if(start > end)
            throw new ArrayIndexOutOfBoundsException();
        int len = end - start;
        if(len > 0)
        {
            // Shifts the tail left over the removed range. Removing values keeps the rest in
            // order, so the sort flag is left alone.
            System.arraycopy(data, start + len, data, start, count - end);
            count -= len;
        }
        return this;
    }

    public DoubleArray delete(int index)
    {
        if(index < 0 || index >= count)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        } else
        {
            // Moves every value after index one slot left. The old last slot stays in data but is
            // no longer live.
            System.arraycopy(data, index + 1, data, index, (count - index) - 1);
            count--;
            return this;
        }
    }

    public DoubleArray insert(int index, double values[], int offset, int len)
    {
        if(index < 0 || index > count)
            throw new ArrayIndexOutOfBoundsException(index);
        if(offset < 0 || offset + len < 0 || offset + len > values.length)
        {
            throw new ArrayIndexOutOfBoundsException(offset);
        } else
        {
            if(len < 0)
                throw new ArrayIndexOutOfBoundsException(len);
            int newCount = count + len;
            ensureCapacity(newCount);
            // The tail is first moved len slots right to open a gap, and then values are copied
            // into it. System.arraycopy copies overlapping ranges within one array correctly.
            System.arraycopy(data, index, data, index + len, count - index);
            System.arraycopy(values, offset, data, index, len);
            count = newCount;
            sort_state = UNSORTED;
            return this;
        }
    }

    public DoubleArray insert(int index, double values[])
    {
        return insert(index, values, 0, values.length);
    }

    public DoubleArray insert(int index, double value)
    {
        // index must name an existing slot, so this form never adds at the end; append does that.
        if(index < 0 || index >= count)
        {
            throw new ArrayIndexOutOfBoundsException(index);
        } else
        {
            int newCount = count + 1;
            ensureCapacity(newCount);
            System.arraycopy(data, index, data, index + 1, count - index);
            data[index] = value;
            count = newCount;
            // The value that was at index now sits at index + 1, so the neighbour check compares
            // against it and against the value at index - 1.
            resetSortState(index, value);
            return this;
        }
    }

    public int indexOf(double value, int startIndex)
    {
        // Uses ==, so a NaN is never found, and 0.0 and -0.0 match each other.
        for(int i = startIndex; i < count; i++)
            if(data[i] == value)
                return i;

        return -1;
    }

    public int indexOf(double value)
    {
        return indexOf(value, 0);
    }

    public int indexOf(double values[], int startIndex)
    {
        if(values == null || values.length <= 0)
            return -1;
        // A plain search that backs up after a partial match. For data [1, 1, 2] and values [1,
        // 2], a partial match at 0 fails at i = 1, so i is reset to 1 and j to 0. The search then
        // matches at 1 and 2, leaving i = 3 and j = 2.
        int i = startIndex;
        int j = 0;
        do
        {
            if(i >= count)
                return -1;
            if(data[i] == values[j])
            {
                i++;
                j++;
            } else
            {
                // restart matching one position after the previous attempt began
                i = (i - j) + 1;
                j = 0;
            }
        } while(j != values.length);
        // i has passed the whole pattern, so i - j is where the match began, 1 in the example
        // above.
        return i - j;
    }

    public int indexOf(double values[])
    {
        return indexOf(values, 0);
    }

    public int replace(double oldValue, double newValue, int startIndex, int endIndex)
    {
        int replaced = 0;
        // When the two values are equal nothing is written and 0 is returned, so the sort flag
        // survives.
        if(oldValue != newValue)
        {
            // endIndex is inclusive here, as in the array form below.
            for(int i = startIndex; i < count && i <= endIndex; i++)
                if(data[i] == oldValue)
                {
                    data[i] = newValue;
                    replaced++;
                }

        }
        if(replaced > 0)
            sort_state = UNSORTED;
        return replaced;
    }

    public int replace(double oldValue, double newValue)
    {
        // count - 1 is the last live index, because the range form treats endIndex as inclusive.
        return replace(oldValue, newValue, 0, count - 1);
    }

    public int replace(double oldValues[], double newValues[], int startIndex, int endIndex)
    {
        if(oldValues == null || newValues == null)
            return 0;
        if(oldValues.length == 0)
            return 0;
        if(areEqual(oldValues, newValues))
            return 0;
        int replaced = 0;
        // The result is built in a separate list and then swapped in, because replacements may
        // differ in length from what they replace.
        DoubleArray newArray = new DoubleArray(data.length);
        int oldIndex = 0;
        int foundIndex = 0;
        newArray.append(data, 0, startIndex);
        oldIndex = startIndex;
        // A match is used only if its last element lies at or before endIndex. Searching always
        // resumes after the previous match, so the search itself can look past endIndex.
        while((foundIndex = indexOf(oldValues, oldIndex)) >= 0 && foundIndex + oldValues.length - 1 <= endIndex)
        {
            newArray.append(data, oldIndex, foundIndex - oldIndex);
            newArray.append(newValues);
            // Scanning resumes after the whole match, so matches never overlap. For example,
            // replacing [1, 1] in [1, 1, 1] makes one replacement.
            oldIndex = foundIndex + oldValues.length;
            replaced++;
        }
        newArray.append(data, oldIndex, count - oldIndex);
        // data becomes an exact-size array, so capacity equals count until the next growth.
        data = newArray.getDoubles();
        count = data.length;
        if(replaced > 0)
            sort_state = UNSORTED;
        return replaced;
    }

    public int replace(double oldValues[], double newValues[])
    {
        // Passes count as the inclusive end, so a match ending on the last live slot is still
        // accepted.
        return replace(oldValues, newValues, 0, count);
    }

    public static boolean areEqual(double a1[], double a2[])
    {
        // Two nulls count as equal; otherwise both arrays must have the same length and == values
        // at each position.
        if(a1 == null && a2 == null)
            return true;
        if(a1 == null || a2 == null)
            return false;
        if(a1.length != a2.length)
            return false;
        for(int i = 0; i < a1.length; i++)
            if(a1[i] != a2[i])
                return false;

        return true;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for(int i = 0; i < count; i++)
        {
            if(i > 0)
                sb.append(", ");
            sb.append(data[i]);
        }

        sb.append("]");
        return sb.toString();
    }

    public DoubleArray reverse()
    {
        int last = count - 1;
        // Swaps mirrored pairs. With count 4, last is 3 and j runs from 1 to 0, swapping 1 with 2
        // and then 0 with 3. With count 5, the middle slot 2 is never touched. When count is 0 or
        // 1, j starts at -1 and nothing runs.
        for(int j = (last - 1) >> 1; j >= 0; j--)
        {
            double temp = data[j];
            data[j] = data[last - j];
            data[last - j] = temp;
        }

        // Reversing a sorted list gives the opposite order, so the flag is flipped instead of
        // cleared.
        if (sort_state == ASCENDING_SORTED)
            sort_state = DESCENDING_SORTED;
        else if (sort_state == DESCENDING_SORTED)
            sort_state = ASCENDING_SORTED;
        return this;
    }

    public DoubleArray sort(boolean descending)
    {
        // Only an unsorted list pays for a full sort. A list already in the requested order is
        // returned untouched.
        if(sort_state == UNSORTED)
        {
            quickSort(data, 0, count - 1, descending);
            if(descending)
                sort_state = DESCENDING_SORTED;
            else
                sort_state = ASCENDING_SORTED;
        } else
        if(sort_state == ASCENDING_SORTED)
        {
            if(descending)
            {
                reverse();
                sort_state = DESCENDING_SORTED;
            }
        } else
        if(sort_state == DESCENDING_SORTED && !descending)
        {
            reverse();
            sort_state = ASCENDING_SORTED;
        }
        return this;
    }

    private static void swap(double values[], int low, int high)
    {
        double temp = values[low];
        values[low] = values[high];
        values[high] = temp;
    }

    /**
     * Returns -1, 0 or 1. Because both tests are false for NaN, any comparison involving NaN
     * returns 1.
     */
    public static int compare(double a, double b)
    {
        if(a < b)
            return -1;
        if(a == b)
            return 0;
        else
            return 1;
    }

    /**
     * Recursive in-place quicksort over the inclusive range [startIndex, endIndex] using the middle
     * element as pivot; descending negates each comparison.
     */
    public static void quickSort(double values[], int startIndex, int endIndex, boolean descending)
    {
        while(startIndex < endIndex)
        {
            int i = startIndex;
            int j = endIndex;
            // The middle element is moved to the front to serve as the pivot, so input that is
            // already in order is split evenly.
            swap(values, startIndex, (startIndex + endIndex) >>> 1);
            // The pivot value is held in a local while its slot moves back and forth between i and
            // j during partitioning.
            double pivot = values[startIndex];
            while(i < j) 
            {
                do
                {
                    if(i >= j)
                        break;
                    int cmp = compare(values[j], pivot);
                    if(descending)
                        cmp = -cmp;
                    if(cmp < 0)
                        break;
                    j--;
                } while(true);
                // j has stopped on a value that belongs before the pivot. This swap moves that
                // value to i and moves the pivot to j.
                swap(values, i, j);
                do
                {
                    if(i >= j)
                        break;
                    int cmp = compare(values[i], pivot);
                    if(descending)
                        cmp = -cmp;
                    if(cmp > 0)
                        break;
                    i++;
                } while(true);
                // i has stopped on a value that belongs after the pivot. This swap moves it to j
                // and puts the pivot back at i, so the pivot sits at i once i meets j.
                swap(values, i, j);
            }
            // Element i and its neighbours equal to the pivot are in their final places, so both
            // sides leave them out; the smaller side is sorted by recursion and the larger by the
            // loop, which keeps the recursion depth logarithmic.
            int lo = i, hi = i;
            while (lo > startIndex && values[lo - 1] == pivot)
                lo--;
            while (hi < endIndex && values[hi + 1] == pivot)
                hi++;
            if (lo - startIndex < endIndex - hi)
            {
                quickSort(values, startIndex, lo - 1, descending);
                startIndex = hi + 1;
            }
            else
            {
                quickSort(values, hi + 1, endIndex, descending);
                endIndex = lo - 1;
            }
        }
    }

    /**
     * Values for sort_state. Each method that moves or replaces data either keeps the flag correct
     * or resets it to UNSORTED.
     */
    private static final int UNSORTED = 0;
    private static final int ASCENDING_SORTED = 1;
    private static final int DESCENDING_SORTED = 2;
    /**
     * data.length is the capacity; slots at or after count hold leftover or zero values.
     */
    protected double data[];
    /**
     * count is the number of live values, from 0 up to data.length.
     */
    protected int count;
    protected int sort_state;
}
