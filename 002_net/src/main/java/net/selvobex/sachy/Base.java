package net.selvobex.sachy;

/**
 * Empty abstract class; it gives subclasses no state or behaviour.
 */
public abstract class Base {

}
