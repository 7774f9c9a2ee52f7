/*
 * Gives a grid layout the column span of each adapter position: a position found in the header
 * adapter's headerSpans table takes its stored span, and every other position spans one column.
 */
package com.tencent.transfer.apps.file.wechat.picture;

import androidx.recyclerview.widget.GridLayoutManager;

final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup
{
  final HeaderAdapter adapter;

  HeaderSpanLookup(HeaderAdapter headerAdapter)
  {
    adapter = headerAdapter;
  }

  @Override
  public final int getSpanSize(int position)
  {
    int spanSize;
    // indexOfKey returns a negative index when the position is absent.
    if (adapter.headerSpans.indexOfKey(position) >= 0)
    {
      spanSize = (Integer) adapter.headerSpans.valueAt(adapter.headerSpans.indexOfKey(position));
      StringBuilder messageBuilder = new StringBuilder("\u8bbe\u7f6espan").append(position).append("span==");
      messageBuilder.append(spanSize);
    }
    else
    {
      spanSize = 1;
    }
    return spanSize;
  }
}
