/*
 * Captures List<AddressNode> for Gson. AddressResponseHandler calls getType() on it to parse the
 * district list reply.
 */
package com.cysavik.activity;

import com.cysavik.model.AddressNode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AddressNodeListTypeToken
  extends TypeToken<List<AddressNode>>
{
  final AddressResponseHandler activity;

  AddressNodeListTypeToken(AddressResponseHandler addressresponsehandler)
  {
    activity = addressresponsehandler;
  }
}
