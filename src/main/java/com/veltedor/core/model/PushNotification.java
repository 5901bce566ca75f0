/*
 * Declares an empty model type with no fields or behavior.
 */
package com.veltedor.core.model;

public class PushNotification {
}
