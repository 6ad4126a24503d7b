/*
 * Container subtype with a nested Child interface, itself also a Container.
 */
package ui.container;

public interface ViewContainer extends Container {

    interface Child extends Container {

    }

}
