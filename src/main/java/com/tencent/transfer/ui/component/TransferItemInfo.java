/*
 * Serializable data holder with count, text, flag, type and timestamp fields, plus a lazily
 * created list of item strings.
 */
package com.tencent.transfer.ui.component;

import java.io.Serializable;
import java.util.ArrayList;

public final class TransferItemInfo
  implements Serializable
{
  public int count;
  public String summary;
  public String title;
  public boolean checked = false;
  public boolean selected = false;
  public int type;
  public long timestamp = 0L;
  private ArrayList<String> items = null;
  
  public final ArrayList<String> getItems()
  {
    // Both methods create the list on first use, so getItems never returns null and the caller can
    // add to it directly.
    if (items == null) {
      items = new ArrayList();
    }
    return items;
  }
  
  public final void addItem(String item)
  {
    if (items == null) {
      items = new ArrayList();
    }
    items.add(item);
  }
}
