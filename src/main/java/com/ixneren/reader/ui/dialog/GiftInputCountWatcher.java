/*
 * Guards the gift-count field. It saves the text as it was before each edit and enables the
 * confirm button only while the field is non-empty. When the new number is above 999, it puts the
 * saved text back and shows the max-count toast.
 */
package com.ixneren.reader.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixneren.reader.R;
import com.ixneren.reader.ui.util.ToastUtil;

class GiftInputCountWatcher implements TextWatcher {

  private final int maxCount;

  /**
   * The text before the latest edit, saved in beforeTextChanged and used to undo an edit that goes
   * over the limit.
   */
  String lastText;

  final GiftInputCountDialog dialog;

  GiftInputCountWatcher(GiftInputCountDialog dialog){
    this.dialog = dialog;
    this.maxCount = 999;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    lastText = s.toString();
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if(TextUtils.isEmpty(s.toString())){
      dialog.confirmButton.setEnabled(false);
    }else {
      dialog.confirmButton.setEnabled(true);
      if(Integer.parseInt(s.toString())>maxCount){
        String restored = lastText;
        // setText re-enters this watcher. For example, typing a 9 after "999" gives "9999", which
        // is restored to "999"; the second pass then sees 999, which is not above the limit, so no
        // further undo happens.
        dialog.countInput.setText(restored);
        // Puts the cursor one position before the end of the restored text, for example index 2
        // for "999"; Math.max keeps the index at 0 when the text is empty.
        dialog.countInput.setSelection(Math.max(restored.length()-1, 0));
        ToastUtil.showToast(R.string.bookshelf_gift_max_count_tip);
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
