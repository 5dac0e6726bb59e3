/*
 * Captures Map<String, List<AddressNode>> for Gson, which is a JSON object whose keys each map to
 * a list of address nodes.
 */
package com.cysavik.activity;

import com.cysavik.model.AddressNode;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

final class AddressNodeMapToken
  extends TypeToken<Map<String, List<AddressNode>>>
{
  final DistrictPickerActivity activity;

  AddressNodeMapToken(DistrictPickerActivity districtpickeractivity)
  {
    activity = districtpickeractivity;
  }
}
