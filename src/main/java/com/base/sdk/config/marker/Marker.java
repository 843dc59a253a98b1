/*
 * Empty interface with no methods, so implementing it only adds a type.
 */
package com.base.sdk.config.marker;

public interface Marker {

}
