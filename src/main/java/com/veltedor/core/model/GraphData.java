/*
 * Declares an empty model type with no fields or methods.
 */
package com.veltedor.core.model;

public class GraphData {
}
