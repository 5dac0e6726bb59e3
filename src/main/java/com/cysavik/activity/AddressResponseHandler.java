/*
 * Handles the district list reply. On success the body is parsed as a JSON array of address nodes
 * and stored as the activity's districts, and then the picker switches to the district level and
 * refreshes. A failure changes nothing.
 */
package com.cysavik.activity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

final class AddressResponseHandler extends AsyncHttpResponseHandler
{
  final DistrictPickerActivity activity;

  AddressResponseHandler(DistrictPickerActivity districtpickeractivity)
  {
    activity = districtpickeractivity;
  }

  public final void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable)
  {
  }

  public final void onSuccess(int i, Header headers[], byte responseBody[])
  {
    // Decodes the body with the platform default charset.
    String s = new String(responseBody);
    String tag = DistrictPickerActivity.TAG;
    Gson gson = new Gson();
    Type type = (new AddressNodeListTypeToken(this)).getType();

    activity.districts = ((List)gson.fromJson(s, type));
    // The list and the level are both set before the refresh, so getCount sees the new district
    // count.
    activity.level = DistrictLevel.DISTRICT;
    activity.adapter.notifyDataSetChanged();
    activity.updateButtons(DistrictLevel.DISTRICT);
  }
}
