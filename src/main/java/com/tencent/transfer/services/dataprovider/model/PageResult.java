/*
 * One page of typed items plus a total count; total is set separately and is not derived from the
 * size of items.
 */
package com.tencent.transfer.services.dataprovider.model;

import java.util.List;

public final class PageResult<T>
{
    private List<T> items;
    private int total;
    public final List<T> getItems() {
        return items;
    }
    public final void setItems(final List<T> items) {
        this.items = items;
    }
    public final int getTotal() {
        return total;
    }
    public final void setTotal(final int total) {
        this.total = total;
    }
}
