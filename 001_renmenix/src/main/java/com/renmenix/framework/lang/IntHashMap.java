package com.renmenix.framework.lang;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * This class implements a hashtable, which maps int keys to object values. A
 * hashtable is an array of entries. Linked lists store the entry values with
 * the same hash code. The hash code of a key is computed using the hash()
 * function. The hashtable automatically increases when the population exceeds a
 * certain load factor. To get the value from a known key, the hashtable
 * searches through the linked list for the same entry (linear search), and
 * returns the pointer to the value or NULL if the key does not exist.
 * 
 */
public class IntHashMap
{
    public static final int DEFAULT_INITIAL_CAPACITY = 4;
    /**
     * The maximum capacity, used if a higher value is implicitly specified by
     * either of the constructors with arguments.
     */
    public static final int MAXIMUM_CAPACITY = 1 << 30;
    /** The load factor used when none specified in constructor. */
    public static final float DEFAULT_LOAD_FACTOR = 0.75f;

    protected class _Entry
    {
        public int key;
        public Object value;
        public int hash; // Item hash
        public _Entry next; // next entry
    }

    /**
     * The table where the entries are stored.
     */
    protected _Entry[] table;
    /** The number of entries in the hash table. */
    protected int size;
    /**
     * The next size value at which to resize (capacity * load factor).
     */
    protected int threshold;
    /**
     * The load factor for the hash table.
     */
    protected float loadFactor;

    /**
     * Creates a new IntHashMap with the specified capacity and load factor.
     */
    public IntHashMap(int capacityOfHashMap, float loadFactorOfHashMap)
    {
        // A zero capacity passes this check and is raised to one below, so index() never divides
        // by a table length of zero.
        if (capacityOfHashMap < 0)
        {
            throw new IllegalArgumentException("Illegal initial capacity: " + capacityOfHashMap);
        }
        if (capacityOfHashMap > MAXIMUM_CAPACITY)
        {
            capacityOfHashMap = MAXIMUM_CAPACITY;
        }
        if (loadFactorOfHashMap <= 0 || Float.isNaN(loadFactorOfHashMap))
        {
            throw new IllegalArgumentException("Illegal load factor: " + loadFactorOfHashMap);
        }
        int capacity = Math.max(capacityOfHashMap, 1);
        this.loadFactor = loadFactorOfHashMap;
        // The threshold is the capacity times the load factor, truncated. A capacity of 10 with
        // 0.75 gives 7.
        this.threshold = (int)(capacity * loadFactorOfHashMap);
        this.table = new IntHashMap._Entry[capacity];
    }
    
    /**
     * Creates a new IntHashMap with the specified capacity.
     */
    public IntHashMap(int capacityOfHashMap)
    {
        this(capacityOfHashMap,DEFAULT_LOAD_FACTOR);
    }

    /**
     * Creates a new IntHashMap with default capacity and load factor.
     */
    public IntHashMap()
    {
        this.loadFactor = DEFAULT_LOAD_FACTOR;
        // The default is 4 buckets with a threshold of 3, so the fourth new key triggers a rehash.
        this.threshold = (int)(DEFAULT_INITIAL_CAPACITY * DEFAULT_LOAD_FACTOR);
        this.table = new IntHashMap._Entry[DEFAULT_INITIAL_CAPACITY];
    }

    /** Returns the number of elements inside the IntHashMap. */
    public int size()
    {
        return this.size;
    }

    /**
     * Returns the current allocated capacity of the IntHashMap. Should be
     * larger than size().
     */
    public int capacity()
    {
        return this.table.length;
    }

    /** Returns the current load factor of the IntHashMap */
    public float loadFactor()
    {
        return this.loadFactor;
    }

    /** Returns whether the IntHashMap is empty */
    public boolean isEmpty()
    {
        if (this.size == 0)
            return true;
        return false;
    }

    /**
     * Removes all mappings from this map.
     */
    public void clear()
    {
        IntHashMap._Entry tab[] = this.table;
        for (int index = 0; index < tab.length; index++)
        {
            tab[index] = null;
        }
        this.size = 0;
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
        if (this.table.length < minCap)
        {
            // This uses the same growth rule as FloatArray: double plus one, with minCap winning
            // if it is larger.
            int newCap = ((this.table.length + 1) * 2);
            if (newCap < 0)
                newCap = (MAXIMUM_CAPACITY);
            else if (minCap > newCap)
                newCap = (minCap);

            IntHashMap._Entry[] newVal = new IntHashMap._Entry[newCap];
            // Each entry is moved to the bucket computed for the new length.
            for (int i = this.table.length; i-- > 0;)
            {
                for (IntHashMap._Entry old = this.table[i]; old != null;)
                {
                    IntHashMap._Entry e = old;
                    old = old.next;
                    int index = (e.hash & 0x7FFFFFFF) % newCap;
                    e.next = newVal[index];
                    newVal[index] = e;
                }
            }
            this.table = newVal;
        }
    }

