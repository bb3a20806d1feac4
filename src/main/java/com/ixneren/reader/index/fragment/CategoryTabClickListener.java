/*
 * Scrolls a rank fragment's list to the section of a tapped category tab and centres that tab. It
 * looks up the category's index by name in the fragment's loaded classification data and stores it
 * in the fragment's clickIndex. It then drives the scroll through the fragment's own fields and
 * helpers.
 */
package com.ixneren.reader.index.fragment;

import android.text.TextUtils;
import android.view.View;

import com.ixneren.reader.index.entity.BookStackClassificationBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

class CategoryTabClickListener implements View.OnClickListener {

    final BookStackRankChildFragment fragment;
    final String categoryName;

    CategoryTabClickListener(
      BookStackRankChildFragment fragment,
      String categoryName) {
        this.fragment = fragment;
        this.categoryName = categoryName;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 找到点击的分类所在的位置
        if (!TextUtils.isEmpty(categoryName)
          && fragment.dataCategory != null) {
            List<BookStackClassificationBean.DataListDTO> list = fragment.dataCategory.getDataList();
            // The first match wins. If the name is empty, the data is missing or no name matches,
            // clickIndex keeps its previous value and the list returns to the last chosen section.
            for (int i = 0; i < list.size(); i++) {
                if (categoryName.equals(list.get(i).getName())) {
                    fragment.clickIndex = i;
                    break;
                }
            }
        }
        fragment.isRecyclerScroll = false;
        // List positions run at twice the category index, so index 3 scrolls to position 6.
        fragment.moveToPosition(fragment.linearLayoutManager, fragment.mTabRanksRecyclerView, fragment.clickIndex * 2);

        fragment.getCenterItem(fragment.horizontalScrollViewTag, v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
