/*
 * Passes menu clicks on to listener after replacing the platform item with the result of
 * wrapper.wrapItem, and returns the listener's answer unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemClickDelegate implements MenuItem.OnMenuItemClickListener {
    public final MenuItemWrapper wrapper;
    public final MenuItem.OnMenuItemClickListener listener;

    public MenuItemClickDelegate(MenuItemWrapper wrapper,
                                 MenuItem.OnMenuItemClickListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The listener only ever receives the wrapped item.
        MenuItem wrappedItem = wrapper.wrapItem(item);
        return listener.onMenuItemClick(wrappedItem);
    }
}
