/*
 * Captures JSONResult<LookbookInfo> for Gson. LookbookMessageHandler uses its getType() to parse
 * the lookbook details reply.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.LookbookInfo;
import com.google.gson.reflect.TypeToken;

final class LookbookResultType
  extends TypeToken<JSONResult<LookbookInfo>>
{
  final LookbookMessageHandler activity;

  LookbookResultType(LookbookMessageHandler lookbookmessagehandler)
  {
    activity = lookbookmessagehandler;
  }
}
