// Stand-in for the protobuf-lite 2.x runtime (cn.zensaro.support.google.protobuf, a relocated com.google.protobuf): the extension registry, which the generated lite messages only pass along.
package cn.zensaro.support.google.protobuf;

public class ExtensionRegistryLite {

    private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

    ExtensionRegistryLite() {
    }

    public static ExtensionRegistryLite newInstance() {
        return new ExtensionRegistryLite();
    }

    public static ExtensionRegistryLite getEmptyRegistry() {
        return EMPTY;
    }
}
