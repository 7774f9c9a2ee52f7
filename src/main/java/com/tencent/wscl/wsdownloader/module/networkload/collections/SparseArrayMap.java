package com.tencent.wscl.wsdownloader.module.networkload.collections;

/**
 * SparseArrays map integers to Objects. Unlike a normal array of Objects,
 * there can be gaps in the indices.
 */
public final class SparseArrayMap<E> implements Cloneable {
	/**
	 * Marks a removed slot. Only identity comparison is used, and no caller can ever hold this
	 * private object, so a real value never matches it.
	 */
	private static final Object TOMBSTONE = new Object();

	/**
	 * True while slots below mSize may hold TOMBSTONE. gc() clears it, and index-based reads check
	 * it first.
	 */
	private boolean mGarbage = false;

	/**
	 * Slots 0..mSize-1 hold keys in strictly ascending order, which binarySearch relies on. Slots
	 * past mSize are spare capacity.
	 */
	private int[] mKeys;

	private Object[] mValues;

	/**
	 * Count of used slots, including tombstoned ones until gc() runs.
	 */
	private int mSize;

	/**
	 * Creates a new SparseArray containing no mappings.
	 */
	public SparseArrayMap() {
		this(10);
	}

	/**
	 * Creates a new SparseArray containing no mappings that will not require
	 * any additional memory allocation to store the specified number of
	 * mappings. If you supply an initial capacity of 0, the sparse array will
	 * be initialized with a light-weight representation not requiring any
	 * additional array allocations.
	 */
	public SparseArrayMap(int initialCapacity) {
		// Capacity 0 shares the empty arrays, and the first put grows them.
		if (initialCapacity == 0) {
			mKeys = ArrayUtils.EMPTY_INTS;
			mValues = ArrayUtils.EMPTY_OBJECTS;
		} else {
			initialCapacity = ArrayUtils.idealIntArraySize(initialCapacity);
			mKeys = new int[initialCapacity];
			mValues = new Object[initialCapacity];
		}
		mSize = 0;
	}

	/**
	 * @return a shallow copy of this array map, or null if cloning fails.
	 */
	private SparseArrayMap<E> copy() {
		SparseArrayMap<E> clone = null;
		try {
			clone = (SparseArrayMap<E>) super.clone();
			// The arrays are cloned so puts on the copy do not write into this map. The values
			// themselves are shared.
			clone.mKeys = mKeys.clone();
			clone.mValues = mValues.clone();
		} catch (CloneNotSupportedException cnse) {
			/* ignore */
		}
		return clone;
	}

	/**
	 * @return Returns a shallow copy of this array map.
	 */
	@Override
	public final Object clone() {
		return copy();
	}

	// Compacts the arrays by dropping entries marked as deleted.
	private void gc() {
		// Slides live entries down in place, keeping key order, and nulls vacated value slots.
		// Example: values [A, T, B] with size 3 become [A, B] with size 2.
		int n = mSize;
		int o = 0;
		int[] keys = mKeys;
		Object[] values = mValues;

		for (int i = 0; i < n; i++) {
			Object val = values[i];

			if (val != TOMBSTONE) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
					values[i] = null;
				}

				o++;
			}
		}

		mGarbage = false;
		mSize = o;
	}

	/**
	 * Adds a mapping from the specified key to the specified value, replacing the previous mapping from the specified key if there was one.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public final void put(int key, E value) {
		int i = ArrayUtils.binarySearch(mKeys, mSize, key);
		if (i >= 0) {
			mValues[i] = value;
		} else {
			// A negative search result encodes the insertion point as its complement.
			i = ~i;
			// Reusing a tombstone at the insertion point keeps the order without shifting
			// anything.
			if (i < mSize && mValues[i] == TOMBSTONE) {
				mKeys[i] = key;
				mValues[i] = value;
				return;
			}

			// Compacts only when the arrays are full, so freed slots can avoid the grow below.
			if (mGarbage && mSize >= mKeys.length) {
				gc();
				// Search again because indices may have changed.
				i = ~ArrayUtils.binarySearch(mKeys, mSize, key);
			}
			if (mSize >= mKeys.length) {
				int n = ArrayUtils.idealIntArraySize(mSize + 1);
				int[] nkeys = new int[n];
				Object[] nvalues = new Object[n];
				System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
				System.arraycopy(mValues, 0, nvalues, 0, mValues.length);
				mKeys = nkeys;
				mValues = nvalues;
			}
			// Shifts the tail right by one to open slot i.
			if (mSize - i != 0) {
				System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
				System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
			}
			mKeys[i] = key;
			mValues[i] = value;
			mSize++;
		}
	}

	/**
	 * Given an index in the range {@code 0...size()-1}, returns the key from the {@code index}th key-value mapping that this SparseArray stores.
	 *
	 * <p>
	 * The keys corresponding to indices in ascending order are guaranteed to be in ascending order, e.g., {@code keyAt(0)} will return the smallest key and {@code keyAt(size()-1)}
	 * will return the largest key.
	 * </p>
	 */
	private int keyAt(int index) {
		// Compacts first so that index counts only live entries.
		if (mGarbage) {
			gc();
		}
		return mKeys[index];
	}

	/**
	 * Given an index in the range {@code 0...size()-1}, returns the value from the {@code index}th key-value mapping that this SparseArray stores.
	 *
	 * <p>
	 * The values corresponding to indices in ascending order are guaranteed to be associated with keys in ascending order, e.g., {@code valueAt(0)} will return the value
	 * associated with the smallest key and {@code valueAt(size()-1)} will return the value associated with the largest key.
	 * </p>
	 */
	@SuppressWarnings("unchecked")
	private E valueAt(int index) {
		if (mGarbage) {
			gc();
		}
		return (E) mValues[index];
	}

	/**
	 * Returns a string representation of this SparseArray. Each key-value pair is represented by the key followed by "=" and the value. Adjacent key-value pairs are
	 * separated by ", " and the whole string is enclosed in curly braces. If the SparseArray stores no values, the string "{}" is returned. If this map contains itself
	 * as a value, the string "(this Map)" appears in its place.
	 */
	@Override
	public final String toString() {
		if (mGarbage) {
			gc();
		}

		int n = mSize;
		if (n <= 0) {
			return "{}";
		}

		// Sizes the buffer at an estimated 28 chars per entry.
		StringBuilder buffer = new StringBuilder(mSize * 28);
		buffer.append('{');
		for (int i = 0; i < n; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			int key = keyAt(i);
			buffer.append(key);
			buffer.append('=');
			E value = valueAt(i);
			// The identity check stops endless recursion when the map contains itself.
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * Gets the Object mapped from the specified key, or <code>null</code> if no such mapping has been made.
	 */
	public final E get(int key) {
		int i = ArrayUtils.binarySearch(mKeys, mSize, key);
		// A tombstoned key reads as absent.
		if (i >= 0 && mValues[i] != TOMBSTONE) {
			@SuppressWarnings("unchecked")
			E value = (E) mValues[i];
			return value;
		}
		return null;
	}
}
