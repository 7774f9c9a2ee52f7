/*
 * Compares and merges two contact cards by grouping each card's lines by property type and testing
 * the groups for containment. The constructor indexes the card's lines once by type code, and
 * every comparison reads them through collectProperties, which returns fresh lists of the card's
 * own property objects. The compare methods mostly return -2 when no blocking difference is found
 * and -1 or 0 when the cards differ. compareContacts can also return 1 or 2 when one side's phones
 * and emails contain the other's. mergeFrom appends to this card the other card's lines it lacks
 * and returns this merger.
 */
package com.tencent.transfer.services.dataprovider.dao.vcard;

import android.text.TextUtils;

import com.tencent.transfer.services.dataprovider.dao.util.PhoneNumberNormalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合并Vcard文件
 *
 */
public final class VcardMerger
{
    /**
     * Maps a property name (part 0) to its type code. These codes index indexesByType and are the
     * numbers used in the type arrays and switch cases below, e.g. 1 is TEL and 14 is CATEGORIES.
     * Unlisted names get -1 and are never indexed.
     */
    protected final static HashMap<String, Byte> typeCodes = new HashMap<String, Byte>();
    static
    {
        typeCodes.put("N", Byte.valueOf((byte) 0));
        typeCodes.put("TEL", Byte.valueOf((byte) 1));
        typeCodes.put("EMAIL", Byte.valueOf((byte) 2));
        typeCodes.put("PHOTO", Byte.valueOf((byte) 3));
        typeCodes.put("FN", Byte.valueOf((byte) 4));
        typeCodes.put("ADR", Byte.valueOf((byte) 5));
        typeCodes.put("ORG", Byte.valueOf((byte) 6));
        typeCodes.put("TITLE", Byte.valueOf((byte) 7));
        typeCodes.put("X-TC-IM", Byte.valueOf((byte) 8));
        typeCodes.put("NICKNAME", Byte.valueOf((byte) 9));
        typeCodes.put("NOTE", Byte.valueOf((byte) 10));
        typeCodes.put("URL", Byte.valueOf((byte) 11));
        typeCodes.put("BDAY", Byte.valueOf((byte) 12));
        typeCodes.put("X-FOCUS", Byte.valueOf((byte) 13));
        typeCodes.put("CATEGORIES", Byte.valueOf((byte) 14));
        typeCodes.put("ACCOUNTNAME", Byte.valueOf((byte) 15));
        typeCodes.put("ACCOUNTTYPE", Byte.valueOf((byte) 16));
        typeCodes.put("RINGTONE", Byte.valueOf((byte) 17));
    }

    /**
     * Slot n holds the positions, in card order, of the lines of type n, or null if the card has
     * none; only slots 0 to 17 can be filled. Positions are taken once in the constructor. Lines
     * that mergeFrom later appends are therefore not indexed, and later queries on this merger do
     * not see them.
     */
    protected List<Integer>[] indexesByType = new ArrayList[24];

    private ContactCard card;

    public VcardMerger(ContactCard card)
    {
        this.card = card;
        int count = this.card.lines.size();
        for (int i = 0; i < count; i++)
        {
            byte typeCode = typeCodeOf(this.card.lines.get(i).getPart(0));
            if (typeCode >= 0 && typeCode < this.indexesByType.length)
            {
                if (this.indexesByType[typeCode] == null)
                {
                    this.indexesByType[typeCode] = new ArrayList<Integer>();
                }
                this.indexesByType[typeCode].add(Integer.valueOf(i));
            }
        }
    }

    private static byte typeCodeOf(String typeName)
    {
        if (typeCodes.containsKey(typeName))
        {
            return ((Byte) typeCodes.get(typeName)).byteValue();
        }
        else
        {
            return (byte) -1;
        }
    }

    private List<VcardProperty> propertiesOf(String typeName)
    {
        return collectProperties(typeCodeOf(typeName));
    }

