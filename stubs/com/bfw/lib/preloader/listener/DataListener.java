// Stand-in for the bfw preloader library: receives a preloaded result on the main thread.
package com.bfw.lib.preloader.listener;

public interface DataListener<T> {

    void onDataArrived(T data);
}
