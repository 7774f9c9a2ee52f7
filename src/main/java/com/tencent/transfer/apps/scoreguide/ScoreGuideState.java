/*
 * Declares no members; each ScoreGuideActivity holds one instance in a field.
 */
package com.tencent.transfer.apps.scoreguide;

public final class ScoreGuideState {
}
