package com.galvarel.app.base.rxjava;

/**
 * Thread placement for {@link SchedulerTransformer}: the part before the last underscore is where
 * the work is subscribed, the last part where results are observed.
 */
public enum SchedulerType {
    /** Results observed on the I/O scheduler. */
    _IO,
    /** Work on the I/O scheduler, results on the main thread. */
    _IO_MAIN,
    /** Work and results on the I/O scheduler. */
    _IO_IO,
    /** Work on the single-thread scheduler, results on the main thread. */
    _SINGLE_MAIN,
    /** Results observed on the main thread. */
    _MAIN
}