    /**
     * Compares the TEL lists, then the EMAIL lists, with compareLists. It returns -1 if either
     * pair conflicts and -2 if both pairs are equal or absent. It returns 1 when this side
     * contains the other in one pair and the other pair is equal or also favours this side, and 2
     * in the mirrored case. When TEL gives 1 and EMAIL gives 2, or the reverse, it returns 0.
     */
    public final int compareContacts(VcardMerger another)
    {
        List<VcardProperty> properties1 = propertiesOf("TEL");
        List<VcardProperty> properties2 = another.propertiesOf("TEL");

        // Normalizing writes the cleaned numbers back into both cards' own TEL properties through
        // setValue, so the cards keep the normalized values after this call.
        properties1 = normalizeValues(properties1);
        properties2 = normalizeValues(properties2);

        int result1 = compareLists(properties1, properties2);
        if (result1 == -1)
        {
            return -1;
        }

        // Emails are not normalized; containment uses isSameValue, so only surrounding whitespace
        // is ignored.
        properties1 = propertiesOf("EMAIL");
        properties2 = another.propertiesOf("EMAIL");
        int result2 = compareLists(properties1, properties2);
        if (result2 == -1)
        {
            return -1;
        }

        if (result1 == -2 && result2 == -2)
        {
            return -2;
        }

        if ((result1 == 1 && result2 == 1) || (result1 == -2 && result2 == 1)
            || (result1 == 1 && result2 == -2))
        {
            return 1;
        }

        if ((result1 == 2 && result2 == 2) || (result1 == -2 && result2 == 2)
            || (result1 == 2 && result2 == -2))
        {
            return 2;
        }

        return 0;
    }

    private static List<VcardProperty> normalizeValues(List<VcardProperty> properties)
    {
        if(properties==null)
        {
            return properties;
        }
        String unified = null;
        for (VcardProperty p : properties)
        {
            unified = PhoneNumberNormalizer.stripCountryCode(p.getPart(2));
            unified = PhoneNumberNormalizer.normalize(unified);
            p.setValue(unified);
        }
        return properties;
    }

    /**
     * Checks BDAY, NICKNAME, ORG, TITLE, NOTE and X-TC-IM in that order after dropping empty
     * values. It returns 0 at the first type that is present on only one side or has different
     * values, and -2 if every type matches or is absent on both sides. Matching uses
     * List.containsAll both ways, so VcardProperty.equals compares name and value, and duplicates
     * and order are ignored.
     */
    public final int compareDetails(VcardMerger another)
    {
        int[] types = { 12, 9, 6, 7, 10, 8 };
        int typeCode = 0;
        List<VcardProperty> properties1 = null;
        List<VcardProperty> properties2 = null;
        int count = types.length;
        int result = 0;
        for (int i = 0; i < count; i++)
        {
            typeCode = types[i];
            properties1 = collectProperties(typeCode);
            properties2 = another.collectProperties(typeCode);
            properties1 = removeEmptyValues(properties1);
            properties2 = removeEmptyValues(properties2);
            result = -2;
            // Example: this card has NOTE "a" and the other card has none, so properties2 is null,
            // result stays -1 and the method returns 0.
            if (properties1 != null || properties2 != null)
            {
                result = -1;

                if (properties1 != null && properties2 != null && properties1.containsAll(properties2) && properties2.containsAll(properties1))
                {
                    result = -2;
                }
            }

            if (result == -1)
            {
                return 0;
            }
        }
        return -2;
    }

    /**
     * Removes lines with an empty value, walking from the end so the remaining indexes stay valid.
     * It returns null instead of an empty list, so callers test only for null. It edits the list
     * from collectProperties, not the card.
     */
    private static List<VcardProperty> removeEmptyValues(List<VcardProperty> properties)
    {
        if (properties == null)
        {
            return null;
        }

        int count = properties.size();

        for (int i = count - 1; i >= 0; i--)
        {
            if ((properties.get(i)!= null) && TextUtils.isEmpty(properties.get(i).getPart(2)))
            {
                properties.remove(i);
            }
        }

        if (properties.size() == 0)
        {
            return null;
        }
        else
        {
            return properties;
        }
    }

    /**
     * Returns 0 when the other card has ADR, X-TC-IM or URL values, or category items, that this
     * card lacks, and -2 otherwise. So -2 means this card already covers the other's extras;
     * extras that only this card has do not matter.
     */
    public final int compareExtras(VcardMerger another)
    {
        int[] types = { 14, 5, 8, 11 };
        int typeCode = 0;
        List<VcardProperty> properties1 = null;
        List<VcardProperty> properties2 = null;
        for (int i = 0; i < types.length; i++)
        {
            typeCode = types[i];
            properties1 = collectProperties(typeCode);
            properties2 = another.collectProperties(typeCode);

            if (typeCode == 5 || typeCode == 8 || typeCode == 11)
            {
                if (!containsAll(properties1, properties2))
                {
                    return 0;
                }
            }
            else if (typeCode == 14)
            {
                properties1 = diffCategories(properties1, properties2);
                if (properties1 != null)
                {
                    return 0;
                }
            }
        }
        return -2;
    }

