/*
 * Single-method contract for anything that can be asked to reload itself, as passed to
 * onItemBound.
 */
package app.adapter;

public interface Refreshable {
    void refresh();
}
