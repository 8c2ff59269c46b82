/*
 * Plain holder for the result of ItemDetailFragment.convertValue: the display unit label and the
 * converted value.
 */
package nl.renvara.libraries;

public class PropertyItem {
    String name;
    Float value;
    final ItemDetailFragment parent;

    public PropertyItem(ItemDetailFragment parent) {
        this.parent = parent;
    }
}
