/*
 * Gives the GroMore ad code its R2 resource names. Each field holds the app's R value of the same
 * name, so R2.x and R.x refer to the same resource. Nested layout holds four layouts and id holds
 * view ids. A resource newly used through R2 needs a line here pointing at its R entry.
 */
package com.cysanor.wutong;

import com.ixneren.reader.R;

/**
 * The GroMore module's resources under their R2 (ButterKnife) names: the app's own R values.
 */
public final class R2 {

    /**
     * Each layout entry copies R.layout under the same name, so inflating either one gives the
     * same view tree.
     */
    public static final class layout {
        public static final int ad_base_comp_general_layout_new_gromore = R.layout.ad_base_comp_general_layout_new_gromore;
        public static final int ad_base_comp_general_layout_new_video_gromore = R.layout.ad_base_comp_general_layout_new_video_gromore;
        public static final int ad_base_comp_video_general_layout_new_gromore = R.layout.ad_base_comp_video_general_layout_new_gromore;
        public static final int ad_base_comp_image_general_layout_new_gromore = R.layout.ad_base_comp_image_general_layout_new_gromore;
    }

    /**
     * Each id equals R.id of the same name, so findViewById with an R2.id finds the same view as
     * with R.id.
     */
    public static final class id {
        public static final int adimg = R.id.adimg;
        public static final int adlogo_image = R.id.adlogo_image;
        public static final int video_container = R.id.video_container;
        public static final int adv_details_layout = R.id.adv_details_layout;
        public static final int adv_close_view = R.id.adv_close_view;
        public static final int desc = R.id.desc;
        public static final int adtitle = R.id.adtitle;
        public static final int adv_video_details_view = R.id.adv_video_details_view;
        public static final int icon = R.id.icon;
        public static final int rl_compliance = R.id.rl_compliance;
        public static final int ad_code = R.id.ad_code;
        public static final int ad_perm = R.id.ad_perm;
        public static final int ad_privacy = R.id.ad_privacy;
        public static final int ad_company = R.id.ad_company;
        public static final int ad_type = R.id.ad_type;
        public static final int gro_more_id = R.id.gro_more_id;
        public static final int promotion_text = R.id.promotion_text;
        public static final int ad_video_play_layout = R.id.ad_video_play_layout;
        public static final int adv_title_layout = R.id.adv_title_layout;
    }
}
