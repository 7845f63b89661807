/*
 * Declares an empty class that has no fields, methods or state.
 */
package com.galvarel.app.base.manager;

public class ConnectionStatus {
}
