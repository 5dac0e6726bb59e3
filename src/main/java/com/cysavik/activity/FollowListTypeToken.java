/*
 * Gson type token for a JSONResult that wraps an ArrayList of Follow, letting
 * FollowListResponseHandler parse that generic type.
 */
package com.cysavik.activity;

import com.cysavik.model.Follow;
import com.cysavik.model.JSONResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class FollowListTypeToken extends TypeToken<JSONResult<ArrayList<Follow>>> {

    private final FollowListResponseHandler handler;

    FollowListTypeToken(final FollowListResponseHandler handler) {
        this.handler = handler;
    }
}
