/*
 * Holds static lookup tables that turn item statuses into case numbers 1 to 6 and card types into
 * 1 to 3. Each entry is filled in its own try, so a missing constant leaves that slot at 0 instead
 * of failing class initialisation.
 */
package com.tencent.transfer.download;

import com.tencent.transfer.download.object.DownloadItem;
import com.tencent.transfer.download.object.ItemStatus;

final class DownloadItemSwitchMap {
    /**
     * Slots that are never assigned stay 0, which matches no case number.
     */
    static final int[] stateOrdinalMap = new int[ItemStatus.values().length];
    static final int[] cardTypeOrdinalMap;

    static {
        try {
            // Status values are used as 1-based numbers, so each slot is the value minus one; a
            // value of 1 fills slot 0.
            stateOrdinalMap[ItemStatus.WAITING - 1] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            stateOrdinalMap[ItemStatus.RUNNING - 1] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            stateOrdinalMap[ItemStatus.PAUSED - 1] = 3;
        } catch (NoSuchFieldError ex) {
        }

        try {
            stateOrdinalMap[ItemStatus.FINISHED - 1] = 4;
        } catch (NoSuchFieldError ex) {
        }

        try {
            stateOrdinalMap[ItemStatus.FAILED - 1] = 5;
        } catch (NoSuchFieldError ex) {
        }

        try {
            stateOrdinalMap[ItemStatus.INSTALLED - 1] = 6;
        } catch (NoSuchFieldError ex) {
        }

        // Card types are indexed by ordinal(), unlike the statuses above, and the table is sized
        // by the number of card types.
        cardTypeOrdinalMap = new int[DownloadItem.CardType.values().length];

        try {
            cardTypeOrdinalMap[DownloadItem.CardType.SINGLE_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }

        try {
            cardTypeOrdinalMap[DownloadItem.CardType.ONE_KEY_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }

        try {
            cardTypeOrdinalMap[DownloadItem.CardType.BATCH_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
    }
}
