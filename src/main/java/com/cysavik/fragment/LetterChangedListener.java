/*
 * Scrolls the brand list to the first brand whose szpy matches the touched index letter, compared
 * case-insensitively. If no brand matches, the list stays where it is.
 */
package com.cysavik.fragment;

import com.cysavik.views.ReferenceListView;

final class LetterChangedListener
    implements ReferenceListView.OnTouchingLetterChangedListener{

  final BrandFragment owner;

  LetterChangedListener(BrandFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onTouchingLetterChanged(String s) {
    for (int i = 0; i < owner.brands.size(); i++) {
      if (owner.brands.get(i)
          .szpy
          .toUpperCase()
          .equals(s.toUpperCase())) {
        // The index in owner.brands is used directly as the list selection, and only the first
        // match is taken.
        owner.topHeaderListView.setSelection(i);
        break;
      }
    }
  }

}