    /**
     * Builds a new list of the card's own property objects for one type, in card order. It returns
     * null for an out-of-range type or one the card lacks. Any exception while reading ends the
     * loop, and the items gathered so far are returned.
     */
    private List<VcardProperty> collectProperties(int type)
    {
        if (type < 0 || type >= this.indexesByType.length || this.indexesByType[type] == null)
        {
            return null;
        }
        List<VcardProperty> result = new ArrayList<VcardProperty>();
        try
        {
            for (int index : this.indexesByType[type])
            {
                if (index >= 0)
                {
                    result.add(this.card.lines.get(index));
                }
            }
        }
        catch (Exception ex)
        {

        }
        return result;
    }

    private static HashMap<String, Boolean> toValueSet(List<VcardProperty> properties)
    {
        HashMap<String, Boolean> result = new HashMap<String, Boolean>();
        if (properties == null)
        {
            return result;
        }

        String s = null;
        String[] array = null;

        for (VcardProperty line : properties)
        {
            s = line.getPart(2);
            if (s == null)
            {
                continue;
            }
            array = s.split(",");
            for (String item : array)
            {
                result.put(item, Boolean.TRUE);
            }
        }

        return result;
    }

    /**
     * Splits values on commas like toValueSet but keeps order and duplicates, so diffCategories
     * can test each of the other card's items.
     */
    private static List<String> splitValues(List<VcardProperty> properties)
    {
        List<String> result = new ArrayList<String>();
        if (properties == null)
        {
            return result;
        }

        String s = null;
        String[] array = null;

        for (VcardProperty line : properties)
        {
            s = line.getPart(2);
            if (s == null)
            {
                continue;
            }
            array = s.split(",");
            for (String item : array)
            {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Returns null when properties2 is null or adds no new item, and properties2 itself when
     * properties1 is null. Otherwise it returns a single new CATEGORIES line, with an empty part
     * 1, holding the new items joined by commas. Example: this card has "Family,Work" and the
     * other "Work,Gym"; diff becomes ",Gym", then "Gym".
     */
    private static List<VcardProperty> diffCategories(List<VcardProperty> properties1,
            List<VcardProperty> properties2)
    {
        if (properties2 == null)
        {
            return null;
        }

        if (properties1 == null)
        {
            return properties2;
        }

        HashMap<String, Boolean> values = toValueSet(properties1);
        List<String> values2 = splitValues(properties2);

        String diff = "";
        for (String value : values2)
        {
            if (!values.containsKey(value))
            {
                diff += "," + value;
            }
        }
        if (diff.length() == 0)
        {
            return null;
        }
        else
        {
            diff = diff.substring(1);
        }

        VcardProperty line = new VcardProperty();
        line.appendPart(0, "CATEGORIES");
        line.appendPart(2, diff);

        List<VcardProperty> result = new ArrayList<VcardProperty>();
        result.add(line);
        return result;
    }

    public final ContactEntity getCard()
    {
        return card;
    }

    /**
     * Walks type codes 0 to 17 and appends to this card the other card's lines it lacks, sharing
     * the same property objects. PHOTO, ORG, TITLE, NICKNAME, NOTE and BDAY lines are copied only
     * when this card has none of that type. ADR, X-TC-IM, URL, EMAIL and TEL add each line whose
     * trimmed value is missing here. CATEGORIES adds one line of new items, and all other types
     * are never merged.
     */
    public final VcardMerger mergeFrom(VcardMerger another)
    {
        VcardMerger vcard2 = another;
        List<VcardProperty> properties1 = null;
        List<VcardProperty> properties2 = null;
        List<VcardProperty> diff = null;
        for (int type = 0; type < 18; type++)
        {
            properties1 = collectProperties(type);
            properties2 = vcard2.collectProperties(type);
            diff = properties2;

            switch (type)
            {
                case 3:
                case 6:
                case 7:
                case 9:
                case 10:
                case 12:
                    diff = properties1 == null ? properties2 : null;
                    if (diff != null)
                    {
                        card.addLines((ArrayList<VcardProperty>) diff);
                    }
                    break;

                case 5:
                case 8:
                case 11:

                // Cases 5, 8 and 11 fall through to here. When this card has none of the type,
                // diff keeps all of the other's lines. Otherwise it keeps only lines whose trimmed
                // value is absent here; e.g. this TEL 123 against other 123 and 456 appends only
                // 456.
                case 2:
                case 1:
                    if (properties2 != null)
                    {
                        if (properties1 != null)
                        {
                            List<VcardProperty> diffList = null;
                            for (VcardProperty property : properties2)
                            {
                                if (containsProperty(properties1, property))
                                {
                                    continue;
                                }
                                if (diffList == null)
                                {
                                    diffList = new ArrayList<VcardProperty>();
                                }
                                diffList.add(property);
                            }
                            diff = (diffList != null && diffList.size() > 0) ? diffList : null;
                        }
                    }
                    if (diff != null)
                    {
                        card.addLines((ArrayList<VcardProperty>) diff);
                    }
                    break;

                case 14:
                    diff = diffCategories(properties1, properties2);
                    if (diff != null)
                    {
                        card.addLines((ArrayList<VcardProperty>) diff);
                    }
                    break;
                default:
                    break;
            }
        }
        return this;
    }

    /**
     * Returns -2 if both lists are null or each contains the other, 1 if only list1 contains
     * list2, 2 if only list2 contains list1, and -1 otherwise. A null list counts as contained in
     * anything, so a null list1 and a non-empty list2 give 2.
     */
    private static int compareLists(List<VcardProperty> list1, List<VcardProperty> list2)
    {
        if (list1 == null && list2 == null)
        {
            return -2;
        }

        boolean containAll1 = containsAll(list1, list2);
        boolean containAll2 = containsAll(list2, list1);

        if (containAll1 && containAll2)
        {
            return -2;
        }

        if (containAll1)
        {
            return 1;
        }

        if (containAll2)
        {
            return 2;
        }

        return -1;
    }

    /**
     * True when every value in list2 appears in list1 by isSameValue. A null list2 is always
     * contained, and a non-null list2 is never contained in a null list1. Duplicates and order are
     * ignored.
     */
    private static boolean containsAll(List<VcardProperty> list1, List<VcardProperty> list2)
    {
        if (list2 == null)
        {
            return true;
        }
        if (list1 == null)
        {
            return false;
        }

        for (VcardProperty property : list2)
        {
            if (!containsProperty(list1, property))
            {
                return false;
            }
        }
        return true;
    }

    private static boolean containsProperty(List<VcardProperty> list, VcardProperty target)
    {
        for (VcardProperty p : list)
        {
            if (p.isSameValue(target))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when the card has none of FN, N, EMAIL or TEL.
     */
    public final boolean hasNoIdentifiers()
    {
        if (collectProperties(4) != null)
        {
            return false;
        }

        if (collectProperties(0) != null)
        {
            return false;
        }

        if (collectProperties(2) != null)
        {
            return false;
        }

        if (collectProperties(1) != null)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns -1 at once if this card has any FN, N, EMAIL or TEL. Otherwise it returns -2 only if
     * both cards hold the same ADR, ORG, TITLE, X-TC-IM, NICKNAME, NOTE, URL and BDAY values by
     * isSameValue and the same set of category items, and -1 if not. PHOTO and the remaining types
     * are not compared.
     */
    public final int isMergeableWith(VcardMerger vcard2)
    {
        if (!hasNoIdentifiers())
        {
            return -1;
        }

        List<VcardProperty> properties1 = null;
        List<VcardProperty> properties2 = null;
        boolean success = false;

        for (int type = 0; type < 18; type++)
        {
            properties1 = collectProperties(type);
            properties2 = vcard2.collectProperties(type);
            success = true;

            switch (type)
            {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    success = containsAll(properties1, properties2)
                    && containsAll(properties2, properties1);
                    if (!success)
                    {
                        return -1;
                    }
                    break;

                case 14:
                    // Category items are compared as sets of comma-split pieces, so "A,B" on one
                    // card equals separate lines "B" and "A" on the other.
                    HashMap<String, Boolean> set2 = toValueSet(properties1);
                    HashMap<String, Boolean> set3 = toValueSet(properties2);
                    success = true;
                    for (String value : ((HashMap<String, Boolean>) set2).keySet())
                    {
                        if (!set3.containsKey(value))
                        {
                            success = false;
                            break;
                        }
                    }
                    for (String value : ((HashMap<String, Boolean>) set3).keySet())
                    {
                        if (!set2.containsKey(value))
                        {
                            success = false;
                            break;
                        }
                    }

                    if (!success)
                    {
                        return -1;
                    }
                    break;
            }
        }
        return -2;
    }
}
