/*
 * A single-method interface, so a caller can pass a lambda, as LibraryTest does.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Handed in by the caller of MenuItemClickDelegate: gives the item that its listener sees.
 */
public interface MenuItemWrapper {
    MenuItem wrapItem(MenuItem item);
}
