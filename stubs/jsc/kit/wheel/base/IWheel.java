// Stand-in for jsc.kit.wheel's IWheel: an item of a wheel picker, shown by its text.
package jsc.kit.wheel.base;

public interface IWheel {

    String getShowText();
}