    protected int hash(int k) 
    {
        return k; 
    }

    protected int index (int k)
    {
        // The sign bit is masked off so that a negative key still gives a non-negative bucket
        // index.
        return ((hash(k) & 0x7FFFFFFF) % this.table.length);
    }

    /**
     * Rehashes the content of the table into a bigger table. This method is
     * called automatically when the hashtable's size exceeds the threshold. The
     * new capacity is twice the old capacity plus one.
     */
    protected void rehash()
    {
        int oldCapacity = this.table.length;
        IntHashMap._Entry[] oldTable = this.table;

        // The new capacity is 2n + 1. With the default 4 buckets, the sequence is 9, 19, 39.
        int newCapacity = oldCapacity * 2 + 1;
        IntHashMap._Entry[] newTable = new IntHashMap._Entry[newCapacity];

        // The threshold follows the new capacity. With 9 buckets and a load factor of 0.75, it
        // becomes 6.
        this.threshold = (int)(newCapacity * this.loadFactor);
        this.table = newTable;

        for (int i = oldCapacity; i-- > 0;)
        {
            for (IntHashMap._Entry old = oldTable[i]; old != null;)
            {
                IntHashMap._Entry e = old;
                old = old.next;

                // The stored hash is reused, so hash() is not called again. Each bucket's chain
                // order is reversed as entries are pushed onto the new heads.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }

    /**
     * Returns true if the specified object is a value in this hashtable. This
     * operation is more expensive than the containsKey() method.
     */
    public boolean containsValue(Object value)
    {
        IntHashMap._Entry tab[] = this.table;
        for (int i = tab.length; i-- > 0;)
        {
            for (IntHashMap._Entry e = tab[i]; e != null; e = e.next)
            {
                // A null value matches only a null argument. Other values are compared with
                // equals(), not identity.
                if (e.value == null)
                {
                    if (value == null)
                        return true;
                }
                else if (e.value.equals(value))
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the specified int is a key in this hashtable.
     * 
     * @param key
     *        possible key
     * @return true if the specified int is a key in this hashtable,false
     *         otherwise.
     */
    public boolean containsKey(int key)
    {
        IntHashMap._Entry tab[] = this.table;
        int hash = hash(key);
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntHashMap._Entry e = tab[index]; e != null; e = e.next)
        {
            // Because hash() returns the key itself, the hash check and the key check agree, and
            // both must hold.
            if ((e.hash == hash) && (e.key == key))
                return true;
        }
        return false;
    }

    /**
     * Returns the value to which the specified key is mapped in this map.
     * 
     * @param key
     *        a key value in the hashtable.
     * @return the value to which the key is mapped in this hashtable; null if
     *         the key is not mapped to any value in this hashtable.
     * 
     * @see #put(int, Object)
     */
    public Object get(int key)
    {
        IntHashMap._Entry tab[] = this.table;
        int hash = hash(key);
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntHashMap._Entry e = tab[index]; e != null; e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
                return e.value;
        }
        return null;
    }

    /**
     * Maps the specified key to the specified value in this hashtable. The
     * value can be retrieved by calling the get() method with this key.
     * 
     * @param key
     *        the int key
     * @param value
     *        the value
     * @return the previous value of the specified key in this hashtable, or
     *         null if it did not have one.
     * 
     * @see #get(int)
     */
    public Object put(int key, Object value)
    {
        int h = hash(key);
        int i = (h & 0x7FFFFFFF) % this.table.length;

        for (IntHashMap._Entry e = this.table[i]; e != null; e = e.next)
        {
            if ((e.hash == h) && (e.key == key))
            {
                Object old = e.value;
                e.value = value;
                return old;
            }
        }
        // The entry is new. Does the hashtable need to be rehashed?
        if (this.size >= this.threshold)
        {
            // Rehash the table if the threshold is exceeded
            rehash();
            // The call is made again because the bucket index i was computed for the old table
            // length.
            return put(key, value);
        }
        // Creates the new entry.
        IntHashMap._Entry e = new IntHashMap._Entry();
        e.hash = h;
        e.key = key;
        e.value = value;
        // The new entry goes at the head of its bucket's chain.
        e.next = this.table[i];
        this.table[i] = e;
        this.size++;
        return null;
    }

    /**
     * Removes the key (and its corresponding value) from this hashtable. This
     * method does nothing if the key is not in the hashtable.
     * 
     * @param key
     *        the key that needs to be removed
     * @return the value to which the key had been mapped in this hashtable, or
     *         null if the key did not have a mapping.
     */
    public Object remove(int key)
    {
        IntHashMap._Entry tab[] = this.table;
        int hash = hash(key);
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntHashMap._Entry e = tab[index], prev = null; e != null; prev = e, e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
            {
                // The entry is unlinked either from its predecessor or from the bucket head.
                if (prev != null)
                    prev.next = e.next;
                else
                    tab[index] = e.next;
                this.size--;
                return e.value;
            }
        }
        return null;
    }

    // Support classes

    /**
     * An enumerator class used for the enumerations of the IntHashMap.
     */
    protected class _HashMapEnumerator implements Enumeration
    {
        protected boolean keys;
        protected int index;
        protected IntHashMap._Entry table[];
        protected IntHashMap._Entry entry;

        /**
         * The enumerator keeps the table array it was given. A rehash afterward replaces the map's
         * table but not this one, so the enumeration still walks the old array.
         */
        public _HashMapEnumerator(IntHashMap._Entry table[], boolean keys)
        {
            this.table = table;
            this.keys = keys;
            this.index = table.length;

        }

        public boolean hasMoreElements()
        {
            if (this.entry != null)
                return true;
            // Buckets are walked from the last index down to 0, and the chains from head to tail.
            while (this.index-- > 0)
            {
                if ((this.entry = this.table[this.index]) != null)
                    return true;
            }
            return false;
        }

        public Object nextElement()
        {
            // nextElement can be called without hasMoreElements and still finds the next non-empty
            // bucket.
            if (this.entry == null)
                while ((this.index-- > 0) && ((this.entry = this.table[this.index]) == null));
            if (this.entry != null)
            {
                IntHashMap._Entry e = this.entry;
                this.entry = e.next;
                // Keys are boxed as Integer objects, and values are returned as stored.
                return this.keys ? new Integer(e.key) : e.value;
            }
            throw new NoSuchElementException("_HashMapEnumerator");
        }
    }

    protected class _EntryEnumerator implements Enumeration
    {
        protected int index;
        protected IntHashMap._Entry[] table;
        protected IntHashMap._Entry entry;

        public _EntryEnumerator(IntHashMap._Entry table[])
        {
            this.table = table;
            this.index = table.length;
        }

        public boolean hasMoreElements()
        {
            if (this.entry != null)
                return true;

            // This enumeration returns the _Entry objects themselves, which toString uses to read
            // both key and value.
            while (this.index-- > 0)
            {
                if ((this.entry = table[this.index]) != null)
                {
                    return true;
                }
            }
            return false;
        }

        public Object nextElement()
        {
            if (this.entry == null)
                while ((this.index-- > 0) && ((this.entry = this.table[this.index]) == null))
                    ;

            if (this.entry != null)
            {
                IntHashMap._Entry e = this.entry;
                this.entry = e.next;
                return e;
            }
            throw new NoSuchElementException("_HashMapEnumerator");
        }
    }

    /**
     * Returns an enumeration of the int keys in this hashtable.
     * 
     * @return an enumeration of the keys in this hashtable.
     */
    public Enumeration keys()
    {
        return new _HashMapEnumerator(this.table, true);
    }

    /**
     * Returns an enumeration of the values in this hashtable.
     * 
     * @return an enumeration of the elements in this hashtable.
     */
    public Enumeration elements()
    {
        return new _HashMapEnumerator(this.table, false);
    }

    /**
     * Returns an enumeration of the entries in this hashtable.
     * 
     * @return an enumeration of the elements in this hashtable.
     */
    public java.util.Enumeration entries()
    {
        return new _EntryEnumerator(this.table);
    }

    /**
     * Returns a Collection holding a copy of the values contained in this Map.
     * Later changes to the Map are not reflected in the returned Collection.
     * 
     * @return a collection of the values in this Map.
     */
    public java.util.Collection values()
    {
        // The list is a snapshot. Entries appear in the enumeration's bucket order, not insertion
        // order.
        java.util.List list = new java.util.ArrayList(size());
        java.util.Enumeration values = elements();
        while (values.hasMoreElements())
            list.add(values.nextElement());
        return list;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        java.util.Enumeration entries = entries();
        buf.append("{");
        for (boolean hasNext = entries.hasMoreElements(); hasNext;)
        {
            _Entry e = (_Entry)entries.nextElement();
            int key = e.key;
            Object value = e.value;
            buf.append(key);
            buf.append("=");
            // A map that holds itself as a value prints "(this)" instead of recursing forever.
            buf.append(value == (Object)this ? "(this)" : (Object)value);
            // hasNext is assigned inside the condition. This both ends the loop and decides
            // whether a separator is written.
            if (hasNext = entries.hasMoreElements())
                buf.append(", ");
        }
        buf.append("}");
        return buf.toString();
    }

    public static void main(String[] args)
    {
        IntHashMap map = new IntHashMap();
        for (int i = 0; i < 20; i++)
        {
            // The keys are 10, 110, and so on up to 1910, so 510 is present and maps to "Value 5".
            int key = i * 100 + 10;
            String value = "Value " + i;
            map.put(key, value);
        }
        int key = 510;
        System.out.println("map.get(" + key + ") = " + map.get(key));
        System.out.println("map.toString() = " + map);
        System.out.println("map.values() = " + map.values());
    }
}
