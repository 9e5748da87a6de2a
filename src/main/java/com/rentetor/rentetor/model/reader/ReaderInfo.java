/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.rentetor.rentetor.model.reader;

public class ReaderInfo {
}
