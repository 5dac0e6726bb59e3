/*
 * Subclasses Gson's TypeToken to capture the generic type List<Brand>, which BrandResponseHandler
 * passes to Gson when parsing the brand response.
 */
package com.cysavik.fragment;

import com.cysavik.model.Brand;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class BrandListTypeToken extends TypeToken<List<Brand>> {

  final BrandResponseHandler handler;

  BrandListTypeToken(BrandResponseHandler handler) {
    this.handler = handler;
  }

}
