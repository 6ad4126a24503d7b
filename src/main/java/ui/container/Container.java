/*
 * Declares Container, an empty interface with no methods or constants.
 */
package ui.container;

public interface Container {
}
