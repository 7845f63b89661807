// Stand-in for the bfw preloader library: loads one piece of data, off the main thread.
package com.bfw.lib.preloader.listener;

public interface DataLoader<T> {

    T loadData();
}
