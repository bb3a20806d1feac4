/*
 * Fixed int constants grouped under the nested id class, in the shape of an Android R.id table;
 * both classes have private constructors, so they are never instantiated and only hold the
 * constants.
 */
package com.calsalix.lib_track;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class id {
        /**
         * The twelve values run consecutively, one apart; as compile-time constants they are
         * inlined into any code that uses them, so such code must be rebuilt if a value changes.
         */
        public static final int roomwits_analytics_tag_view_activity = 2131298358;
        public static final int roomwits_analytics_tag_view_fragment_name = 2131298359;
        public static final int roomwits_analytics_tag_view_fragment_name2 = 2131298360;
        public static final int roomwits_analytics_tag_view_id = 2131298361;
        public static final int roomwits_analytics_tag_view_ignored = 2131298362;
        public static final int roomwits_analytics_tag_view_onclick_timestamp = 2131298363;
        public static final int roomwits_analytics_tag_view_properties = 2131298364;
        public static final int roomwits_analytics_tag_view_rn_key = 2131298365;
        public static final int roomwits_analytics_tag_view_tree_observer_listeners = 2131298366;
        public static final int roomwits_analytics_tag_view_value = 2131298367;
        public static final int roomwits_analytics_tag_view_webview = 2131298368;
        public static final int roomwits_analytics_tag_view_webview_visual = 2131298369;

        private id() {
        }
    }
}
