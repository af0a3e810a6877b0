/* Stand-in for Baidu location's GeofenceClient: only used as a field type, so it is empty. */
package com.baidu.location;

public class GeofenceClient {
}
