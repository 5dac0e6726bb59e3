/*
 * Gson type token for a JSONResult whose data is an ArrayList of FUser, used to parse follow-list
 * responses.
 */
package com.cysavik.activity;

import com.cysavik.model.FUser;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class FollowUserListType extends TypeToken<JSONResult<ArrayList<FUser>>> {

  final FollowUserResponseHandler handler;

  FollowUserListType(FollowUserResponseHandler handler) {
    this.handler = handler;
  }
}
