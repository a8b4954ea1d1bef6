// Replacement for Fast Android Networking's Priority, written for this project (the one value the app uses).
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
