package cn.zensaro.biz.httptask.task;

/**
 * JSON bodies carried by group events.
 */
public class JsonModels {

    /**
     * What a group-info update changed: {"type": n, "result": "..."}.
     */
    public static class UpdateEntity {
        public int type;
        public String result;

        public enum Type {
            group_type_changed(1), group_max_member_count_changed(2);

            private final int value;

            Type(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            /**
             * The type of the value, or null for a plain info update.
             */
            public static Type getTypeFromValue(int value) {
                for (Type type : values()) {
                    if (type.value == value) {
                        return type;
                    }
                }
                return null;
            }
        }
    }
}
