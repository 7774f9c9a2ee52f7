/*
 * Shared base for vCard records: it keeps an ordered list of property lines, a cursor over them,
 * and a key, type id, index list and validity flag that subclasses and callers set. Callers walk
 * the lines with moveToFirst, then alternate getCurrentProperty and moveToNext until isAfterLast.
 * estimateSize gives a rough memory figure built from each line's own estimate.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import java.util.ArrayList;
import java.util.List;

/**
 * Vcard文件记录基类
 *
 */
public abstract class VcardBase implements ContactEntity {
	protected int position = 0;

	protected List<Integer> indexes;

	protected ArrayList<VcardProperty> lines = new ArrayList<VcardProperty>();

	protected String key = "";

	/**
	 * Becomes true only when addProperty adds a non-null line; addLines leaves it unchanged.
	 */
	protected boolean valid;

	protected String typeId;

	public final int estimateSize() {
		int size = 0;
		VcardProperty line = null;
		for (int i = 0; i < lines.size(); i++) {
			line = lines.get(i);
			size += line.estimateSize();
		}

		if (null != this.indexes) {
			size += 16 * this.indexes.size();
		}

		// Adds two units per key character plus fixed overheads. Example: one 55-unit line, no
		// indexes and key "ab" give 55 + 4 + 43 + 72 = 174.
		size += (key.length() << 1) + 43;
		size += 72;
		return size;
	}

	@Override
	public final String getKey() {
		return key;
	}

	@Override
	public final void setKey(String key) {
		this.key = key;
	}

	@Override
	public final VcardProperty getCurrentProperty() {
		if (lines.size() <= 0) {
			return null;
		} else {
			// Throws once moveToNext has carried the cursor past the end, so check isAfterLast
			// first.
			return lines.get(position);
		}
	}

	public final int lineCount() {
		return lines.size();
	}

	@Override
	public final boolean moveToNext() {
		position++;
		return true;
	}

	@Override
	public final boolean moveToFirst() {
		if (lines.size() > 0) {
			position = 0;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void addProperty(VcardProperty property) {
		if (property != null) {
			lines.add(property);
			valid = true;
		}
	}

	public final void addLines(ArrayList<VcardProperty> properties) {
		if (properties != null) {
			lines.addAll(properties);
		}
	}

	@Override
	public final boolean isAfterLast() {
		if (position < lines.size()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public final boolean isValid() {
		return valid;
	}

	@Override
	public final List<Integer> getIndexes() {
		return indexes;
	}

	@Override
	public final String getTypeId() {
		return typeId;
	}

	@Override
	public final void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public final void setIndexes(List<Integer> indexes) {
		this.indexes = indexes;
	}
}
