/*
 * Names a raw List type under its own name and adds no members.
 */
package app.collection;

import java.util.List;

public interface ItemList extends List {
}
