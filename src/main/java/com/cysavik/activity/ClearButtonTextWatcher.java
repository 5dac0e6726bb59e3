/*
 * Shows the activity's searchButton while the edited text is non-empty and hides it otherwise,
 * keeping the same state in the activity's hasChanged flag.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.base.util.StringUtils;

public final class ClearButtonTextWatcher implements TextWatcher {
  final EditTxtActivity activity;
  int mode;

  public ClearButtonTextWatcher(EditTxtActivity activity){
    this.activity = activity;
    // With mode left at the et_txt id, the switch case below runs; any other value leaves
    // hasChanged as it was and only the visibility step runs.
    mode = com.dailyshisk.activity.R.id.et_txt;
  }
  public final void afterTextChanged(Editable editable){
    switch (mode){
      case com.dailyshisk.activity.R.id.et_txt://对不同的视图应用不同的规则
        if (!StringUtils.isEmpty(editable.toString())){
          this.activity.hasChanged = true;
        }
        else{
          this.activity.hasChanged = false;
        }
        break;
      default:break;
    }
    //根据规则隐藏或显示按钮
    if (this.activity.hasChanged){
      this.activity.searchButton.setVisibility(View.VISIBLE);
    }else{
      // INVISIBLE keeps the button's layout space, so the row does not shift as text comes and
      // goes.
      this.activity.searchButton.setVisibility(View.INVISIBLE);
    }
  }
  public final void beforeTextChanged(CharSequence s,int start,int count,int after){}
  public final void onTextChanged(CharSequence s,int start,int before,int count){}
}
