/*
 * Captures JSONResult<List<RelatedGoods>> for Gson. RelatedGoodsHandler calls getType() so that
 * the reply's data parses into typed goods.
 */
package com.cysavik.activity;

import com.cysavik.model.JSONResult;
import com.cysavik.model.RelatedGoods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class RelatedGoodsResultType
  extends TypeToken<JSONResult<List<RelatedGoods>>>
{
  final RelatedGoodsHandler activity;

  RelatedGoodsResultType(RelatedGoodsHandler relatedgoodshandler)
  {
    activity = relatedgoodshandler;
  }
}
