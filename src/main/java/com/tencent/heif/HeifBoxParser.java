/*
 * Maps a four-character box type to a box object for the mp4parser reader. Each of the six HEIF
 * item and property types listed here gets its own class, and every other type becomes an
 * UnknownBox.
 */
package com.tencent.heif;

import com.tencent.heif.ext_part.ImageRotationBox;
import com.tencent.heif.ext_part.ReferenceItemBox;
import com.tencent.heif.part12.ItemInfoBox;
import com.tencent.heif.part12.ItemInfoEntry;
import com.tencent.heif.part12.ItemPropertiesBox;
import com.tencent.heif.part12.ItemPropertyContainerBox;

import org.mp4parser.AbstractBoxParser;
import org.mp4parser.ParsableBox;
import org.mp4parser.boxes.UnknownBox;

/** Creates the HEIF boxes that this app reads by their type; a box of any other type is kept as it is. */
public class HeifBoxParser extends AbstractBoxParser {
    @Override
    public ParsableBox createBox(String type, byte[] userType, String parentType) {
        // userType and parentType are ignored, so a type string yields the same class whatever box
        // contains it.
        switch (type) {
            case ItemInfoBox.TYPE:
                return new ItemInfoBox();
            case ItemInfoEntry.TYPE:
                return new ItemInfoEntry();
            case ItemPropertiesBox.TYPE:
                return new ItemPropertiesBox();
            case ItemPropertyContainerBox.TYPE:
                return new ItemPropertyContainerBox();
            case ImageRotationBox.TYPE:
                return new ImageRotationBox();
            case ReferenceItemBox.TYPE:
                return new ReferenceItemBox();
            default:
                return new UnknownBox(type);
        }
    }
}
