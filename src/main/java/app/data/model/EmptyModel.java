/*
 * Declares a class with no fields or methods.
 */
package app.data.model;

public class EmptyModel {
}
