/*
 * Declares an empty package-private final class with no members.
 */
package com.tencent.transfer.business;

final class RecommendPlaceholder {}
