/*
 * Handles the brand list response. It parses the body as a JSON array of brands and moves every
 * brand whose szpy is "#" behind all the others. It then stores the reordered list in GlobalData,
 * copies it into the owning fragment's brand list and redraws the adapter. A JSON syntax error is
 * printed and leaves the fragment unchanged, and a failed request does nothing.
 */
package com.cysavik.fragment;

import com.cysavik.model.Brand;
import com.cysavik.model.GlobalData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

final class BrandResponseHandler extends AsyncHttpResponseHandler {

  final BrandFragment owner;

  BrandResponseHandler(BrandFragment owner) {
    this.owner = owner;
  }

  @Override public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    try {
      // Decodes the bytes with the platform default charset.
      String result = new String(responseBody);
      Type t = new BrandListTypeToken(this).getType();
      List<Brand> brands = new Gson().fromJson(result, t);
      List<Brand> hashBrands = new ArrayList<>();
      // A null or empty result skips every update, so the fragment keeps whatever it already
      // shows.
      if (brands != null && brands.size() > 0) {
        // "#" brands go after all the others
        for (Brand brand : brands) {
          // szpy must be non-null for each brand, or equals throws.
          if (brand.szpy.equals("#")) {
            hashBrands.add(brand);
          }
        }
        // Removing the collected entries and then appending them after the rest reorders the list.
        // For example, [A, #x, B] becomes [A, B] followed by [#x].
        brands.removeAll(hashBrands);
        GlobalData.clearBrands();
        GlobalData.addBrands(brands);
        GlobalData.addBrands(hashBrands);
        // Appends to owner.brands, which is not cleared here.
        owner.brands.addAll(GlobalData.sAllBrands);
        owner.adapter.notifyDataSetChanged();
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
  }

  @Override public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
      Throwable error) {

  }

}
