/*
 * Captures the generic type List<AddressNode> so that Gson can parse a JSON array into a list of
 * address nodes.
 */
package com.cysavik.activity;

import com.cysavik.model.AddressNode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AddressNodeListToken
  extends TypeToken<List<AddressNode>>
{
  final DistrictPickerActivity activity;

  AddressNodeListToken(DistrictPickerActivity districtpickeractivity)
  {
    activity = districtpickeractivity;
  }
}
